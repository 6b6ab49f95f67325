/*
 * Two object shapes share four untyped fields, and kind selects the shape. Kind 2 wraps a network
 * callback: it times the call and fills a request metric before the wrapped callback sees the
 * outcome. Kind 0 holds an event's name, origin, parameter bundle and timestamp and converts to
 * and from a parcel, copying the bundle each way. Every method casts the fields to the types its
 * kind stores, so a kind 2 method called on a kind 0 object, or the other way round, throws from
 * the casts. toString formats only kind 0.
 */
package app.measurement

// Out of the build. Kinds 0 and 2 of app.measurement.AdCallback are R8-merged bodies of outside
// libraries' internal classes, moved here verbatim from AdCallback.kt: kind 2 is Firebase
// Performance's InstrumentOkHttpEnqueueCallback (okhttp3.Callback wrapper: the metric-builder
// constructor, onFailure, onResponse; FirebasePerfOkHttpClient's internal `a`, Timer `r_2`,
// RequestMetricBuilder, MetricTransport), kind 0 is Firebase measurement's event record
// (the name/origin/params/timestamp constructor, fromRequest, toRequest and its toString, built
// only by app/measurement/EventBatchTask.java, itself measurement internals; EventParcel and
// EventParams extend play-services' internal SafeParcelBase/BaseParcelable). They name classes no
// served library makes public, the real libraries do this work themselves, and no app code builds
// an AdCallback of these kinds. Kind 1, the app's interstitial ad holder, stays in AdCallback.kt.

import android.os.Bundle
import app.metrics.RequestMetricBuilder
import app.transport.MetricTransport
import app.util2.CommonHelpers
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.util.r_2
import okhttp3.Call
import okhttp3.Response
import java.io.IOException
import okhttp3.Callback
// class AdCallback : Callback {

class AdCallbackInternals {
    /**
     * Kind 2: name holds the wrapped callback, origin the metric builder, params the timer, iDs
     * the start time.
     */
    constructor(
        originalCallback: Callback?,
        transport: MetricTransport?,
        timer: r_2?,
        startTimeInMicroseconds: Long
    ) {
        // The metric builder is created here from the transport, so each wrapped call gets its own
        // builder.
        this.kind = 2
        this.name = originalCallback
        this.origin = RequestMetricBuilder(transport)
        // iDs holds the start time in microseconds for kind 2 and the timestamp for kind 0.
        this.iDs = startTimeInMicroseconds
        this.params = timer
    }

    /**
     * Request details are copied into the metric before it is recorded, then the wrapped callback
     * still receives the failure.
     */
    override fun onFailure(call: Call, e: IOException) {
        val request = call.request()
        // The value named url is the metric builder held in origin, not a URL.
        val url = origin as RequestMetricBuilder
        // The null checks let a request with no URL or method still be recorded with whatever it
        // has.
        if (request != null) {
            val httpUrl = request.url
            if (httpUrl != null) {
                url.setUrl(httpUrl.toUrl().toString())
            }
            val str = request.method
            if (str != null) {
                url.setHttpMethod(str)
            }
        }
        url.setRequestPayloadSize(iDs)
        // The metric is finished before the wrapped callback runs, so an exception from
        // recordAndFinish keeps the failure from reaching it.
        CommonHelpers.recordAndFinish(params as r_2, url,  url)
        (name as Callback).onFailure(call, e)
    }

    override fun onResponse(call: Call, response: Response) {
        // The end time is taken before the response is handed on, so the metric excludes the
        // wrapped callback's own work.
        val nowMicro = (params as r_2).a()

        // The start time stored by the constructor and the end time just read bound the duration
        // that is recorded.
        FirebasePerfOkHttpClient.a(response, origin as RequestMetricBuilder, iDs, nowMicro)

        (name as Callback).onResponse(call, response)
    }

    override fun toString (): String {
        return when (kind) {
            0 -> {
                // params is cast to a nullable Bundle, so a missing bundle prints as null.
                val paramsText = (params as Bundle?).toString()
                CommonHelpers.appendAll(
                    StringBuilder("origin=").append(origin as String?).append(",name="),
                    name as String?,
                    ",params=",
                    paramsText
                )
            }
            else -> super.toString()
        }
    }

    /**
     * Kind 0: name, origin and params are the event fields and iDs holds the timestamp.
     */
    constructor(name: String?, origin: String?, params: Bundle?, timestamp: Long) {
        // The fields take the order name, origin, params, timestamp, and fromRequest passes its
        // arguments in that same order.
        this.kind = 0
        this.name = name
        this.origin = origin
        this.params = params
        this.iDs = timestamp
    }

        /**
         * fromRequest passes the request's name, origin, copied bundle and timestamp in the order
         * the kind 0 constructor takes them.
         */
        @JvmStatic
        fun fromRequest(request: EventParcel): AdCallback {
            val name = request.name
            // The params are copied so the new event does not share its bundle with the request.
            val bundle = request.params.copyParams()
            val timestamp = request.timestamp
            return AdCallback(name, request.origin, bundle, timestamp)
        }

    fun toRequest(): EventParcel {
        // The bundle is copied so the parcel does not share it with this event.
        val bundle = EventParams(Bundle(this.params as Bundle?))
        // EventParcel takes name, params, origin, timestamp, so origin and params swap places
        // compared with the constructor of this class.
        return EventParcel(this.name as String?, bundle, this.origin as String?, this.iDs)
    }

}
