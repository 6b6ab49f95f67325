/*
 * Provides identity and fixed-value implementations of many interfaces. The few methods with real
 * work are a wall-clock time source, a GIF encoder that writes the decoder's source bytes to a
 * file, module selection that compares local and remote versions, an over-pan size, and a loader
 * built from a registry. Listeners are started right away and never tracked, and the only state is
 * kind.
 */
package app.compat2

import android.content.Context
import android.graphics.Path
import android.util.Log
import androidx.fragment.app.k0_2
import app.animation.ContainerHost
import app.animation.RangeProvider
import app.startup.DelegatingLoader
import app.startup.Loader
import app.startup.LoaderRegistry
import app.startup.Sticker
import app.startup.UrlModel
import crypto.EngineFactory
import encoding.DrawableEncoder
import encoding.EncodeStrategy
import encoding.EncoderOptions
import functions.Function
import gif.FrameLoader
import gif.ImageDrawable
import hosting.HostComponent
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.Provider
import javax.crypto.KeyAgreement
import lifecycle.Lifecycle
import lifecycle.LifecycleListener
import lifecycle.PostTextRunnable
import modules.VersionPolicy
import modules.VersionSource
import resources.ValueHolder
import selection.ModuleSelection
import util.BufferFiles

class IdentityFunction(@JvmField val kind: Int) : Clock, Sticker, Function, VersionPolicy, RangeProvider,
    DrawableEncoder, Lifecycle, PostTextRunnable, EngineFactory {

    /**
     * Always creates kind 11; neither argument is stored.
     */
    constructor(host: HostComponent, fragment: k0_2) : this(11)

    override fun removeListener(listener: LifecycleListener) {
        // No-op by default.
    }

    /**
     * Both branches return SHA-512 with the same provider rule, so kind does not change the
     * result.
     */
    override fun getInstance(provider: Provider?): Any {
        return when (kind) {
            15 -> if (provider == null) {
                MessageDigest.getInstance("SHA-512")
            } else {
                MessageDigest.getInstance("SHA-512", provider)
            }
            else -> if (provider == null) {
                MessageDigest.getInstance("SHA-512")
            } else {
                MessageDigest.getInstance("SHA-512", provider)
            }
        }
    }

    /**
     * Wall-clock time, which can jump when the system clock changes, unlike elapsedRealtime.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    override fun apply(o: Any?): Any? {
        return o
    }

    /**
     * The listener is started right away and no reference is kept, which matches removeListener
     * doing nothing.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    /**
     * Writes the GIF's original encoded bytes. asReadOnlyBuffer gives an independent position, so
     * the decoder's buffer is not moved. Only IOException gives false; a failing cast propagates.
     */
    override fun encode(data: Any?, file: File, options: EncoderOptions): Boolean {
        return try {
            val wrapper = data as ValueHolder
            val builder = wrapper.get() as ImageDrawable
            BufferFiles.writeToFile((builder.state.frameLoader as FrameLoader).decoder.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun getEncodeStrategy(options: EncoderOptions): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Both versions are always read, and a tie goes to local: local 2 with remote 2 gives -1,
     * local 1 with remote 3 gives 1, and both 0 gives 0.
     */
    override fun selectModule(context: Context, moduleId: String, versions: VersionSource): ModuleSelection {
        val result = ModuleSelection()
        result.localVersion = versions.getLocalVersion(context, moduleId)
        val remoteAvailability = versions.getRemoteVersion(context, moduleId, true)
        result.remoteVersion = remoteAvailability
        // 0 when neither version exists, -1 prefers the local module, 1 the remote one.
        result.choice = when {
            result.localVersion == 0 && remoteAvailability == 0 -> 0
            result.localVersion >= remoteAvailability -> -1
            else -> 1
        }
        return result
    }

    /**
     * Allows 10% of the container size. For example, a width of 1080 gives 108.
     */
    fun getOverPan(engine: ContainerHost, horizontal: Boolean): Float {
        val settings = engine.dimensions
        val base = if (horizontal) settings.containerWidth else settings.containerHeight
        return base * 0.1f
    }

    override fun build(registry: LoaderRegistry): Loader {
        return DelegatingLoader(registry.build(UrlModel::class.java, InputStream::class.java), 1)
    }

    override fun toString(): String {
        return when (kind) {
            2 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun getPathFor(f: Float, f1: Float, f3: Float, f4: Float): Path {
            val path = Path()
            path.moveTo(f, f1)
            path.lineTo(f3, f4)
            return path
        }
    }
}
