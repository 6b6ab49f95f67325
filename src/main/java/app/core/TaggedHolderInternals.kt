package app.core

// Out of the build. These members of app.core.TaggedHolder are R8-merged bodies of outside
// libraries' internal classes, moved here verbatim from TaggedHolder.kt: Firebase measurement's
// consent map (kind 2: the EnumMap constructor, parseConsentString, setConsent*, toString,
// loadConfig), Google Mobile Ads timing/overlay callbacks (TimingHost, zza/zzb, zzfsq, zzciu),
// WorkManager's database set-up and Data.Builder value copy (WorkDatabase_Impl, targetFor,
// copyConvertedValues), Firebase Auth's TokenRefresher, androidx.core's FontsProvider client
// (close, queryProvider) and ContentInfo builder (build, setImageUri, setFlags, setExtras),
// Room's table-version state flow (incrementTableVersions, setDrawableEnd), gRPC-okhttp's GET
// stream start (sendRequest), Crashlytics NDK session files, Material's SwipeDismissBehavior
// accessibility command, Play Billing's ProxyBillingActivityV2 result callback, kotlin-reflect's
// annotation visitors and supertype walker, Retrofit's future call adapter, Play services task
// latch listeners, Lottie's trim-path segments and Firebase Performance's trace-to-proto builder
// (toProto). They name classes that no served library makes public, the real libraries do this
// work themselves, and nothing in src/main/java builds an app.core.TaggedHolder at all (the app's
// holders are app.common.TaggedHolder).

import app.measurement.DialogCancelListener
import app.measurement.ConfigLogger
import app.measurement.AppContext
import app.measurement.ConsentSource
import app.measurement.RefreshTask
import app.activityresult.ActivityResult
import rpc.TextBrushBinding
import typesystem.TypeRef
import collectors.PathCallback
import httpclient.CallFuture
import httpclient.QueuedCall
import dispatch.TaggedCallback
import metadata.ArrayArgumentVisitor
import metadataimpl.ArrayValueCollector
import symbols.ClassRef
import symbols.SymbolName
import constants.ClassLiteral
import crashreport.ExitInfo
import crashreport.ExitInfoImpl
import viewcompat.ContentInfoWrapper
import viewcompat.WindowInsetsData
import compatadapters.CallbackAdapter
import compat31.ContentInfoCalls
import descriptors.ClassSymbol
import descriptormap.SymbolMapper
import insetviews.InsetsLayout
import shapes.TrimSegment
import pathutils.PathTrimmer
import perfproto.AppState
import perfproto.SessionMessage
import perfcounters.CounterEntry
import perfsessions.SessionRecord
import flow.ObservableState
import flow.StateFlows
import tracing.Tracer
import transport.ClientStream
import transport.ClientStreamState
import encoding.Base64Codec
import adtiming.TimingHost
import adoverlay.OverlayHost
import appcore.AppInstance
import tokens.TokenRefresher
import tokens.BackgroundStateListener
import android.app.Application
import android.app.Service
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.os.HandlerThread
import android.os.RemoteException
import android.view.ContentInfo
import android.view.View
import androidx.work.impl.WorkDatabase_Impl
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.api.internal.BackgroundDetector
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.perf.metrics.Trace
import java.io.File
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import app.activityresult.ActivityResultCallback
import httpclient.CallAdapter
import metadata.AnnotationArgumentVisitor
import fonts.FontProviderQuery
import crashndk.NativeSessionFiles
import accessibility.ViewCommand
import viewcompat.ContentInfoBuilder
import viewcompat.InsetsListener
import events.EventCallback
import graph.NeighborProvider
import com.google.android.gms.internal.ads.zzciu
import com.google.android.gms.internal.ads.zzfsq
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
// app.core.TaggedHolder implemented these library interfaces only for the members below:
// class TaggedHolder(val target: Any?, val kind: Int) : AnnotationArgumentVisitor, zzfsq, zzciu,
//     PermissionListener, FontProviderQuery, NativeSessionFiles, Continuation<Any?, Any?>, CallAdapter,
//     ApiCallback, ViewCommand, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener,
//     ContentInfoBuilder, DownloadListener, ActivityResultCallback, EventCallback, InsetsListener,
//     NeighborProvider {

