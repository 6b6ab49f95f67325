package app.data

// Out of the build. These members of AppDao are R8-merged bodies of outside libraries' internal
// classes, moved here verbatim from AppDao.kt: kotlin-reflect's Java type resolver (kinds 13, 19,
// 26: convertArrayType, convertJavaType, resolveJavaType), Glide internals (kind 21 image-header
// probes, kind 15 engine load status, drawable transcoder, FactoryPools acquire/release),
// Firebase Messaging's notification builder (kind 4, showNotification), Firebase Remote Config's
// realtime handler (kind 10, scheduleFlush), AppCompat's TintTypedArray (kind 23, fromAttributes
// and its getters), PRDownloader's file output stream (kind 22), androidx.activity's back
// callback delegates (kind 9), datatransport's TransportContext builder and firebase-encoders'
// proto encoder (setBackendName, build, encode) and Firebase measurement's network callback
// (onNetworkResult). They name classes that no served library makes public, the real libraries do
// this work themselves, and nothing in src/main/java builds an AppDao of these kinds.

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.graphics.drawable.IconCompat
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessagingService
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import annotations.AnnotationModel
import annotations.AnnotationSet
import annotations.CompositeAnnotationSet
import annotations.EmptyAnnotations
import backnav.Api33BackDelegate
import backnav.Api34BackDelegate
import backnav.BackCallbackHost
import bitmappool.BitmapPoolApi
import bitmappool.ByteArrayPool
import bitmaptranscode.BitmapTranscoder
import builtins.PrimitiveKind
import builtins.ReflectNames
import builtins.ReflectionTypeSet
import builtinsutil.BuiltInsLookup
import callbacks.ResourceCallback
import channels.ChannelCompat
import common.NetworkResultHandler
import compat.ResourceCompat
import components.ResolverComponents
import decode.DecodeOptions
import descriptors.ClassDescriptorModel
import descriptors.ClassifierWithParameters
import descriptors.TypeParameterModel
import descriptorutils.DescriptorNames
import encoding.EncodingException
import encoding.ObjectEncoder
import encodingconfig.FallbackEncoder
import engine.ResourceEngine
import engine.ResourceHandle
import engine.ResourceJob
import erasure.TypeEraser
import errors.ErrorKind
import errors.ErrorTypes
import events.EventPriority
import firebaseapp.AppInstance
import fonts.FontLoader
import gif.AnimatedDrawable
import imaging.BitmapResourceWrapper
import imaging.RecyclableInputStream
import installations.InstallationsApi
import javamodel.JavaTypeModel
import javareflect.ArrayTypeInfo
import javareflect.ClassInfo
import javareflect.ClassifierTypeInfo
import javareflect.PrimitiveTypeInfo
import javareflect.TypeParameterInfo
import javareflect.WildcardTypeInfo
import javatypes.ErasedBoundTask
import javatypes.FlexibilityKind
import javatypes.JavaNames
import javatypes.RawTypeModel
import javatypes.TypeAttributesInfo
import lazyresolve.LazyAnnotationSet
import lazyresolve.TypeParamResolver
import lookup.LookupLocation
import mapping.ClassMap
import mapping.ClassMapper
import media.MediaUtils
import modules.ModuleModel
import names.ClassIdModel
import names.FqNameModel
import names.NameModel
import notifications.ImageDownload
import notifications.NotificationUtils
import notify.AudioAttrs
import notify.NotificationBuilder
import notify.PictureStyle
import notify.TextStyle
import nullability.NullabilityNames
import params.MessageParams
import pooling.ObjectPool
import pools.ObjectFactory
import pools.Poolable
import pools.Resetter
import primitives.JvmPrimitive
import projections.ProjectionHelper
import protoencoding.ProtoEncoderContext
import ranges.IndexRange
import realtime.CacheClient
import realtime.FetchHandler
import realtime.MetadataClient
import realtime.RealtimeConnection
import resolve.ResolverContext
import resolvers.ClassResolverHolder
import scopes.MemberScopeModel
import storage.StorageManagerModel
import tasks.DownloadRunnable
import text.StringCase
import transcode.GifBytesTranscoder
import transport.TransportContextData
import typesystem.AttributesFactory
import typesystem.KotlinTypeModel
import typesystem.LazyType
import typesystem.Projection
import typesystem.ProjectionImpl
import typesystem.SimpleTypeModel
import typesystem.StarProjections
import typesystem.TypeConstructorModel
import typesystem.TypeFactory
import typesystem.TypeUsageKind
import typesystem.UnwrappedTypeModel
import typesystem.VarianceKind
import util.Checks
import util.WrappedInputStream
import widget.DrawableManager
import widget.FontCallback
import common.NetworkCallback
import imaging.ImageSource
import transcode.Transcoder
// AppDao implemented these library interfaces only for the members above:
// class AppDao : NetworkCallback, DialogActionListener, RequestCallback, ImageSource, QueryTextListener, Transcoder {

class AppDaoInternals {
    // Selects which of the merged roles this instance plays.
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Kind 9: first holds a back delegate only on API 33 and above, and stays null on older
     * releases, so readers of first must allow null.
     */
    constructor(c1: BackCallbackHost, d: View) {
        this.kind = 9

        val i = Build.VERSION.SDK_INT
        first =
            if (i >= 34) Api34BackDelegate() else if (i >= 33) Api33BackDelegate() else null
        second = c1
        third = d
    }

    /**
     * Kind 22: the buffered stream in first writes through the same descriptor as the
     * RandomAccessFile in third. Flush first before closing the file, because closing it also
     * closes that descriptor.
     */
    @Throws(IOException::class)
    constructor(file: File) {
        this.kind = 22

        val file1 = RandomAccessFile(file, "rw")
        third = file1
        second = file1.fd

        first = BufferedOutputStream(FileOutputStream(file1.fd))
    }

