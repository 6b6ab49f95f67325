// Out of the build: R8-merged library internals of app.common.TaggedHolder (AppBarLayout insets, Glide cross-fade factory, RecyclerView bounds callback, ListAdapter update callback, kotlin-reflect class lookup, lifecycle viewmodel initializers, Lottie network fetch, Retrofit await callback, ads/measurement/sessions/install-referrer internals, OkHttp headers toString); nothing in src/main/java builds a TaggedHolder for these roles and they name classes no library makes public.
package app.common

// imports moved from the app class
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.zzapy
import com.google.android.gms.internal.ads.zzaqd
import com.google.android.gms.internal.ads.zzcca
import com.google.android.gms.internal.ads.zzgtp
import com.google.android.material.appbar.AppBarLayout
import app.transition.TransitionFactory
import app.transition.Transition
import app.transition.NoTransition
import app.transition.CrossFadeFactory
import app.load.DataSource
import app.measurement.ResponseCallback
import app.measurement.MeasurementManager
import app.measurement.AppContext
import app.measurement.IntentLauncher
import app.scroll.BoundsCallback
import app.scroll.ListAdapter
import app.names.ClassIdentifier
import app.descriptors.FragmentLookup
import app.descriptors.FragmentProvider
import app.deserialization.DeserializedFragment
import app.viewmodel.InitializerEntry
import app.viewmodel.InitializerFactory
import app.log.Logger
import app.progress.ProgressState
import app.transport.EventTransformer
import app.transport.Priority
import app.transport.TransportEvent
import app.transport.TransportFactory
import app.transport.TransportFactoryImpl
import app.transport.TransportInfo
import app.schedule.ScheduleCallback
import app.inject.Provider
import app.sessions.SessionEvent
import app.wrappers.PackageManagers
import app.ads.AdFormat
import app.ads.AdRequester
import app.concurrent.PendingFuture
import app.di.InstanceFactory
import app.di.InstanceSource
import app.provider.CachedProvider
import app.settings.ConfigFactory
import app.factories.KindedFactory
import app.factories.WrapperFactory
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlin.reflect.KClass

// Members moved verbatim from TaggedHolder.kt.
class TaggedHolderInternals(val kind: Int, flag: Boolean) {
    /**
     * What target holds depends on the constructor and kind. Each method casts it to the type its
     * role needs, so calling a method on an object built for another role throws
     * ClassCastException.
     */
    var target: Any? = null

    constructor(manager: MeasurementManager) : this(2, false) {
        target = manager.delegate
    }

    constructor(container: ConstraintLayout, image: ImageView) : this(26, false) {
        target = image
    }

    constructor(holder: KindHolder, launcher: IntentLauncher) : this(0, false) {
        target = holder
    }

    /**
     * Builds a chain of cached providers over one InstanceFactory. A KindHolder and a
     * CallbackPair, both of kind 27, and a ConfigFactory are combined by a KindedFactory of kind
     * 19. A WrapperFactory of kind 23 wraps the result and becomes target. Each provider is built
     * from ones created before it, so these lines must keep this order.
     */
    constructor(source: InstanceSource) : this(28, false) {
        val instance = InstanceFactory(source)
        val holderProvider = CachedProvider.of(KindHolder(instance, 27))
        val pairProvider = CachedProvider.of(CallbackPair(27, instance, holderProvider))
        val configProvider = CachedProvider.of(ConfigFactory(instance))
        val combinedProvider = CachedProvider.of(KindedFactory(pairProvider, configProvider, instance, 19))

        this.target = CachedProvider.of(WrapperFactory(combinedProvider, 23))
    }

    /**
     * toTypedArray copies the builder's list, so strings added to the builder later do not reach
     * this object. toString for kind 27 reads the copy as alternating names and values.
     */
    constructor(builder: KindHolder) : this(27, false) {
        val items = builder.target as ArrayList<String>
        this.target = items.toTypedArray()
    }