class TaggedHolderInternals(val target: Any?, val kind: Int) : Continuation<Any?, Any?>,
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    /**
     * Copies into a new EnumMap, so later changes to the caller's map do not reach this holder.
     */
    constructor(map: EnumMap<DialogCancelListener, ConsentSource>) : this(
        EnumMap<DialogCancelListener, ConsentSource>(DialogCancelListener::class.java).apply {
            putAll(map)
        }, 2
    )

    /**
     * The marker only selects this constructor. The target is a fresh empty container chosen by
     * kind.
     */
    constructor(kind: Int, marker: Byte) : this(targetFor(kind), kind)

    constructor(host: TimingHost) : this(Objects.requireNonNull(host), 5)

    constructor(db: WorkDatabase_Impl) : this(db, 0) {
        WorkTableAdapter(db, 3)
    }

    /**
     * The refresher is created first, then the holder registers for background and foreground
     * changes of the application.
     */
    constructor(app: AppInstance) : this(createTokenRefresher(app), 10) {
        BackgroundDetector.initialize(app.context.applicationContext as Application)
        BackgroundDetector.getInstance().addListener(BackgroundStateListener(this, 0))
    }

    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri), 17
    )

    constructor(size: Int) : this(StateFlows.create(IntArray(size)), 19)

    constructor(data: ClipData, source: Int) : this(ContentInfoCalls.createBuilder(data, source), 21)

    companion object {
        private fun targetFor(kind: Int): Any = when (kind) {
            2 -> EnumMap<DialogCancelListener, ConsentSource>(DialogCancelListener::class.java)
            12 -> ArrayList<Any>()
            20 -> CountDownLatch(1)
            else -> LinkedHashMap<Any, Any?>()
        }

        // Builds the refresher on its own handler thread before the holder takes it over
        private fun createTokenRefresher(app: AppInstance): TokenRefresher {
            // The app is checked before the thread starts and again before its name is read.
            app.checkNotDeleted()
            val refresher = TokenRefresher()
            TokenRefresher.log.verbose("Initializing TokenRefresher")
            val thread = HandlerThread("TokenRefresher", 10)
            thread.start()
            val looper = thread.looper
            refresher.handler = com.google.android.gms.internal.firebase_auth_api.zze(looper)
            app.checkNotDeleted()
            refresher.refreshTask = RefreshTask(refresher, app.name)
            return refresher
        }

        @JvmStatic
        fun parseConsentString(consent: String): TaggedHolder {
            val map = EnumMap<DialogCancelListener, ConsentSource>(
                DialogCancelListener::class.java
            )
            if (consent.length > DialogCancelListener.values().size && consent[0] == '1') {
                val values = DialogCancelListener.values()
                for ((index, type) in values.withIndex()) {
                    map[type] = ConsentSource.zza(consent[index + 1])
                }
                return TaggedHolder(map)
            }
            return TaggedHolder(2, 0.toByte())
        }
    }
    /**
     * Lock-free update: copy the current array, add 1 at each listed index, and retry if another
     * writer swapped the array first. Example: [3, 5, 7] with ids {0, 2} becomes [4, 5, 8]. Ids
     * outside the array change nothing, and an empty set returns without touching the state.
     */
    fun incrementTableVersions(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) return
        while (true) {
            val state = target as ObservableState
            val value = state.currentValue() as IntArray
            val v = IntArray(value.size) { if (tableIds.contains(it)) value[it] + 1 else value[it] }
            if (state.compareAndSet(value, v)) break
        }
    }

    /**
     * The path is "/" plus the method's full name. When a body is given, it is Base64-encoded into
     * a query string and the stream is switched to GET. The stream starts under the state's lock,
     * and the trace scope is closed even if starting throws.
     */
    fun sendRequest(headers: TextBrushBinding, bArr: ByteArray?) {
        Tracer.traceTask().use {
            val stream = target as ClientStream
            val sb = StringBuilder()
            sb.append("/")
            sb.append(stream.methodDescriptor.fullName as String)
            val str = sb.toString()
            val sb2: String = if (bArr != null) {
                stream.useGet = true
                val sb3 = StringBuilder()
                sb3.append(str)
                sb3.append("?")
                sb3.append(Base64Codec.DEFAULT.encode(bArr))
                sb3.toString()
            } else {
                str
            }
            val lock = stream.state.lock
            synchronized(lock) {
                ClientStreamState.startStream(stream.state, headers, sb2)
            }
        }
    }

    /**
     * Both -20 and 0 map to API. Any code not listed clears the type to UNSET rather than keeping
     * its old source.
     */
    fun setConsentFromCode(type: DialogCancelListener, code: Int) {
        (target as EnumMap<DialogCancelListener, ConsentSource>)[type] = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
    }

    fun setConsent(type: DialogCancelListener, source: ConsentSource) {
        (target as EnumMap<DialogCancelListener, ConsentSource>)[type] = source
    }

    fun loadConfig(): ConfigLogger {
        val logger = AppContext.obtain(target as Service, null, null).logger
        AppContext.checkInitialized(logger)
        return logger
    }

    override fun onStreamStart(name: SymbolName, value: ClassLiteral) = Unit

    override fun onStreamEnd(name: SymbolName, classRef: ClassRef, entryName: SymbolName) = Unit

    override fun getMinidumpDir(): File = (target as com.google.firebase.crashlytics.ndk.g_2).d

    override fun getNativeMetadataFile(): File = (target as com.google.firebase.crashlytics.ndk.g_2).f

    override fun build(): ContentInfoWrapper =
        ContentInfoWrapper(CallbackAdapter((target as ContentInfo.Builder).build()))

    /**
     * A holder whose client could not be acquired holds null, and closing it does nothing.
     */
    override fun close() {
        (target as ContentProviderClient?)?.release()
    }

    override fun getBinaryImagesFile(): File = (target as com.google.firebase.crashlytics.ndk.g_2).b

    /**
     * When the behavior refuses the view, this returns false and changes nothing. Otherwise the
     * view is moved one full width out and made transparent. Direction 0 in RTL, or 1 in LTR,
     * moves it left. Example: a width of 200 gives an offset of -200. The listener, if any, is
     * told after the view has moved.
     */
    override fun dismissView(view: View): Boolean {
        val s = target as SwipeDismissBehavior<View>
        return if (!s.canSwipeDismissView(view)) false else {
            val isRtl = view.layoutDirection == 1
            val swipeDirection = s.swipeDirection
            val i = if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) {
                -view.width
            } else {
                view.width
            }
            view.offsetLeftAndRight(i)
            view.alpha = 0F
            val listener = s.listener
            listener?.onDismiss(view)
            true
        }
    }

    /**
     * The response code reaches the pending receiver before anything else. A log line is written
     * only when the activity result is not RESULT_OK (-1) or the billing code is not 0. The
     * activity finishes in every case.
     */
    override fun onAlternativeBillingResult(result: Any?) {
        val activityResult = result as ActivityResult
        val element = target as ProxyBillingActivityV2

        val intent: Intent? = activityResult.data
        val responseCode = zze.zzf(intent, "ProxyBillingActivityV2").responseCode
        element.c?.send(responseCode, intent?.extras)
        val resultCode: Int = activityResult.resultCode
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode
            )
        }

        element.finish()
    }

    /**
     * Each supertype's declaration is reduced to its original symbol. Declarations that are not
     * classes are dropped, and the mapper's replacement is used when it returns one, otherwise the
     * symbol itself.
     */
    override fun collectSuperclassDescriptors(node: Any): Iterable<Any> {
        val mapper = target as SymbolMapper
        val list = ArrayList<Any>()
        for (type in (node as ClassSymbol).typeConstructor().supertypes() as Iterable<TypeRef>) {
            val descriptor = (type.typeConstructor().declaration()?.original() as? ClassSymbol)?.let { classSymbol ->
                mapper.map(classSymbol) ?: classSymbol
            }
            if (descriptor != null) {
                list.add(descriptor)
            }
        }
        return list
    }

    override fun getNdkSessionFile(): File = (target as com.google.firebase.crashlytics.ndk.g_2).e

    override fun getAppData(): ExitInfo? {
        val coreFiles = (target as com.google.firebase.crashlytics.ndk.g_2).a
        return if (coreFiles != null) coreFiles.exitInfo as ExitInfoImpl? else null
    }

    override fun setImageUri(imageUri: Uri?) =
        ContentInfoCalls.setLinkUri(target as ContentInfo.Builder, imageUri)

    override fun onReset() = Unit

    override fun onStreamData(name: SymbolName, value: Any?) = Unit

    override fun openStream(classRef: ClassRef, name: SymbolName): AnnotationArgumentVisitor? = null

    /**
     * The call is enqueued before the future is returned, so the future may already be complete
     * when the caller gets it.
     */
    override fun createAdapter(call: QueuedCall): Any {
        val future = CallFuture(call)
        call.enqueue(TaggedCallback(future, 13))
        return future
    }

    override fun getReflectType(): Type = target as Type

    /**
     * The latch is counted down on cancel, success and failure alike, so a waiter is released
     * whatever the task's outcome.
     */
    override fun onCanceled() = (target as CountDownLatch).countDown()

    override fun onSuccess(result: Any?) = (target as CountDownLatch).countDown()

    override fun setFlags(flags: Int) = ContentInfoCalls.setFlags(target as ContentInfo.Builder, flags)

    /**
     * Stores the left, top and right insets, relays out, and returns the insets unchanged so other
     * listeners still receive them.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val left: Int = insets.leftInset()
        val layout = target as InsetsLayout
        layout.leftInset = left
        layout.topInset = insets.topInset()
        layout.rightInset = insets.rightInset()
        layout.applyInsets()
        return insets
    }

    override fun getCrashMarkerFile(): File =
        (target as com.google.firebase.crashlytics.ndk.g_2).a.markerFile as File

    override fun setExtras(extras: Bundle?) =
        ContentInfoCalls.setExtras(target as ContentInfo.Builder, extras)

    override fun getSessionMetadataFile(): File = (target as com.google.firebase.crashlytics.ndk.g_2).c

    override fun then(task: Task<Any?>): Any? = (target as Callable<*>).call()

    /**
     * Only kind 2 holds a consent map, so only it gets the encoded form: "1" followed by one
     * character per consent type in declaration order, with missing entries written as UNSET. This
     * matches what parseConsentString reads.
     */
    override fun toString(): String {
        if (kind != 2) return super.toString()
        val sb = StringBuilder("1")
        for (type in DialogCancelListener.values()) {
            sb.append(ConsentSource.zza(((target as EnumMap<*, *>)[type] as ConsentSource?) ?: ConsentSource.UNSET))
        }
        val sb2 = sb.toString()
        return sb2
    }

    override fun getBinaryImagesDir(): File = (target as com.google.firebase.crashlytics.ndk.g_2).b

    /**
     * Segments are applied from last to first; null and hidden ones are skipped. Start and end are
     * percentages and offset is in degrees. Example: 25, 75 and 90 become 0.25, 0.75 and 0.25.
     */
    fun buildPathSegments(path: Path) {
        val segments = target as ArrayList<TrimSegment?>
        for (i in (segments.size - 1) downTo 0) {
            val segment = segments[i]
            if (segment != null && !segment.isHidden) {
                PathTrimmer.trim(path, segment.start.value() / 100.0F, segment.end.value() / 100.0F, segment.offset.value() / 360.0F)
            }
        }
    }

    /**
     * Builds the message from the trace. Sub-traces are converted recursively by wrapping each one
     * in a new holder.
     */
    fun toProto(): AppState {
        val o = AppState.newBuilder()

        //퍼포먼스 매트릭 관련 정보들
        o.setName((target as Trace).d)
        o.setClientStartTimeUs((target as Trace).k.a)
        val tempTrace = target as Trace
        o.setDurationUs(tempTrace.k.b(tempTrace.l))
        for (counter in (target as Trace).e.values as Collection<CounterEntry>) {
            val tempCounterKey = counter.name
            o.putCounter(counter.count.get(), tempCounterKey)
        }
        val subTraces = (target as Trace).h as ArrayList<Trace>
        if (!subTraces.isEmpty()) {
            for (subTrace in subTraces) {
                o.addSubtrace(TaggedHolder(subTrace, 13).toProto())
            }
        }
        val attributes: Map<String, String> = (target as Trace).attributes
        // copyOnWrite has to run before the builder's instance is changed directly, or the change
        // could alter a message that has already been shared.
        o.copyOnWrite()
        AppState.mutableAttributes(o.instance as AppState).putAll(attributes)

        val perf = target as Trace
        // Sessions are copied while holding the list's lock, so a session added concurrently
        // cannot disturb the iteration. Null entries are dropped.
        val tempSessions: List<SessionRecord> = synchronized(perf.g) {
            val sessionsList = ArrayList<SessionRecord>()
            for (session in perf.g as List<SessionRecord?>) {
                if (session != null) {
                    sessionsList.add(session)
                }
            }
            Collections.unmodifiableList(sessionsList)
        }

        val sessions: Array<SessionMessage>? = SessionRecord.toProtoArray(tempSessions)
        if (sessions != null) {
            val asList = Arrays.asList(*sessions)
            o.copyOnWrite()
            AppState.addAllSessions(o.instance as AppState, asList)
        }
        return o.build() as AppState
    }

    /**
     * Only an argument named "b" gets a collector; any other name returns null.
     */
    override fun createHandler(name: SymbolName): ArrayArgumentVisitor? =
        if ("b" == name.asString()) ArrayValueCollector(this, 2) else null

    suspend fun setDrawableEnd(collector: PathCallback): Nothing {
        (target as ObservableState).collect(collector)
    }

    /**
     * A missing client or a RemoteException both yield null instead of throwing. uri must not be
     * null once a client exists.
     */
    override fun queryProvider(uri: Uri?, strArr: Array<String>?, strArr2: Array<String>?): Cursor? {
        val contentProviderClient = target as ContentProviderClient?
        if (contentProviderClient == null) {
            return null
        }
        return try {
            contentProviderClient.query(uri!!, strArr, "query = ?", strArr2, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * j is a start time in milliseconds; the reported value is the elapsed time. Example: a start
     * of 1000 read at 1500 reports 500.
     */
    override fun zza(i: Int, j: Long) =
        (target as TimingHost).reporter.zzb(i, System.currentTimeMillis() - j)

    override fun zzb(i: Int, j: Long, str: String?) =
        (target as TimingHost).reporter.zzf(i, System.currentTimeMillis() - j, str)

    /**
     * Null values are stored as null. Boxed scalars, strings and boxed arrays are copied as they
     * are, and primitive arrays are converted to boxed arrays. Any other type throws
     * IllegalArgumentException, and entries copied before it stay in the map.
     */
    fun copyConvertedValues(values: HashMap<String, Any?>) {
        for ((key, value) in values) {
            val data = target as LinkedHashMap<String, Any?>
            if (value == null) {
                data[key] = null
                continue
            }
            val type = value::class
            if (type !in setOf(
                    Boolean::class,
                    Byte::class,
                    Int::class,
                    Long::class,
                    Float::class,
                    Double::class,
                    String::class,
                    Array<Boolean>::class,
                    Array<Byte>::class,
                    Array<Int>::class,
                    Array<Long>::class,
                    Array<Float>::class,
                    Array<Double>::class,
                    Array<String>::class
                )
            ) {
                data[key] = when (type) {
                    BooleanArray::class -> (value as BooleanArray).toTypedArray()
                    ByteArray::class -> (value as ByteArray).toTypedArray()
                    IntArray::class -> (value as IntArray).toTypedArray()
                    LongArray::class -> (value as LongArray).toTypedArray()
                    FloatArray::class -> (value as FloatArray).toTypedArray()
                    DoubleArray::class -> (value as DoubleArray).toTypedArray()
                    else -> throw IllegalArgumentException("Key $key has invalid type $type")
                }
            } else {
                data[key] = value
            }
        }
    }

    override fun zza(z: Boolean, i: Int, str: String?, str2: String?) {
        (target as OverlayHost).webView?.zzI()
    }

    override fun onFailure(exc: Exception) = (target as CountDownLatch).countDown()
}
