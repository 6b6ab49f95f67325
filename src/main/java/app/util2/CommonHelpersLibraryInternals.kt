/*
 * Each function forwards its arguments, sometimes combined, to one call and returns that call's
 * result; none keeps state of its own.
 */
package app.util2

// Decompiled library internals that were merged into CommonHelpers and have no caller in the app: Mobile Ads logging
// (zzdt), firebase-perf metric recording (r_2 Timer, MetricRecord, MetricReporter), the datastore protobuf varint size (j_2),
// the lifecycle ViewModelProvider.Factory bridges (h0_2, j0_2), RecyclerView.exceptionLabel (C, package-private), dagger
// bindings (app.di.Binding) and the Telegram timeline view. Their libraries are not served, so this file stays out of the build.

import androidx.datastore.preferences.protobuf.j_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.j0_2
import androidx.recyclerview.widget.RecyclerView
import app.clock.TimestampHolder
import app.data.ReflectionHelper
import app.di.Binding
import app.display.DisplayUtils
import app.metrics.MetricRecord
import app.reporting.MetricReporter
import app.viewmodel.ViewModelCreationExtras
import com.google.android.gms.internal.ads.zzdt
import com.google.firebase.perf.util.r_2
import kotlin.reflect.KClass
import org.telegram.messenger.CustomVideoTimelinePlayView
import android.os.Bundle
import android.util.Log

/**
 * After s and i are appended, the builder's whole content, including anything already in it, goes
 * out with s1; a builder holding "id=" with s "x" and i 7 sends "id=x7".
 */
fun appendIntAndLog(builder: StringBuilder, s: String, i: Int, s1: String) {
    builder.append(s)
    builder.append(i)
    zzdt.zzc(s1, builder.toString())
}

/**
 * owner is not read; only the bundle is written.
 */
fun putCurrentTimeMillis(owner: TimestampHolder, bundle: Bundle, s: String) {
    // The value is wall-clock milliseconds, and an existing entry under s is replaced.
    bundle.putLong(s, System.currentTimeMillis())
}

/**
 * The message is s1 followed by s, the reverse of the parameter order; s2 is the tag.
 */
fun logConcatenated(s: String, s1: String, s2: String) {
    // With s "b" and s1 "a" the message is "ab".
    zzdt.zzc(s2, s1 + s)
}

fun createViewModel(provider: j0_2, modelClass: KClass<*>, extras: ViewModelCreationExtras): h0_2 {
    return provider.c(ReflectionHelper.toJavaClass(modelClass), extras)
}

fun createViewModelFromClass(provider: j0_2, modelClass: Class<*>, extras: ViewModelCreationExtras): h0_2 {
    // Only modelClass is passed on; extras are not used on this path.
    return provider.a(modelClass)
}

/**
 * Returns the builder's full content after view.C() is appended, not just the appended part, and
 * the caller's builder keeps that text.
 */
fun appendRecyclerText(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.C())
    return builder.toString()
}

/**
 * A new map with one entry on each call; its Binding? value type lets callers later store null.
 */
fun singletonMap(c: Class<*>, value: Binding): HashMap<Class<*>, Binding?> {
    val map = HashMap<Class<*>, Binding?>()
    map[c] = value
    return map
}

/**
 * Records the timer reading before finishing, so the sink is finished with the value already
 * stored.
 */
fun recordAndFinish(timer: r_2, trace: MetricRecord, sink: MetricRecord) {
    trace.record(timer.a())
    MetricReporter.finish(sink)
}

fun sumWithVarintSize(value: Int, first: Int, second: Int, third: Int): Int {
    // Int addition wraps on overflow; with first 1, second 2 and third 3 the result is
    // j_2.M(value) plus 6.
    return j_2.M(value) + first + second + third
}

fun dpToPxPlusOffset(view: CustomVideoTimelinePlayView, dp: Float, offset: Int): Int {
    // dp goes to DisplayUtils.dpToPx with the view's own context, and offset is added to that
    // result unscaled.
    return offset + DisplayUtils.dpToPx(dp, view.getContext())
}