    /**
     * Kind 10: the same listener set is handed to the connection and kept in first, so
     * scheduleFlush sees listeners the connection adds or removes.
     */
    constructor(
        app: AppInstance,
        installations: InstallationsApi,
        fetchHandler: FetchHandler,
        cacheClient: CacheClient,
        context: Context,
        namespace: String,
        metadataClient: MetadataClient,
        executor: ScheduledExecutorService
    ) {
        this.kind = 10
        val listeners = LinkedHashSet<Any?>()
        first = listeners
        second = RealtimeConnection(
            app,
            installations,
            fetchHandler,
            cacheClient,
            context,
            namespace,
            listeners,
            metadataClient,
            executor
        )
        third = executor
    }

    constructor(service: FirebaseMessagingService, params: MessageParams, executor: ExecutorService) {
        this.kind = 4
        first = executor
        second = service
        third = params
    }

    constructor(argumentRange: IndexRange, c1: Array<List<*>>, d: Method) {
        this.kind = 13
        first = argumentRange
        second = c1
        third = d
    }

    constructor(classifierDescriptor: ClassifierWithParameters, arguments: List<*>, outerType: AppDao?) {
        this.kind = 19
        first = classifierDescriptor
        second = arguments
        third = outerType
    }

    constructor(context: Context, attributes: TypedArray) {
        this.kind = 23
        first = context
        second = attributes
    }

    /**
     * Kind 21: parsers and pool are checked before use. first wraps the stream with the same pool
     * that the probes below pass on.
     */
    constructor(stream: WrappedInputStream, parsers: ArrayList<*>, arrayPool: ByteArrayPool) {
        this.kind = 21
        Checks.checkNotNull(arrayPool, "Argument must not be null")
        second = arrayPool
        Checks.checkNotNull(parsers, "Argument must not be null")
        third = parsers
        first = com.bumptech.glide.load.data.i_2(stream, arrayPool)
    }

    /**
     * Stored in reverse: the engine goes in first and the job in third, and the callback stays in
     * second.
     */
    constructor(job: ResourceJob, callback: ResourceCallback, engine: ResourceEngine) {
        this.kind = 15
        third = job
        second = callback
        first = engine
    }

    /**
     * Kind 26: first is the resolver context, second resolves type parameters, and third is the
     * eraser used for raw and argument-less types.
     */
    constructor(c: ResolverContext, typeParameterResolver: TypeParamResolver) {
        this.kind = 26
        first = c
        second = typeParameterResolver
        third = TypeEraser(ProjectionHelper(14))
    }

    /**
     * A null backend name is rejected here, so build() only reports a missing name when this
     * setter was never called.
     */
    fun setBackendName(b1: String?) {
        if (b1 == null) {
            throw NullPointerException("Null backendName")
        }
        this.first = b1
    }

    /**
     * Primitive arrays map to their dedicated array type; for example, int[] becomes
     * IntArray..IntArray? outside annotations. Object arrays become Array<T>..Array<out T>?.
     * Inside an annotation parameter the type is not flexible, and a vararg there takes out
     * variance.
     */
    fun convertArrayType(
        arrayType: ArrayTypeInfo,
        attributes: TypeAttributesInfo,
        isVararg: Boolean
    ): UnwrappedTypeModel {
        val componentType = arrayType.componentType
        val primitive = componentType as? PrimitiveTypeInfo
        val primitiveType: PrimitiveKind? = if (primitive != null) {
            val type = primitive.type
            // A void component is not treated as primitive. It goes through convertJavaType like
            // an object component.
            if (type != Void.TYPE) {
                JvmPrimitive.get(type.name).primitiveType
            } else {
                null
            }
        } else {
            null
        }
        val context = first as ResolverContext
        val annotations = LazyAnnotationSet(context, arrayType, true)
        val components = context.components as ResolverComponents
        val forAnnotation = attributes.forAnnotationParameter
        if (primitiveType != null) {
            val type = (components.module as ModuleModel).builtIns.primitiveArrayType(primitiveType)
            val withAnnotations = com.bumptech.glide.d_2.v(
                type,
                CompositeAnnotationSet(arrayOf<AnnotationSet>(type.annotations, annotations))
            ) as SimpleTypeModel
            return if (!forAnnotation) TypeFactory.flexible(withAnnotations, withAnnotations.makeNullable(true)) else withAnnotations
        }
        val componentKotlinType = convertJavaType(
            componentType,
            com.bumptech.glide.c_2.V(TypeUsageKind.COMMON, forAnnotation, false, null, 6)
        )
        if (forAnnotation) {
            val variance = if (isVararg) VarianceKind.OUT_VARIANCE else VarianceKind.INVARIANT
            return (components.module as ModuleModel).builtIns.arrayType(variance, componentKotlinType, annotations)
        }
        return TypeFactory.flexible(
            (components.module as ModuleModel).builtIns.arrayType(VarianceKind.INVARIANT, componentKotlinType, annotations),
            (components.module as ModuleModel).builtIns.arrayType(VarianceKind.OUT_VARIANCE, componentKotlinType, annotations)
                .makeNullable(true)
        )
    }