    /**
     * Kind 18 gets a list, 22 a hash map, and every other kind an insertion-ordered map, so
     * initializers keep the order they were added in.
     */
    constructor(kind: Int) : this(kind, false) {
        target = when (kind) {
            18 -> ArrayList<Any?>()
            22 -> HashMap<Any?, Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }
    /**
     * This works only for kind 18, whose target is an ArrayList. addParam("a", 1) appends "a=1",
     * and toString then prints [a=1].
     */
    fun addParam(key: String, value: Any?) {
        val params = this.target as ArrayList<String>
        params.add("$key=$value")
    }
    /**
     * When fitsSystemWindows is off, null is stored, so turning it on later counts as a change.
     * The incoming insets are returned as they came in both cases.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBar = target as AppBarLayout
        val newInsets = if (appBar.fitsSystemWindows) insets else null
        // Layout is requested only when the insets that apply change, which stops repeated inset
        // dispatches from causing relayout loops.
        if (appBar.lastInsets != newInsets) {
            appBar.lastInsets = newInsets
            // Drawing stays on only with a status-bar foreground and a top inset above zero;
            // otherwise setWillNotDraw(true) skips onDraw.
            appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return insets
    }
    override fun onResponse2(url: String, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) =
        (target as MeasurementManager).handleResponse(url, status, error, body, headers)
    /**
     * Clearing the last progress lets the next task report progress starting from zero again.
     */
    override fun onFailure() = with (target as ProgressCallback) {
        this.onFailure()
        ProgressState.lastProgress = 0
    }
    /**
     * Loads from the memory cache get the shared NoTransition instance; every other data source
     * gets the single CrossFadeFactory kept in target.
     */
    override fun createTransition(dataSource: DataSource, firstResource: Boolean): Transition {
        val transition: Transition
        if (dataSource == DataSource.MEMORY_CACHE) {
            transition = NoTransition.instance
        } else {
            // The cross-fade transition is created once and reused
            if (target as CrossFadeFactory? == null) {
                target = CrossFadeFactory()
            }
            transition = target as CrossFadeFactory
        }
        return transition
    }
    override fun getParentStart(): Int = (this.target as RecyclerView.LayoutManager).paddingTop

    override fun getChildAt(position: Int): View? = (this.target as RecyclerView.LayoutManager).getChildAt(position)

    /**
     * Decorated edges include item decorations. Subtracting topMargin and adding bottomMargin
     * extends the bounds to the outer margins, so a decorated top of 100 with a top margin of 8
     * gives 92.
     */
    override fun getTopWithMargin(view: View): Int =
        (view.layoutParams as RecyclerView.LayoutParams).let { layoutParams ->
            (target as RecyclerView.LayoutManager).getDecoratedTop(view) - layoutParams.topMargin
        }

    override fun getBottomWithMargin(view: View): Int =
        (view.layoutParams as RecyclerView.LayoutParams).let { layoutParams ->
            (target as RecyclerView.LayoutManager).getDecoratedBottom(view) + layoutParams.bottomMargin
        }

    /**
     * Together with getParentStart this measures the padded area: height 1000, paddingTop 20 and
     * paddingBottom 30 give a range from 20 to 970.
     */
    override fun getScrollRange(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        return layoutManager.height - layoutManager.paddingBottom
    }
    /**
     * Positions and counts reach the adapter's update callback unchanged, with no offset or check.
     */
    fun onRangeInserted(startPosition: Int, count: Int) = (this.target as ListAdapter).updateCallback.onInserted(startPosition, count)

    fun onRangeRemoved(startPosition: Int, count: Int) = (this.target as ListAdapter).updateCallback.onRemoved(startPosition, count)
    /**
     * Every package fragment for the class's package is searched, and the first
     * DeserializedFragment that resolves the class wins. Other fragment types are skipped, and
     * null means no fragment resolved it.
     */
    override fun findClass(classId: ClassIdentifier): ResolvedClass? {
        val packageFqName = classId.packageFqName
        for (fragment in FragmentLookup.fragmentsFor(target as FragmentProvider, packageFqName)) {
            if (fragment is DeserializedFragment) {
                val found = fragment.classResolver.findClass(classId)
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }
    fun addInitializer(clazz: KClass<*>, initializer: Function1<*, *>) {
        // Only the default kind constructor stores a LinkedHashMap. Kind 18's ArrayList and kind
        // 22's plain HashMap both fail this cast.
        val map = this.target as LinkedHashMap<KClass<*>, InitializerEntry>

        // Registering the same class twice throws, so each class has at most one initializer.
        require(!map.containsKey(clazz)) { "A `initializer` with the same `clazz` has already been added: ${clazz.qualifiedName}." }

        map[clazz] = InitializerEntry(clazz, initializer)
    }

    /**
     * A new factory is built from the current values on every read, in registration order, so an
     * initializer added later shows up in the next read.
     */
    val initializers: InitializerFactory
        get() = InitializerFactory(*(target as LinkedHashMap<KClass<*>, InitializerEntry>).values.toTypedArray())
    @Throws(IOException::class)
    fun fetchFromStream(context: Context, url: String, stream: InputStream, contentType: String?, cacheKey: String?): LottieComposition {
        // With no content type the text defaults to JSON, so only the URL path can then select zip
        // or gzip. For example, a.tgs?x=1 takes the gzip branch because the query is split off
        // first.
        val type = contentType ?: "application/json"
        val isZip = type.contains("application/zip")
        // target must be the cache KindHolder. It is cast even when cacheKey is null and the cache
        // goes unused.
        val cache = target as KindHolder
        val extension: FileExtension
        val result: LottieComposition
        // The content type or a ".lottie" URL path, ignoring any query, selects zip handling;
        // ".tgs" or a gzip type selects gzip; anything else is read as plain JSON.
        if (!isZip && !type.contains("application/x-zip") && !type.contains("application/x-zip-compressed")
            && !url.split("?")[0].endsWith(".lottie")) {
            if (!type.contains("application/gzip") && !type.contains("application/x-gzip")
                && !url.split("?")[0].endsWith(".tgs")) {
                Logger.debug()
                extension = FileExtension.JSON
                result = if (cacheKey != null) {
                    // With a cache key, the stream is first written to a temporary file and parsed
                    // from that file, so the cached bytes are the ones that were parsed.
                    val file = cache.writeTempCacheFile(url, stream, extension)
                    LottieCompositions.fromJsonInputStream(url, FileInputStream(file.absolutePath))
                } else {
                    // Without a cache key the stream is parsed directly and nothing is written to
                    // disk. null is passed where the cached branches pass the url.
                    LottieCompositions.fromJsonInputStream(null, stream)
                }
            } else {
                Logger.debug()
                extension = FileExtension.GZIP
                result = if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, extension)
                    LottieCompositions.fromJsonInputStream(url, GZIPInputStream(FileInputStream(file)))
                } else {
                    LottieCompositions.fromJsonInputStream(null, GZIPInputStream(stream))
                }
            }
        } else {
            Logger.debug()
            extension = FileExtension.ZIP
            result = if (cacheKey != null) {
                val file = cache.writeTempCacheFile(url, stream, extension)
                // Only the zip path needs the context; the JSON and gzip paths parse without it.
                LottieCompositions.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                LottieCompositions.fromZipStream(context, ZipInputStream(stream), null)
            }
        }
        // Move the temporary cache file to its final name once parsing succeeded
        if (cacheKey != null && result.value != null) {
            // The name comes from filenameForUrl with the temp flag true, and every ".temp" in the
            // full path is then removed to form the final name.
            val fileName = KindHolder.filenameForUrl(url, extension, true)
            val file = File(cache.parentDir(), fileName)
            val newPath = file.absolutePath.replace(".temp", "")
            val newFile = File(newPath)
            val renamed = file.renameTo(newFile)
            Logger.debug()
            // A failed rename only logs a warning; the parsed result is still returned.
            if (!renamed) {
                Logger.warning("Unable to rename cache file " + file.absolutePath + " to " + newFile.absolutePath + ".")
            }
        }
        // When result.value is null the rename block is skipped, and the file written above keeps
        // its temporary name.
        return result
    }
    override fun onProgress(progress: Float) {
        // toInt truncates toward zero, so 0.999 gives 99, and 0.004 gives 0, which is never
        // forwarded.
        val i = (progress * 100).toInt()
        // Progress is forwarded only within 1 to 100 and never backwards. For example 0.42 gives
        // 42, and a later 0.40 is dropped.
        if (i > 0 && i <= 100 && ProgressState.lastProgress <= i) {
            // lastProgress lives on ProgressState, not on this holder, so every holder in this
            // role shares it. onSuccess and onFailure set it back to 0.
            ProgressState.lastProgress = i
            (target as ProgressCallback).onProgress(i)
        }
    }

    override fun onSuccess() {
        (target as ProgressCallback).onSuccess()
        ProgressState.lastProgress = 0
    }
    override fun zza(zzaqd: zzaqd) {
        (target as zzcca).zzd(zzaqd)
    }
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A non-2xx response resumes the coroutine with an HttpException rather than with a null
        // body.
        val successful = response.raw().isSuccessful
        val continuation = this.target as CancellableContinuation<Any?>
        if (successful) {
            // A successful response with no body resumes the coroutine with null.
            continuation.resumeWith(Result.success(response.body()))
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    /**
     * The suspended call resumes by throwing this throwable at its suspension point.
     */
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        val result = Result.failure<Any?>(throwable)
        (this.target as CancellableContinuation<Any?>).resumeWith(result)
    }
    /**
     * Builds a banner-format request with the requester's own context, an empty Bundle, null for
     * the other objects and 0 for the count, then returns what zza gives for it.
     */
    override fun zza(): PendingFuture {
        val requester = this.target as AdRequester
        return requester.createRequest(requester.requestContext, null, AdFormat.BANNER.name, null, null, 0, null, Bundle(), null).zza()
    }
    /**
     * Every call fetches the transport factory from the provider again. The event is scheduled
     * with default priority under the session transport name, encoded by an EventTransformer of
     * kind 29 over this object, with ScheduleCallback(2) passed as the schedule callback.
     */
    fun sendSessionEvent(sessionEvent: SessionEvent) {
        val transportFactory = (target as Provider).get() as TransportFactory
        val transportInfo = TransportInfo("json")
        val transformer = EventTransformer(this, 29)
        (transportFactory as TransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", transportInfo, transformer)
            .schedule(TransportEvent(sessionEvent, Priority.DEFAULT, null), ScheduleCallback(2))
    }
    /**
     * A missing PackageManager and any exception while reading the version both log a warning and
     * return false. Only an installed com.android.vending at or above the version code gives true.
     */
    fun isPlayStoreCompatible(): Boolean {
        val appContext = target as AppContext
        return try {
            val packageManager = PackageManagers.of(appContext.context)
            if (packageManager == null) {
                val logger = appContext.logger
                AppContext.checkInitialized(logger)
                logger.warn.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                false
            } else {
                val versionCode = packageManager.getPackageInfo(128, "com.android.vending").versionCode
                // Play Store versions below this code are treated as incompatible; any failure to
                // read the version also counts as incompatible.
                versionCode >= 80837300
            }
        } catch (e: Exception) {
            val logger = appContext.logger
            AppContext.checkInitialized(logger)
            logger.warn.log("Failed to retrieve Play Store version for Install Referrer", e)
            false
        }
    }
    /**
     * The output depends on kind: kind 18 prints the parameter list, kind 27 the name and value
     * lines, and any other kind Object's default text.
     */
    override fun toString(): String = when (kind) {
        18 -> (target as ArrayList<*>).toString()
        27 -> {
            // Pairs of name and value, one pair per line
            val builder = StringBuilder()
            val namesAndValues = target as Array<String>
            // Even indexes hold names and odd indexes hold values, so a trailing unpaired entry is
            // skipped. Four entries give two lines.
            for (i in 0 until namesAndValues.size / 2) {
                builder.append(namesAndValues.getOrNull(i * 2))
                builder.append(": ")
                builder.append(namesAndValues.getOrNull(i * 2 + 1))
                builder.append("\n")
            }
            // The entries A, 1, B, 2 give "A: 1\nB: 2\n", with a newline after the last pair as
            // well.
            builder.toString()
        }
        else -> super.toString()
    }
}
