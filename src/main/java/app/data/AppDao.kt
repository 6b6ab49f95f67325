package app.data

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.IconCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessagingService
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import com.brirevio.design.digital.businessadsmaker.model.KeyWord.KeyWordModelItem
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment
import com.brirevio.design.digital.businessadsmaker.search.model.SearchModel
import com.brirevio.design.digital.businessadsmaker.utility.WrapContentStaggeredGridLayoutManager
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref
import adapters.SearchResultAdapter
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
import app.measurement.DataCodecs
import common.NetworkCallback
import common.NetworkResultHandler
import compat.ResourceCompat
import components.PaintBinding
import components.ResolverComponents
import coroutines.AppDispatchers
import coroutines.GlobalLaunchScope
import coroutines.Launcher
import decode.DecodeOptions
import descriptors.ClassDescriptorModel
import descriptors.ClassifierWithParameters
import descriptors.TypeParameterModel
import descriptorutils.DescriptorNames
import dialogs.DialogActionListener
import dispatch.MainDispatcherHolder
import encoding.EncodingException
import encoding.ObjectEncoder
import encodingconfig.FallbackEncoder
import engine.ResourceEngine
import engine.ResourceHandle
import engine.ResourceJob
import app.entities.RecentImageEntity as SavedEntity
import erasure.TypeEraser
import errors.ErrorKind
import errors.ErrorTypes
import events.EventPriority
import firebaseapp.AppInstance
import fonts.FontLoader
import gif.AnimatedDrawable
import http.ApiCall
import http.ApiResponse
import http.RequestCallback
import imaging.BitmapResourceWrapper
import imaging.ImageSource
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
import listeners.ScrollListener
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
import paint.PaintRunnable
import paint.SaveImageTask
import params.MessageParams
import pooling.ObjectPool
import pools.ObjectFactory
import pools.Poolable
import pools.Resetter
import primitives.JvmPrimitive
import projections.ProjectionHelper
import protoencoding.ProtoEncoderContext
import qrcode.QrSaveTask
import ranges.IndexRange
import realtime.CacheClient
import realtime.FetchHandler
import realtime.MetadataClient
import realtime.RealtimeConnection
import remote.FailureTask
import remote.RemoteRepository
import remote.ResponseTask
import resolve.ResolverContext
import resolvers.ClassResolverHolder
import scopes.MemberScopeModel
import search.ItemComparator
import search.SearchItemCallback
import state.SharedState
import storage.StorageManagerModel
import tasks.DownloadRunnable
import text.StringCase
import transcode.GifBytesTranscoder
import transcode.Transcoder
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
import ui.hideView
import ui.logDebug
import ui.logWithTag
import ui.revealView
import ui.showView
import util.Checks
import util.WrappedInputStream
import viewmodels.SearchViewModel
import views.ViewLookup
import widget.DrawableManager
import widget.FontCallback
import widget.QueryTextListener

class AppDao : NetworkCallback, DialogActionListener, RequestCallback, ImageSource, QueryTextListener, Transcoder {
    // Selects which of the merged roles this instance plays.
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    constructor(
        kind: Int,
        z: Boolean,
    ) {
        this.kind = kind
    }

    /**
     * Arguments are stored rotated, not in order: the first argument lands in third, the second in
     * first and the third in second. Callers must pass them in that order.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = second
        this.second = third
        this.third = first
    }

    /**
     * Stores the three arguments in the order given. The Boolean only tells this overload apart
     * from the rotating four-argument one above.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, z: Boolean) {
        this.kind = kind

        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 0: first is the database used by findByName and insertAll. The entity adapter in second
     * is given this instance.
     */
    constructor(b1: AppDatabase_Impl) {
        this.kind = 0

        third = DataCodecs.Companion
        first = b1
        second = SearchInsertionAdapter(b1, this, 3)
        converters = third
    }

    constructor(layout: ConstraintLayout, b1: ImageButton, c1: View, d: RecyclerView) {
        this.kind = 17
        first = b1
        second = c1
        third = d
    }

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
     * Kind 5 builds the three mutable parallel lists that insertSorted needs. Every other kind
     * gets immutable empty lists, which throw on add, and leaves third null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (this.kind) {
            5 -> {
                first = ArrayList<Any?>()
                second = ArrayList<Any?>()
                third = ArrayList<Any?>()
            }

            else -> {
                first = Collections.emptyList<Any?>()
                second = Collections.emptyList<Any?>()
            }
        }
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