    /**
     * Maps a Java type to a Kotlin type. A null type and an unbounded wildcard both give the
     * default bound. Any other unknown kind throws UnsupportedOperationException.
     */
    fun convertJavaType(javaType: JavaTypeModel?, attributes: TypeAttributesInfo): KotlinTypeModel {
        var primitiveKind: PrimitiveKind? = null
        val context = first as ResolverContext
        val result: KotlinTypeModel
        if (javaType is PrimitiveTypeInfo) {
            val type = javaType.type
            // Java void has no primitive kind, so it falls through to Unit.
            if (type != Void.TYPE) {
                primitiveKind = JvmPrimitive.get(type.name).primitiveType
            }
            result = if (primitiveKind != null) {
                ((context.components as ResolverComponents).module as ModuleModel).builtIns.primitiveType(primitiveKind)
            } else {
                ((context.components as ResolverComponents).module as ModuleModel).builtIns.unitType()
            }
        } else if (javaType is ClassifierTypeInfo) {
            // A flexible (lower..upper) type is built only outside annotation parameters and
            // supertypes. Raw types always get both bounds, even when flexibility is off.
            var allowFlexible = false
            if (!attributes.forAnnotationParameter) {
                if (attributes.usage != TypeUsageKind.SUPERTYPE) {
                    allowFlexible = true
                }
            }
            val isRaw = javaType.isRaw()
            val type = javaType.type
            if (!isRaw && !allowFlexible) {
                result = resolveJavaType(javaType, attributes, null)
                    ?: ErrorTypes.create(ErrorKind.UNRESOLVED_JAVA_CLASS, type.toString())
            } else {
                val lower = resolveJavaType(
                    javaType,
                    attributes.withFlexibility(FlexibilityKind.FLEXIBLE_LOWER_BOUND),
                    null
                )
                if (lower == null) {
                    result = ErrorTypes.create(ErrorKind.UNRESOLVED_JAVA_CLASS, type.toString())
                } else {
                    // The lower bound must be resolved first because it is passed into the
                    // upper-bound call and may be reused there. If either bound fails, the whole
                    // type becomes one error type.
                    val upper = resolveJavaType(
                        javaType,
                        attributes.withFlexibility(FlexibilityKind.FLEXIBLE_UPPER_BOUND),
                        lower
                    )
                    result = if (upper == null) {
                        ErrorTypes.create(ErrorKind.UNRESOLVED_JAVA_CLASS, type.toString())
                    } else if (isRaw) {
                        RawTypeModel(lower, upper)
                    } else {
                        TypeFactory.flexible(lower, upper)
                    }
                }
            }
        } else if (javaType is ArrayTypeInfo) {
            result = convertArrayType(javaType, attributes, false)
        } else if (javaType is WildcardTypeInfo) {
            val bound = javaType.bound()
            result = if (bound != null) {
                convertJavaType(bound, attributes)
            } else {
                ((context.components as ResolverComponents).module as ModuleModel).builtIns.defaultBound()
            }
        } else {
            if (javaType != null) {
                throw UnsupportedOperationException("Unsupported type: $javaType")
            }
            result = ((context.components as ResolverComponents).module as ModuleModel).builtIns.defaultBound()
        }
        return result
    }

    override fun onNetworkResult(s1: String?, i: Int, e1: IOException?, bs: ByteArray?, map: Map<*, *>?) {
        val c1 = second as ArrayList<*>
        (third as NetworkResultHandler).handleResult(true, i, e1, bs, first as String, c1)
    }

