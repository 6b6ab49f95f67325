/*
 * Uses one class, holding an untyped owner and an int kind, for several callback roles. These are
 * building an asset or URI model loader, handing a completer to a stored function, reporting an
 * impression when a display timer ends, and creating URI or asset fetchers. Each member casts
 * owner to its own role's type, so an instance only works with the members that match what owner
 * holds.
 */
package app.callbacks2

// Members of ListenerAdapter that are decompiled library internals merged into it: Glide's asset/uri
// model-loader factories and their DataFetchers (AssetUriLoader / UriLoader, R8 fetchers a and k_2),
// concurrent-futures' CallbackToFutureAdapter.Resolver and Firebase In-App Messaging's impression timer.
// Not served in these forms, so this file stays out of the build; ListenerAdapter keeps the app's roles.

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import app.fiam.Logging
import app.fiam.TimerCallback
import app.fiamcore.DisplayCallbacks
import app.fiamdisplay.DisplayTimerHost
import app.futures.Completer
import app.futures.Resolver
import app.loader.AssetFetcherFactory
import app.loader.AssetLoader
import app.loader.ModelLoader
import app.loader.ModelLoaderFactory
import app.loader.MultiModelLoaderFactory
import app.loader.UriFetcherFactory
import app.loader.UriLoader
import com.bumptech.glide.load.data.DataFetcher

abstract class ListenerAdapterLibraryInternals(@JvmField var owner: Any?, @JvmField val kind: Int) {

    /**
     * The function becomes owner and kind is fixed at 5. build therefore treats this instance as a
     * URI loader, and attachCompleter invokes the function.
     */
    constructor(
        callback: (Completer) -> Any?
    ) : this(callback, 5)


    override fun build(factory: MultiModelLoaderFactory): ModelLoader {
        // Only kind 1 builds an asset loader; all other kinds, including those meant for other
        // purposes, build a URI loader.
        return when (kind) {
            1 -> {
                // For kind 1, owner must be an AssetManager; this instance is passed along beside
                // it.
                AssetLoader(0, owner as AssetManager, this)
            }
            else -> {
                UriLoader(this)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: Completer): Any? {
        // owner must be the function given to the completer constructor; any other kind throws
        // here.
        return (owner as (Completer) -> Any?).invoke(completer)
    }

    /**
     * owner must be a DisplayTimerHost. When the message or the callbacks are missing, the timer
     * ends without any report.
     */
    override fun onFinish() {
        (owner as DisplayTimerHost).apply {
            // The impression is reported only when both the message and the callbacks exist.
            if (display.inAppMessage != null && display.callbacks != null) {
                Logging.info("Impression timer onFinish for: ${display.inAppMessage!!.campaignMetadata.campaignId}")
                (display.callbacks as DisplayCallbacks).impressionDetected()
            }
        }
    }

    override fun createFetcher(uri: Uri): DataFetcher<*> {
        // The trailing 1 and 0 are passed through unchanged to the library fetchers.
        return com.bumptech.glide.load.data.a((owner as ContentResolver), uri, 1)
    }

    override fun buildFetcher(assetManager: AssetManager, str: String): DataFetcher<*> {
        // The fetcher is built from the asset manager and path it is given, not from owner.
        return com.bumptech.glide.load.data.k_2(assetManager, str, 0)
    }

}
