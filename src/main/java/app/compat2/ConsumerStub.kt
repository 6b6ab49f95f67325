/*
 * Holds default behaviour for many interfaces: most methods return null or false or do nothing. A
 * few do real work: a monotonic clock, media sources read from a ByteBuffer, a digest or MAC
 * chosen by kind, and module selection that prefers the remote version. The companion's eraseType
 * maps a type parameter to an erased type projection based on raw-ness, flexibility and variance.
 * The only state is kind, which affects getInstance and toString.
 */
package app.compat2

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import app.datastore.CorruptionException
import app.datastore.CorruptionHandler
import builtins.BuiltInsUtil
import crypto.EngineFactory
import descriptors.TypeParameter
import app.core.TabLayout2
import functions.Consumer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.Mac
import lifecycle.PostTextRunnable
import media.ByteBufferDataSource
import media.ToggleIconsListener
import menu.GestureListener
import menu.MenuModel
import modules.VersionPolicy
import modules.VersionSource
import selection.ModuleSelection
import store.Entry
import store.EntryStore
import types.ErasedBound
import types.GradientToolBinding
import types.ProjectionImpl
import types.TextBrushBinding
import types.TypeVariance
import types.attributes.JavaTypeAttributes
import types.attributes.TypeFlexibility

open class ConsumerStub(@JvmField val kind: Int) : Clock, EntryStore, Consumer, CorruptionHandler,
    ToggleIconsListener, GestureListener, VersionPolicy, PostTextRunnable, EngineFactory {

    /**
     * elapsedRealtime counts from boot including deep sleep, so wall-clock changes never move it.
     */
    override fun now(): Long = SystemClock.elapsedRealtime()

    override fun getAll(): List<Any?>? = null

    override fun get(index: Int): Entry? = null

    override fun add(entry: Entry) { /* no-op */ }

    override fun onOpenSubMenu(menu: MenuModel): Boolean = false

    override fun remove(index: Int) { /* no-op */ }

    override fun onClose(menu: MenuModel, allMenusClosing: Boolean) { /* no-op */ }

    override fun onEvent(type: Int, start: Long, end: Long) { /* no-op */ }

    /**
     * data must be a ByteBuffer; it is wrapped in a media data source instead of being read from a
     * file.
     */
    override fun initializeExtractor(extractor: MediaExtractor, data: Any?) {
        val byteBuffer = data as ByteBuffer
        val mediaDataSource = ByteBufferDataSource(byteBuffer)
        extractor.setDataSource(mediaDataSource)
    }

    /**
     * kind 15 gives a SHA-512 digest; every other kind gives an HmacSHA512 Mac, which must be
     * initialised with a key before use.
     */
    override fun getInstance(provider: Provider?): Any {
        return when (kind) {
            15 -> if (provider == null) MessageDigest.getInstance("SHA-512") else MessageDigest.getInstance("SHA-512", provider)
            else -> if (provider == null) Mac.getInstance("HmacSHA512") else Mac.getInstance("HmacSHA512", provider)
        }
    }

    override fun accept(o: Any?) {
        /* no-op */
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any?) {
        val byteBuffer = data as ByteBuffer
        val mediaDataSource = ByteBufferDataSource(byteBuffer)
        retriever.setDataSource(mediaDataSource)
    }

    /**
     * Rethrows, so corruption is never recovered here.
     */
    override fun handleCorruption(exception: CorruptionException): Any {
        throw exception
    }

    /**
     * The remote version is checked first. A non-zero remote sets choice 1 without reading the
     * local version. Otherwise a non-zero local sets -1, and if both are 0 the choice keeps
     * ModuleSelection's default. For example, remote 0 and local 3 give -1.
     */
    override fun selectModule(context: Context, moduleId: String, versions: VersionSource): ModuleSelection {
        val selection = ModuleSelection()
        val remoteVersion = versions.getRemoteVersion(context, moduleId, true)
        selection.remoteVersion = remoteVersion
        if (remoteVersion != 0) {
            selection.choice = 1
        } else {
            val localVersion = versions.getLocalVersion(context, moduleId)
            selection.localVersion = localVersion
            if (localVersion != 0) {
                selection.choice = -1
            }
        }
        return selection
    }

    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun toString(): String {
        return when (kind) {
            2 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun eraseType(
            typeParameter: TypeParameter,
            typeAttr: JavaTypeAttributes,
            typeParameterUpperBoundEraser: TabLayout2,
            erasedUpperBound: ErasedBound
        ): GradientToolBinding {
            val normalizedAttr = if (!typeAttr.isRaw) {
                typeAttr.withFlexibility(TypeFlexibility.INFLEXIBLE)
            } else {
                typeAttr
            }

            return when (normalizedAttr.flexibility) {
                TypeFlexibility.FLEXIBLE_LOWER_BOUND -> {
                    ProjectionImpl(erasedUpperBound, TypeVariance.INVARIANT)
                }
                TypeFlexibility.FLEXIBLE_UPPER_BOUND,
                TypeFlexibility.INFLEXIBLE -> {
                    if (!typeParameter.variance.allowsOutPosition) {
                        val upper = BuiltInsUtil.builtInsOf(typeParameter).nullableAnyType()
                        ProjectionImpl(upper, TypeVariance.INVARIANT)
                    } else {
                        val parameters = erasedUpperBound.typeConstructor().parameters
                        if (parameters.isNotEmpty()) {
                            ProjectionImpl(erasedUpperBound, TypeVariance.OUT_VARIANCE)
                        } else {
                            TextBrushBinding.defaultProjection(typeParameter, normalizedAttr)
                        }
                    }
                }
            }
        }
    }
}