    /**
     * The stream is shared by the type, orientation and decode probes. Each probe rewinds to the
     * mark first so it reads from the start of the image.
     */
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val stream = (first as com.bumptech.glide.load.data.i_2).b as RecyclableInputStream
        stream.reset()
        return MediaUtils.getOrientation(third as ArrayList<*>, stream, second as ByteArrayPool)
    }

    /**
     * Bitmap drawables are rewrapped with the pool in first and handed to the bitmap transcoder.
     * Animated drawables go to the GIF transcoder. Any other drawable gives null.
     */
    override fun transcode(resource: ResourceHandle, options: DecodeOptions): ResourceHandle? {
        val drawable = resource.get() as Drawable
        if (drawable is BitmapDrawable) {
            val bitmapResource = BitmapResourceWrapper.obtain(drawable.bitmap, first as BitmapPoolApi)
            return (second as BitmapTranscoder).transcode(bitmapResource, options)
        }
        if (drawable is AnimatedDrawable) {
            return (third as GifBytesTranscoder).transcode(resource, options)
        }
        return null
    }

    /**
     * Takes from the pool and creates a new object only on a miss. Level 2 is Log.VERBOSE. A
     * pooled object is marked in use before it is returned.
     */
    fun acquire(): Any? {
        var o1 = (third as ObjectPool).acquire()
        if (o1 == null) {
            o1 = (first as ObjectFactory).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + o1!!.javaClass.toString())
            }
        }
        if (o1 is Poolable) {
            o1.stateVerifier().released = false
        }
        return o1
    }

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val stream = (first as com.bumptech.glide.load.data.i_2).b as RecyclableInputStream
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    /**
     * Synchronized with other users of this instance. A connection is scheduled immediately only
     * while at least one listener is registered.
     */
    @Synchronized
    fun scheduleFlush() {
        if (!(first as LinkedHashSet<*>).isEmpty()) {
            (second as RealtimeConnection).scheduleConnection(0L)
        }
    }

    /**
     * Every missing required property is collected before throwing. A missing backendName and
     * priority gives "Missing required properties: backendName priority". The byte array in second
     * is optional.
     */
    fun build(): TransportContextData {
        val s1 = if (this.first as String? == null) " backendName" else ""
        var str = s1
        if (this.third as EventPriority? == null) {
            str = str.plus(" priority")
        }
        if (str.isEmpty()) {
            return TransportContextData(
                first as String, second as ByteArray?,
                third as EventPriority
            )
        }
        throw IllegalStateException("Missing required properties:" + (str))
    }

    /**
     * Caps the mark limit at the current buffer size so later reads stop growing the buffer. After
     * this, a reset past that many bytes is no longer possible.
     */
    override fun stopGrowingBuffers() {
        val stream = (first as com.bumptech.glide.load.data.i_2).b as RecyclableInputStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Encoders are looked up by the exact runtime class, so a subclass without its own entry
     * throws. A null object writes nothing.
     */
    @Throws(IOException::class)
    fun encode(o1: Any?, stream: ByteArrayOutputStream) {
        val c1 = second as HashMap<*, *>
        val b1 = first as HashMap<*, *>
        val d1 = third as FallbackEncoder
        val context = ProtoEncoderContext(stream, b1, c1, d1)
        if (o1 != null) {
            val a1 = b1[o1.javaClass] as ObjectEncoder?
            if (a1 == null) {
                throw EncodingException("No encoder for " + o1.javaClass.toString())
            }
            a1.encode(o1, context)
        }
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        val stream = (first as com.bumptech.glide.load.data.i_2).b as RecyclableInputStream
        stream.reset()
        return MediaUtils.getType(third as ArrayList<*>, stream, second as ByteArrayPool)
    }

    /**
     * A resource reference is resolved through the compat loader. An inline colour, or a reference
     * the loader cannot resolve, falls back to the TypedArray.
     */
    fun getColorStateList(i: Int): ColorStateList? {
        val c1 = second as TypedArray
        if (c1.hasValue(i)) {
            val resourceId: Int = c1.getResourceId(i, 0)
            if (resourceId != 0) {
                val colorStateList =
                    ResourceCompat.getColorStateList(
                        first as Context,
                        resourceId
                    )
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return c1.getColorStateList(i)
    }

    fun getDrawable(i: Int): Drawable? {
        val c1 = second as TypedArray
        if (c1.hasValue(i)) {
            val resourceId: Int = c1.getResourceId(i, 0)
            if (resourceId != 0) {
                return MediaUtils.loadDrawable(first as Context, resourceId)
            }
        }
        return c1.getDrawable(i)
    }

    /**
     * Unlike getDrawable, an inline value returns null here instead of being read from the
     * TypedArray.
     */
    fun getDrawableCompat(i: Int): Drawable? {
        val ta = second as TypedArray
        if (ta.hasValue(i)) {
            val resourceId: Int = ta.getResourceId(i, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = first as Context
                val drawable: Drawable?
                synchronized(manager) {
                    drawable = manager.resourceManager.getDrawable(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Returns null for a missing resource (id 0) and for restricted contexts. The TypedValue in
     * third is created once and reused by later calls.
     */
    fun getFont(i: Int, i1: Int, p: FontCallback?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(i, 0)
        val typeface: Typeface? = null
        if (resourceId == 0) {
            return null
        }
        if (third as TypedValue? == null) {
            third = TypedValue()
        }
        val d = third as TypedValue
        val b1 = first as Context
        return if (!b1.isRestricted) FontLoader.loadFont(
            b1,
            resourceId,
            d,
            i1,
            p,
            true,
            false
        ) else typeface
    }

    /**
     * After this, the getters on this instance must not be called, because they read the recycled
     * TypedArray.
     */
    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    /**
     * Marks the object released and resets it before returning it to the pool, which is the
     * reverse of acquire. The result is whatever the pool's release reports.
     */
    fun insertItem(o1: Any?): Boolean {
        if (o1 is Poolable) {
            o1.stateVerifier().released = true
        }

        val o2: Resetter = second as Resetter
        o2.reset(o1)

        return (third as ObjectPool).release(o1)
    }

    /**
     * Returns true when the message asks for no UI or once a notification is posted. Returns
     * false, without posting anything, when the app process is in the foreground and the screen is
     * not locked.
     */
    fun showNotification(): Boolean {
        if ((third as MessageParams).getBoolean("gcm.n.noui")) {
            return true
        }
        val c1: Context = second as FirebaseMessagingService
        run foreground@{
            if (!(c1.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
                val myPid = android.os.Process.myPid()
                val runningAppProcesses =
                    (c1.getSystemService("activity") as ActivityManager).runningAppProcesses
                if (runningAppProcesses != null) {
                    val iterator = runningAppProcesses.iterator()
                    var info: ActivityManager.RunningAppProcessInfo
                    do {
                        if (!iterator.hasNext()) {
                            return@foreground
                        }
                        info = iterator.next()
                    } while (info.pid != myPid)
                    // Importance 100 is ActivityManager IMPORTANCE_FOREGROUND. If the process list
                    // is null or this pid is missing from it, the notification is still shown.
                    if (info.importance == 100) {
                        return false
                    }
                }
            }
        }
        val imageUrl = (third as MessageParams).getString("gcm.n.image")
        val download: ImageDownload? = if (!TextUtils.isEmpty(imageUrl)) {
            try {
                ImageDownload(URL(imageUrl))
            } catch (e1: MalformedURLException) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: $imageUrl")
                null
            }
        } else {
            null
        }
        // The image download starts here so it runs while the rest of the notification is built.
        // The wait for it happens only near the end.
        if (download != null) {
            val executor = first as ExecutorService
            val source = TaskCompletionSource<Bitmap>()
            download.future = executor.submit(DownloadRunnable(5, download, source))
            download.task = source.task
        }
        val c2: Context = second as FirebaseMessagingService
        val params = third as MessageParams
        val packageManager = c2.packageManager
        val packageName = c2.packageName
        val metaData: Bundle = run meta@{
            try {
                // Flag 128 is PackageManager.GET_META_DATA. Without it metaData would be null and
                // every manifest default below would be skipped.
                val applicationInfo = packageManager.getApplicationInfo(packageName, 128)
                if (applicationInfo != null) {
                    val data = applicationInfo.metaData
                    if (data != null) {
                        return@meta data
                    }
                }
            } catch (e1: PackageManager.NameNotFoundException) {
                Log.w("FirebaseMessaging", "Couldn't get own application info: $e1")
            }
            Bundle.EMPTY
        }
        val requestedChannel = params.getString("gcm.n.android_channel_id")
        val channelId: String? = run channel@{
            // Channels are used only on API 26+ with a target SDK of 26+. The order tried is the
            // requested channel, then the manifest default, then a fallback channel that is
            // created on first use.
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    if (c2.packageManager.getApplicationInfo(c2.packageName, 0).targetSdkVersion < 26) {
                        return@channel null
                    }
                } catch (e1: PackageManager.NameNotFoundException) {
                    return@channel null
                }
                val systemService = c2.getSystemService(NotificationManager::class.java)
                if (!TextUtils.isEmpty(requestedChannel)) {
                    if (systemService.getNotificationChannel(requestedChannel) != null) {
                        return@channel requestedChannel
                    }
                    Log.w(
                        "FirebaseMessaging",
                        "Notification Channel requested (" + requestedChannel +
                            ") has not been created by the app. Manifest configuration, or default, value will be used."
                    )
                }
                val defaultChannel =
                    metaData.getString("com.google.firebase.messaging.default_notification_channel_id")
                if (!TextUtils.isEmpty(defaultChannel)) {
                    if (systemService.getNotificationChannel(defaultChannel) != null) {
                        return@channel defaultChannel
                    }
                    Log.w(
                        "FirebaseMessaging",
                        "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used."
                    )
                } else {
                    Log.w(
                        "FirebaseMessaging",
                        "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used."
                    )
                }
                if (ChannelCompat.getFallbackChannel(systemService) == null) {
                    val identifier = c2.resources
                        .getIdentifier("fcm_fallback_notification_channel_label", "string", c2.packageName)
                    val label: String
                    if (identifier == 0) {
                        Log.e(
                            "FirebaseMessaging",
                            "String resource \"fcm_fallback_notification_channel_label\" is not found. Using default string channel name."
                        )
                        label = "Misc"
                    } else {
                        label = c2.getString(identifier)
                    }
                    systemService.createNotificationChannel(ChannelCompat.createFallbackChannel(label))
                }
                return@channel "fcm_fallback_notification_channel"
            }
            null
        }
        val packageName1 = c2.packageName
        val resources = c2.resources
        val packageManager1 = c2.packageManager
        val builder = NotificationBuilder(c2, channelId)
        val title = params.getLocalizedString(resources, packageName1, "gcm.n.title")
        if (!TextUtils.isEmpty(title)) {
            builder.contentTitle = NotificationBuilder.limitCharSequenceLength(title)
        }
        val body = params.getLocalizedString(resources, packageName1, "gcm.n.body")
        if (!TextUtils.isEmpty(body)) {
            builder.contentText = NotificationBuilder.limitCharSequenceLength(body)
            val style = TextStyle(2)
            style.bigText = NotificationBuilder.limitCharSequenceLength(body)
            builder.setStyle(style)
        }
        val iconName = params.getString("gcm.n.icon")
        var identifier = 0
        run icon@{
            // Icon lookup order: the named drawable, the named mipmap, the manifest default, the
            // app icon, and finally the system default app icon. Each candidate must also pass
            // isValidIcon.
            if (!TextUtils.isEmpty(iconName)) {
                identifier = resources.getIdentifier(iconName, "drawable", packageName1)
                if (identifier != 0 && NotificationUtils.isValidIcon(resources, identifier)) {
                    return@icon
                }
                identifier = resources.getIdentifier(iconName, "mipmap", packageName1)
                if (identifier != 0 && NotificationUtils.isValidIcon(resources, identifier)) {
                    return@icon
                }
                Log.w("FirebaseMessaging", "Icon resource $iconName not found. Notification will use default icon.")
            }
            identifier = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0)
            if (identifier == 0 || !NotificationUtils.isValidIcon(resources, identifier)) {
                try {
                    identifier = packageManager1.getApplicationInfo(packageName1, 0).icon
                } catch (e1: PackageManager.NameNotFoundException) {
                    Log.w("FirebaseMessaging", "Couldn't get own application info: $e1")
                }
            }
            if (identifier == 0 || !NotificationUtils.isValidIcon(resources, identifier)) {
                identifier = android.R.drawable.sym_def_app_icon
            }
        }
        builder.notification.icon = identifier
        var sound = params.getString("gcm.n.sound2")
        if (TextUtils.isEmpty(sound)) {
            sound = params.getString("gcm.n.sound")
        }
        val uri: Uri? = if (TextUtils.isEmpty(sound)) {
            null
        } else if ("default" != sound && resources.getIdentifier(sound, "raw", packageName1) != 0) {
            Uri.parse("android.resource://$packageName1/raw/$sound")
        } else {
            RingtoneManager.getDefaultUri(2)
        }
        if (uri != null) {
            val notification = builder.notification
            notification.sound = uri
            notification.audioStreamType = -1
            notification.audioAttributes =
                AudioAttrs.build(AudioAttrs.setUsage(AudioAttrs.setContentType(AudioAttrs.newBuilder(), 4), 5))
        }
        val clickAction = params.getString("gcm.n.click_action")
        val intent: Intent?
        if (!TextUtils.isEmpty(clickAction)) {
            intent = Intent(clickAction)
            intent.setPackage(packageName1)
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because the intent is started
            // from a service context.
            intent.setFlags(268435456)
        } else {
            var link = params.getString("gcm.n.link_android")
            if (TextUtils.isEmpty(link)) {
                link = params.getString("gcm.n.link")
            }
            val linkUri: Uri? = if (!TextUtils.isEmpty(link)) Uri.parse(link) else null
            if (linkUri != null) {
                intent = Intent("android.intent.action.VIEW")
                intent.setPackage(packageName1)
                intent.setData(linkUri)
            } else {
                intent = packageManager1.getLaunchIntentForPackage(packageName1)
                if (intent == null) {
                    Log.w("FirebaseMessaging", "No activity found to launch app")
                }
            }
        }
        val requestCodes = NotificationUtils.requestCodes
        val contentIntent: PendingIntent? = if (intent == null) {
            null
        } else {
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
            intent.addFlags(67108864)
            val data = params.data as Bundle
            val bundle = Bundle(data)
            // Only the notification's own control keys (google.c., gcm.n., gcm.notification.
            // prefixes) are stripped. The remaining data keys reach the activity as extras.
            for (key in data.keySet()) {
                if (!key.startsWith("google.c.") && !key.startsWith("gcm.n.") && !key.startsWith("gcm.notification.")) {
                    continue
                }
                bundle.remove(key)
            }
            intent.putExtras(bundle)
            if (params.getBoolean("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", params.getAnalyticsExtras())
            }
            // Each PendingIntent takes a fresh request code so later notifications do not
            // overwrite earlier ones. 1140850688 is FLAG_ONE_SHOT | FLAG_IMMUTABLE.
            PendingIntent.getActivity(c2, requestCodes.incrementAndGet(), intent, 1140850688)
        }
        builder.contentIntent = contentIntent
        // A delete intent exists only when analytics are enabled. The dismissal event is wrapped
        // inside a RECEIVE broadcast addressed to this package.
        val deleteIntent: PendingIntent? = if (!params.getBoolean("google.c.a.e")) {
            null
        } else {
            val dismissIntent =
                Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(params.getAnalyticsExtras())
            PendingIntent.getBroadcast(
                c2, requestCodes.incrementAndGet(),
                Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(c2.packageName)
                    .putExtra("wrapped_intent", dismissIntent), 1140850688
            )
        }
        if (deleteIntent != null) {
            builder.notification.deleteIntent = deleteIntent
        }
        val colorValue = params.getString("gcm.n.color")
        val color: Int? = run color@{
            // An unparsable colour, such as "red1", is logged and then falls through to the
            // manifest colour resource rather than to no colour.
            if (!TextUtils.isEmpty(colorValue)) {
                try {
                    return@color Color.parseColor(colorValue)
                } catch (e1: IllegalArgumentException) {
                    Log.w("FirebaseMessaging", "Color is invalid: $colorValue. Notification will use default color.")
                }
            }
            val colorRes = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0)
            if (colorRes != 0) {
                try {
                    ResourceCompat.getColor(c2, colorRes)
                } catch (e1: Resources.NotFoundException) {
                    Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.")
                    null
                }
            } else {
                null
            }
        }
        if (color != null) {
            builder.color = color
        }
        // Flag 16 is Notification.FLAG_AUTO_CANCEL. It is cleared only for sticky notifications.
        builder.setFlag(16, !params.getBoolean("gcm.n.sticky"))
        builder.localOnly = params.getBoolean("gcm.n.local_only")
        val ticker = params.getString("gcm.n.ticker")
        if (ticker != null) {
            builder.notification.tickerText = NotificationBuilder.limitCharSequenceLength(ticker)
        }
        var priority = params.getInteger("gcm.n.notification_priority")
        if (priority != null) {
            // Out-of-range values for priority (-2..2), visibility (-1..1) and count (below 0) are
            // dropped with a warning instead of being clamped.
            if (priority < -2 || priority > 2) {
                Log.w(
                    "FirebaseMessaging",
                    "notificationPriority is invalid $priority. Skipping setting notificationPriority."
                )
                priority = null
            }
        }
        if (priority != null) {
            builder.priority = priority
        }
        var visibility = params.getInteger("gcm.n.visibility")
        if (visibility != null) {
            if (visibility < -1 || visibility > 1) {
                Log.w("NotificationParams", "visibility is invalid: $visibility. Skipping setting visibility.")
                visibility = null
            }
        }
        if (visibility != null) {
            builder.visibility = visibility
        }
        var count = params.getInteger("gcm.n.notification_count")
        if (count != null) {
            if (count < 0) {
                Log.w(
                    "FirebaseMessaging",
                    "notificationCount is invalid: $count. Skipping setting notificationCount."
                )
                count = null
            }
        }
        if (count != null) {
            builder.number = count
        }
        val eventTime = params.getEventTime()
        if (eventTime != null) {
            builder.showWhen = true
            builder.notification.`when` = eventTime
        }
        val vibrateTimings = params.getVibrateTimings()
        if (vibrateTimings != null) {
            builder.notification.vibrate = vibrateTimings
        }
        val lights = params.getLightSettings()
        if (lights != null) {
            val argb = lights[0]
            val onMs = lights[1]
            val offMs = lights[2]
            val notification = builder.notification
            notification.ledARGB = argb
            notification.ledOnMS = onMs
            notification.ledOffMS = offMs
            // Bit 1 (FLAG_SHOW_LIGHTS) is set only when both the on and off durations are
            // non-zero, and all other flag bits are kept. For example, [argb, 500, 0] clears it.
            notification.flags = (if (onMs != 0 && offMs != 0) 1 else 0) or (1.inv() and notification.flags)
        }
        // Defaults are bits 1 sound, 2 vibrate and 4 lights. Default lights also force
        // FLAG_SHOW_LIGHTS on.
        var defaults = if (params.getBoolean("gcm.n.default_sound")) 1 else 0
        if (params.getBoolean("gcm.n.default_vibrate_timings")) {
            defaults = defaults or 2
        }
        if (params.getBoolean("gcm.n.default_light_settings")) {
            defaults = defaults or 4
        }
        val notification = builder.notification
        notification.defaults = defaults
        if ((defaults and 4) != 0) {
            notification.flags = notification.flags or 1
        }
        val tagValue = params.getString("gcm.n.tag")
        // Without a tag, an uptime-based one is made, so each message posts a new notification. A
        // message with a given tag replaces the earlier one with that tag, since the id is always
        // 0.
        val tag = if (TextUtils.isEmpty(tagValue)) "FCM-Notification:" + SystemClock.uptimeMillis() else tagValue
        if (download != null) {
            try {
                val task = download.task
                com.google.android.gms.common.internal.H_2.i(task)
                // The notification waits at most 5 seconds for the image. A failure, timeout or
                // interrupt still posts the notification without the picture.
                val bitmap = Tasks.await(task, 5L, TimeUnit.SECONDS) as Bitmap?
                builder.setLargeIcon(bitmap)
                val style = PictureStyle(2)
                val compat: IconCompat?
                if (bitmap == null) {
                    compat = null
                } else {
                    compat = IconCompat(1)
                    compat.mObj1 = bitmap
                }
                style.picture = compat
                style.bigLargeIcon = null
                style.bigLargeIconSet = true
                builder.setStyle(style)
            } catch (e1: ExecutionException) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e1.cause)
            } catch (e1: InterruptedException) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it")
                download.close()
                // Restores the interrupt status that Tasks.await cleared, so callers up the stack
                // can still see the interrupt.
                Thread.currentThread().interrupt()
            } catch (e1: TimeoutException) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it")
                download.close()
            }
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification")
        }
        ((second as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
            .notify(tag, 0, builder.build())
        return true
    }

    /**
     * Resolves one bound of a Java classifier type. When called for the upper bound, lowerBound is
     * the result already computed for the lower bound. The method returns null only when a type
     * parameter cannot be resolved, and the caller turns that null into an error type.
     */
    fun resolveJavaType(
        javaType: ClassifierTypeInfo,
        attributes: TypeAttributesInfo,
        lowerBound: SimpleTypeModel?
    ): SimpleTypeModel? {
        val context = first as ResolverContext
        // The upper bound reuses the lower bound's attribute set, so both bounds carry the same
        // annotations.
        val typeAttributes = lowerBound?.attributeSet()
            ?: AttributesFactory.fromAnnotations(LazyAnnotationSet(context, javaType, false))
        val classifier = javaType.classifier
            ?: throw UnsupportedOperationException("Type not found: " + javaType.type)
        val usage = attributes.usage
        val flexibility = attributes.flexibility
        val forAnnotation = attributes.forAnnotationParameter
        val typeConstructor: TypeConstructorModel?
        if (classifier is ClassInfo) {
            val fqName = classifier.fqName()
            var descriptor: ClassDescriptorModel?
            if (forAnnotation && fqName == JavaNames.OBJECT) {
                val reflectionTypes = (context.components as ResolverComponents).reflectionTypes as ReflectionTypeSet
                val property = ReflectionTypeSet.properties[0]
                val name = NameModel.identifier(StringCase.capitalize(property.name))
                val classifierModel = (reflectionTypes.scope.value as MemberScopeModel)
                    .getContributedClassifier(name, LookupLocation.FROM_REFLECTION)
                descriptor = classifierModel as? ClassDescriptorModel
                if (descriptor == null) {
                    val classId = ClassIdModel(ReflectNames.reflectPackage, name)
                    val list = android.support.v4.media.session.b_2.w(1)
                    descriptor = reflectionTypes.notFoundClasses.getClass(classId, list)
                }
            } else {
                descriptor = ClassMapper.mapJavaToKotlin(
                    fqName,
                    ((context.components as ResolverComponents).module as ModuleModel).builtIns
                )
                if (descriptor != null) {
                    val readOnlyToMutable = ClassMap.readOnlyToMutable
                    if (readOnlyToMutable.containsKey(DescriptorNames.fqNameOf(descriptor))) {
                        // For a read-only Kotlin collection, the lower bound and supertypes always
                        // take the mutable form. Other uses stay read-only, except `? super`
                        // arguments (upper bounds exactly Object) on a class whose single
                        // parameter is not out-variant. For example, Java List<? super String>
                        // gives a mutable upper bound.
                        if (flexibility != FlexibilityKind.FLEXIBLE_LOWER_BOUND && usage != TypeUsageKind.SUPERTYPE) {
                            val argument = javaType.typeArguments().singleOrNull() as? WildcardTypeInfo
                            if (argument != null && argument.bound() != null) {
                                val upperBounds = argument.type.upperBounds
                                if (upperBounds.singleOrNull() == Object::class.java) {
                                    // This throws when the descriptor has no mutable counterpart.
                                    // The containsKey check above means that cannot happen on this
                                    // path.
                                    val mutableName = readOnlyToMutable[DescriptorNames.fqNameOf(descriptor)] as FqNameModel?
                                        ?: throw IllegalArgumentException(
                                            "Given class $descriptor is not a read-only collection"
                                        )
                                    val parameters = BuiltInsLookup.of(descriptor).classByFqName(mutableName)
                                        .typeConstructor().parameters
                                    val parameter = parameters.singleOrNull() as TypeParameterModel?
                                    if (parameter != null) {
                                        val variance = parameter.variance()
                                        if (variance != null && variance != VarianceKind.OUT_VARIANCE) {
                                            descriptor = ClassMapper.toMutable(descriptor)
                                        }
                                    }
                                }
                            }
                        } else {
                            descriptor = ClassMapper.toMutable(descriptor)
                        }
                    }
                }
            }
            // Classes with no built-in mapping fall back to the general class resolver. If that
            // finds nothing too, the method throws rather than returning null.
            if (descriptor == null) {
                val holder = (context.components as ResolverComponents).classResolverHolder as ClassResolverHolder
                descriptor = holder.resolver.resolveClass(classifier)
            }
            typeConstructor = descriptor?.typeConstructor()
                ?: throw UnsupportedOperationException("Type not found: " + javaType.type)
        } else {
            if (classifier !is TypeParameterInfo) {
                throw IllegalStateException("Unknown classifier kind: $classifier")
            }
            // Type-parameter lookups can yield null. That reaches the null return below instead of
            // throwing.
            typeConstructor = (second as TypeParamResolver).resolve(classifier)?.typeConstructor()
        }
        if (typeConstructor == null) {
            return null
        }
        // A lower bound is never nullable. Otherwise the type is nullable unless it is an
        // annotation parameter or a supertype.
        val isNullable: Boolean = if (flexibility == FlexibilityKind.FLEXIBLE_LOWER_BOUND) {
            false
        } else {
            !forAnnotation && usage != TypeUsageKind.SUPERTYPE
        }
        // When the upper bound has the same constructor as the lower bound, the lower bound is
        // reused as nullable, keeping its arguments. This avoids converting the arguments a second
        // time.
        if (lowerBound?.typeConstructor() == typeConstructor && !javaType.isRaw() && isNullable) {
            return lowerBound!!.makeNullable(true)
        }
        // Raw use, or a generic class written without arguments.
        val eraseArguments = javaType.isRaw() ||
            (javaType.typeArguments().isEmpty() && !typeConstructor.parameters.isEmpty())
        val parameters = typeConstructor.parameters
        val arguments: List<Projection>
        // Erased arguments become star projections or lazily computed erased bounds. LazyType
        // defers the bound, so a parameter whose bound mentions itself is not expanded while it is
        // being built.
        if (eraseArguments) {
            arguments = parameters.map { parameter ->
                if (com.bumptech.glide.d_2.p(parameter, null, attributes.visitedParameters)) {
                    StarProjections.makeStar(parameter, attributes)
                } else {
                    val storage = (context.components as ResolverComponents).storage as StorageManagerModel
                    val lazyType = LazyType(
                        storage,
                        ErasedBoundTask(this, parameter, attributes, typeConstructor, javaType)
                    )
                    ProjectionHelper.computeProjection(
                        parameter,
                        TypeAttributesInfo.copy(attributes, null, javaType.isRaw(), null, null, 59),
                        third as TypeEraser,
                        lazyType
                    )
                }
            }
        } else if (parameters.size == javaType.typeArguments().size) {
            val projections = ArrayList<Projection>()
            for ((index, argumentType) in javaType.typeArguments().withIndex()) {
                val parameter = parameters[index] as TypeParameterModel
                val argumentAttributes = com.bumptech.glide.c_2.V(TypeUsageKind.COMMON, false, false, null, 7)
                val projection: Projection
                if (argumentType is WildcardTypeInfo) {
                    val bound = argumentType.bound()
                    val upperBounds = argumentType.type.upperBounds
                    // Java reports `? super X` (and `?`) with upper bounds of exactly Object. Any
                    // other upper bound means `? extends`, which maps to out.
                    val variance = if (upperBounds.singleOrNull() != Object::class.java) {
                        VarianceKind.OUT_VARIANCE
                    } else {
                        VarianceKind.IN_VARIANCE
                    }
                    // A wildcard whose variance conflicts with the declared variance of its
                    // parameter, or that has no bound, becomes a star projection.
                    if (bound != null && (parameter.variance() == VarianceKind.INVARIANT || variance == parameter.variance())) {
                        if (argumentType.bound() == null) {
                            throw IllegalArgumentException("Nullability annotations on unbounded wildcards aren't supported")
                        }
                        val nullabilityAnnotation = LazyAnnotationSet(context, argumentType, false)
                            .firstOrNull { annotation ->
                                NullabilityNames.annotations.any { (annotation as AnnotationModel).fqName() == it }
                            } as AnnotationModel?
                        var boundType = convertJavaType(
                            bound,
                            com.bumptech.glide.c_2.V(TypeUsageKind.COMMON, false, false, null, 7)
                        )
                        if (nullabilityAnnotation != null) {
                            val annotations = boundType.annotations.plus(nullabilityAnnotation)
                            boundType = com.bumptech.glide.d_2.v(
                                boundType,
                                if (annotations.isEmpty()) EmptyAnnotations.EMPTY else CompositeAnnotationSet(0, annotations)
                            )
                        }
                        projection = com.bumptech.glide.d_2.g(boundType, variance, parameter)
                    } else {
                        projection = StarProjections.makeStar(parameter, argumentAttributes)
                    }
                } else {
                    projection = ProjectionImpl(convertJavaType(argumentType, argumentAttributes), VarianceKind.INVARIANT)
                }
                projections.add(projection)
            }
            arguments = projections.toList()
        } else {
            // When the number of arguments does not match the number of parameters, every
            // parameter gets an error argument that names it. Mismatched arguments are not
            // partially matched.
            arguments = parameters.map { parameter ->
                ProjectionImpl(
                    ErrorTypes.create(
                        ErrorKind.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER,
                        (parameter as TypeParameterModel).name.asString()
                    )
                )
            }.toList()
        }
        return TypeFactory.simple(typeAttributes, typeConstructor, arguments, isNullable)
    }

    companion object {
        @JvmStatic
        fun fromAttributes(
            context: Context,
            set: AttributeSet?,
            ints: IntArray,
            i: Int
        ): AppDao {
            // Kind 23. The caller owns the TypedArray and must call recycleAttributes when
            // finished.
            return AppDao(context, context.obtainStyledAttributes(set, ints, i, 0))
        }
    }
}