    /**
     * Kind 7 saves the painted view; every other kind saves the QR bitmap in second. Both set the
     * flag in third once the save path has run.
     */
    override fun onConfirm(dialog: CustomDialog) {
        val scope = GlobalLaunchScope

        when (kind) {
            7 -> {
                dialog.dismiss()
                val b1 = first as PaintBinding
                // The bitmap takes the view's current size. A view not yet laid out (width or
                // height 0) makes createBitmap throw.
                val bitmap =
                    Bitmap.createBitmap(
                        b1.paintView.width,
                        b1.paintView.height,
                        Bitmap.Config.ARGB_8888
                    )
                val canvas = Canvas(bitmap)
                b1.paintView.draw(canvas)

                val c1 = second as PaintMainActivity
                val x = Ref.ObjectRef<File>()
                val i = Build.VERSION.SDK_INT
                // Below API 30 the folder is app_name under external storage. From API 30 on it
                // sits under the app's own Pictures directory.
                val file: File = if (i < Build.VERSION_CODES.R) {
                    File(Environment.getExternalStorageDirectory(), c1.getString(R.string.app_name))
                } else {
                    File(
                        c1.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        c1.getString(R.string.app_name)
                    )
                }
                x.element = file
                if (!file.exists()) {
                    x.element.mkdirs()
                }
                if (i >= Build.VERSION_CODES.R) {
                    val s1 = System.currentTimeMillis().toString() + ".png"
                    val s2: String =
                        arrayOf(
                            Environment.DIRECTORY_PICTURES,
                            "/",
                            c1.getString(R.string.app_name)
                        ).joinToString("")
                    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    // If the MediaStore insert or the stream open returns null, no image is
                    // written and the recorded path is blank. The path is built from the relative
                    // folder, not from the returned URI.
                    val s3: String = run b@{
                        val stream: OutputStream
                        if (i >= Build.VERSION_CODES.Q) {
                            val values = ContentValues()
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, s1)
                            values.put(
                                MediaStore.MediaColumns.MIME_TYPE,
                                "image/png"
                            )
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, s2)
                            val contentResolver: ContentResolver = c1.getContentResolver()
                            val uri1 = c1.getContentResolver().insert(uri, values) ?: return@b ""
                            stream = contentResolver.openOutputStream(uri1) ?: return@b ""
                        } else {
                            val absolutePath =
                                Environment.getExternalStoragePublicDirectory(s2).absolutePath
                            val image = File(absolutePath, s1)
                            if (!File(absolutePath).exists()) {
                                File(absolutePath).mkdir()
                            }
                            stream = FileOutputStream(image)
                        }
                        stream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        "/storage/emulated/0/$s2/$s1"
                    }
                    SharedState.setImagePath(s3)
                    SharedState.fromPaint = true
                    SharedState.fromQrCode = false
                    SharedState.aspectRatio = c1.getImageRatio(s3)[0]
                    if (!SharedState.premiumUser) {

                        c1.startActivity(Intent(c1, ViewActivity::class.java))
                    } else {

                        c1.startActivity(Intent(c1, ViewActivity::class.java))
                    }
                } else {

                    // Below API 30 the PNG is written synchronously as <millis>.png before the
                    // follow-up task starts. The task receives the same file reference.
                    val s1 = x.element.absolutePath + File.separator + System.currentTimeMillis()
                        .toString() + ".png"
                    val file1 = File(s1)
                    x.element = file1
                    val out = FileOutputStream(x.element)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.close()
                    Launcher.launch(
                        scope,
                        null,
                        null,
                        SaveImageTask(
                            x,
                            c1,
                            file1,
                            null
                        ),
                        3
                    )
                }
                (third as Ref.BooleanRef).element = true
            }
            else -> {
                dialog.dismiss()
                val bitmap = second as Bitmap?

                if (bitmap != null) {
                    val b1 = first as GenerateFragment

                    val x = Ref.ObjectRef<File>()
                    val i = Build.VERSION.SDK_INT
                    val file: File = if (i < Build.VERSION_CODES.R) {
                        File(Environment.getExternalStorageDirectory(), b1.getString(R.string.app_name))
                    } else {
                        File(
                            b1.requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            b1.getString(R.string.app_name)
                        )
                    }
                    x.element = file
                    if (!file.exists()) {
                        x.element.mkdirs()
                    }
                    if (i >= Build.VERSION_CODES.R) {
                        val s1 = System.currentTimeMillis().toString() + ".png"
                        val s2: String =
                            arrayOf(
                                Environment.DIRECTORY_PICTURES,
                                "/",
                                b1.getString(R.string.app_name)
                            ).joinToString("")
                        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        val s3: String = run b@{
                            val stream: OutputStream
                            if (i >= Build.VERSION_CODES.Q) {
                                val values = ContentValues()
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, s1)
                                values.put(
                                    MediaStore.MediaColumns.MIME_TYPE,
                                    "image/png"
                                )
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, s2)
                                val contentResolver: ContentResolver = b1.requireActivity().getContentResolver()
                                val uri1 = b1.requireActivity().getContentResolver().insert(uri, values)
                                    ?: return@b ""
                                stream = contentResolver.openOutputStream(uri1) ?: return@b ""
                            } else {
                                val absolutePath =
                                    Environment.getExternalStoragePublicDirectory(s2).absolutePath
                                val image = File(absolutePath, s1)
                                if (!File(absolutePath).exists()) {
                                    File(absolutePath).mkdir()
                                }
                                stream = FileOutputStream(image)
                            }
                            stream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                            "/storage/emulated/0/$s2/$s1"
                        }
                        SharedState.setImagePath(s3)
                        SharedState.fromPaint = false
                        SharedState.fromQrCode = true
                        // QR codes are square, so the ratio is fixed rather than measured from the
                        // file.
                        SharedState.aspectRatio = "1:1"
                        val m_ = b1.requireActivity()
                        b1.startActivity(Intent(m_, ViewActivity::class.java))
                    } else {

                        val s1 = x.element.absolutePath + File.separator + System.currentTimeMillis()
                            .toString() + ".png"
                        val file1 = File(s1)
                        x.element = file1
                        val out = FileOutputStream(x.element)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.close()
                        Launcher.launch(
                            scope,
                            null,
                            null,
                            QrSaveTask(
                                x,
                                b1,
                                file1,
                                null
                            ),
                            3
                        )
                    }

                }
                (third as Ref.BooleanRef).element = true
            }
        }

    }

    /**
     * Keeps three parallel lists sorted ascending by d1, then by d2. first holds the labels, third
     * the d1 keys and second the d2 keys. All three must stay the same length, so they are only
     * ever inserted at the same index.
     */
    fun insertSorted(s1: String, d1: Double, d2: Double) {
        var i = 0
        val b1: ArrayList<String> = this.first as ArrayList<String>
        val c1: ArrayList<Double> = second as ArrayList<Double>
        val d3: ArrayList<Double> = third as ArrayList<Double>
        while (i < b1.size) {
            val value1: Double = d3[i]
            val value2: Double = c1[i]
            // This stops at the first entry that sorts after the new one, so an entry equal on
            // both keys goes after the ones already there. For example, with keys (1,5),(2,1),
            // inserting (1,3) lands at index 0 and inserting (1,5) lands at index 1.
            if (d1 < value1 || value1 == d1 && d2 < value2) {
                break
            }
            i++
        }
        b1.add(i, s1)
        // Note the swap: d1 goes into third and d2 into second. This matches the reads at the top
        // of the loop.
        d3.add(i, d1)
        c1.add(i, d2)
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

    /**
     * Suggestions are rebuilt on every change: a trimmed, case-insensitive substring match over
     * the stored keywords. A null or empty query clears the list but leaves the adapter showing
     * its old items.
     */
    override fun onQueryTextChange(s1: String?) {
        logDebug("Query Text Change: $s1")
        val c1 = second as ArrayList<Any?>
        c1.clear()
        val b1 = first as SearchDataActivity

        with(b1) {
            showView(requireBinding().suggestionScroll as NestedScrollView)
            showView(requireBinding().headerLayout as ConstraintLayout)
            showView(requireBinding().recentRecycler as RecyclerView)
            showView(requireBinding().titleText as TextView)
            showView(requireBinding().keywordRecycler as RecyclerView)
            hideView(requireBinding().resultScroll as NestedScrollView)
            if (s1 != null && s1.length > 0) {
                val matches = ArrayList<KeyWordModelItem>()
                for (string in third as ArrayList<KeyWordModelItem>) {
                    if (string.getName()
                            .lowercase()
                            .trim()
                            .contains(s1.lowercase().trim())
                    ) {
                        matches.add(string)
                    }
                }

                for (item in matches) {
                    // At most 8 suggestions are kept, since items are added one at a time from an
                    // empty list.
                    if (c1.size != 8) c1.add(
                        SearchModel(
                            item.getName()
                        )
                    )
                }

                suggestionAdapter?.let { adapter ->
                    val items = adapter.items as ArrayList<Any?>
                    items.clear()
                    items.addAll(c1)
                    adapter.refresh()
                }
            }
        }

    }

    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        val stream = (first as com.bumptech.glide.load.data.i_2).b as RecyclableInputStream
        stream.reset()
        return MediaUtils.getType(third as ArrayList<*>, stream, second as ByteArrayPool)
    }

    override fun onQueryTextSubmit(m: String?) {
        logWithTag("Click Submite", "ALEXMORGANIIIII")
        val b1 = first as SearchDataActivity
        with(b1) {
            Log.d(tag, "onQueryTextSubmit: 1 $m  $lastQuery")
            // Submits are ignored while searching is disabled, and when the same query is
            // submitted again while results are already visible.
            if (!canSearch) {
                return
            }
            if (lastQuery == m && (requireBinding().resultScroll as NestedScrollView).visibility == View.VISIBLE) {
                Log.d(tag, "onQueryTextSubmit: return  2")
                return
            }
            Log.d(tag, "onQueryTextSubmit: done  $m  $lastQuery")
            showView(requireBinding().progressLayout as FrameLayout)
            hideView(requireBinding().emptyLayout as ConstraintLayout)
            // A null query throws here, after the progress layout has been shown.
            lastQuery = m!!
            Log.d(tag, "onQueryTextSubmit: 2 $m  $m")
            page = 1
            // 2 when results were hidden and 0 when they were already showing.
            scrollState = if ((requireBinding().resultScroll as NestedScrollView).visibility == View.GONE) 2 else 0
            isLastPage = false
            Log.d(tag, "flProgressbarLayout: show(1)")
            isProgressVisible = true
            (requireBinding().searchView as SearchView).clearFocus()
            isSuggestionOpen = false
            // The placeholder suggestion resets paging and focus but starts no load and leaves the
            // search view enabled.
            if (m == "No Suggestions") {
                return
            }
            (requireBinding().searchView as SearchView).isEnabled = false
            (requireBinding().searchView as SearchView).isFocusable = false
            Log.wtf("FATZ", "setUpQueryRecyclerView: 2211 1: $m | ${!isResultLoaded}")
            if (!isResultLoaded) {
                resultAdapter?.let {
                    val removeCount = it.items.size
                    // Items are removed one by one and then announced as a single range, so the
                    // adapter gets one notification.
                    if (removeCount > 0) {
                        for (i in 0 until removeCount) {
                            it.items.removeAt(0)
                        }
                        it.notifyItemRangeRemoved(0, removeCount)
                    }
                }
                revealView(requireBinding().progressLayout as FrameLayout)
                hideView(requireBinding().noResultLayout as FrameLayout)
                isResultMode = true
                logWithTag("Set Up Query Recycler View", "ALEXMORGANIIIII")
                WrapContentStaggeredGridLayoutManager(2).apply {
                    (requireBinding().resultRecycler as RecyclerView).layoutManager = this
                }
                (requireBinding().resultRecycler as RecyclerView).itemAnimator = null
                (requireBinding().resultRecycler as RecyclerView).isNestedScrollingEnabled = false
                (requireBinding().resultRecycler as RecyclerView).setHasFixedSize(false)
                // A fresh adapter, layout manager and scroll listener are installed on each search
                // that has no loaded result, and loading starts at page 1.
                resultAdapter = SearchResultAdapter(
                    viewModelLazy.value as SearchViewModel,
                    this, this,
                    ArrayList(),
                    requireBinding().resultRecycler as RecyclerView,
                    ItemComparator(1),
                    SearchItemCallback(this, 0), 1
                ).apply {
                    setPagingEnabled(true)
                }
                (requireBinding().resultRecycler as RecyclerView).adapter = resultAdapter

                requireBinding().let {
                    (it.resultScroll as NestedScrollView).setOnScrollChangeListener(ScrollListener(20, this, m))
                }
                loadResults(1, m)
            }
        }
    }

    // The RecentImageEntity DAO role (kind 0): first holds the database, second the insertion
    // adapter and third the type converters.
    val db: AppDatabase_Impl
        get() = first as AppDatabase_Impl

    @JvmField
    var converters: Any? = null

    fun findRecentByPath(path: String): SavedEntity? = findByName(path)

    suspend fun insertRecent(vararg entities: SavedEntity): Any? = insertAll(*entities)

    /** Every recent image, newest first. */
    fun getRecentImages(): List<SavedEntity> = MigrationHelper.performBlocking(db, true, false) { _ ->
        queryRows(db, "SELECT * FROM RecentImageEntity ORDER BY time DESC", emptyArray(), ::recentImageRows)
    }

    fun findByName(s1: String): SavedEntity? {
        val task = { _: Any? -> queryRows(first as AppDatabase_Impl, "SELECT * FROM RecentImageEntity WHERE image = ?", arrayOf(s1), ::recentImageRows).firstOrNull() }
        return MigrationHelper.performBlocking(first as AppDatabase_Impl, true, false, task) as SavedEntity?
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

    /**
     * Re-enabling is posted to the main thread after one second rather than run at once.
     */
    override fun onDismiss() {
        when (kind) {
            7 -> {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(PaintRunnable(first as PaintBinding, 2), 1000)
            }
            else -> {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(com.facebook.bolts.f_2(first as GenerateFragment, 21), 1000)
            }
        }
    }

    /**
     * Failures are handled on the main dispatcher and responses on the io dispatcher.
     */
    override fun onFailure(p0: ApiCall, e1: Throwable) {
        Launcher.launch(
            Launcher.scopeOf(MainDispatcherHolder.dispatcher),
            null,
            null,
            FailureTask(
                first as RemoteRepository,
                e1,
                null
            ),
            3
        )
    }

    override fun onResponse(p0: ApiCall, t: ApiResponse?) {
        val scope = Launcher.scopeOf(AppDispatchers.io)
        Launcher.launch(
            scope,
            null,
            null,
            ResponseTask(
                t,
                first as RemoteRepository,
                second as kotlin.jvm.internal.v_2,
                third as String,
                null
            ),
            3
        )
    }

    override fun onPrepare(dialog: CustomDialog) {
        when (kind) {
            7 -> {
                Log.wtf("FATZ", "onPositive: PaintXClick")
                dialog.dismiss()
                val b1 = first as PaintBinding
                b1.actionButton.isEnabled = true
            }
            else -> {
                Log.wtf("FATZ", "onPositive: QRCode Click")
                dialog.dismiss()
                val b1 = first as GenerateFragment

                (b1.binding.saveButton as ImageButton).isEnabled = true
            }
        }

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

    suspend fun insertAll(vararg entities: SavedEntity): Any? {
        return MigrationHelper.performSuspending(
            { _: Any? -> (second as SearchInsertionAdapter).insert(entities) },
            first as AppDatabase_Impl,
            false,
            true
        )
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
        fun inflateEditItem(layoutInflater: LayoutInflater): AppDao {
            // Both views must exist, or the method throws with the missing view's resource name.
            // The five-argument constructor keeps them in order as kind 18.
            val inflate: View = layoutInflater.inflate(R.layout.tv_ed_items, null as ViewGroup?, false)
            val findViewById: TextInputEditText? =
                ViewLookup.findChild(inflate, R.id.ed) as TextInputEditText?
            if (findViewById != null) {
                val findViewById2: TextInputLayout? =
                    ViewLookup.findChild(inflate, R.id.filledTextField) as TextInputLayout?
                if (findViewById2 != null) {
                    return AppDao(
                        inflate as RelativeLayout,
                        findViewById,
                        findViewById2,
                        18,
                        false
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + (
                        inflate.getResources()
                            .getResourceName(R.id.filledTextField)
                    )
                )
            }
            throw NullPointerException("Missing required view with ID: " + (inflate.getResources()
                .getResourceName(R.id.ed)))
        }

        @JvmStatic
        fun inflateColorHolder(inflater: LayoutInflater, group: ViewGroup?): AppDao {
            val view = inflater.inflate(R.layout.color_holder_big, group, false)
            val view1 = ViewLookup.findChild(view, R.id.colorHoldingImageView) as ImageView?
            if (view1 != null) {
                val view2 = ViewLookup.findChild(view, R.id.colorSelectionIndicator) as ImageView?
                if (view2 != null) {
                    // Kind 16 holder: first is the colour image and second is the selection
                    // indicator.
                    return AppDao(view as ConstraintLayout, view1, view2, 16, false)
                }
                throw NullPointerException(
                    "Missing required view with ID: " + (
                        view.getResources().getResourceName(R.id.colorSelectionIndicator)
                    )
                )
            }
            throw NullPointerException(
                "Missing required view with ID: " + (
                    view.getResources().getResourceName(R.id.colorHoldingImageView)
                )
            )
        }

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
