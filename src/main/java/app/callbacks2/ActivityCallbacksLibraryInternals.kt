/*
 * Serves several unrelated callback roles from one abstract class that holds a single untyped
 * owner, and each member casts owner to the type its role needs. create picks a crypto engine from
 * the installed security providers, and subscribe registers an analytics listener. update feeds an
 * int id into a digest through a shared ByteBuffer, and the menu callbacks react to a toolbar's
 * menu. transcode wraps a resource with Resources, and the companion reads a config entry. A
 * member called while owner holds another type fails with ClassCastException at its first cast.
 */
package app.callbacks2

// Members of ActivityCallbacks that are decompiled library internals merged into it: a Tink-style crypto
// engine supplier (EngineSupplier.create), Firebase In-App Messaging analytics subscription (OnSubscribe),
// Glide's resource-id cache key updater and BitmapDrawable transcoder, appcompat Toolbar menu callbacks
// (R8 fields j0, a_3, b0) and the Firebase RemoteConfig lookup. Their libraries (or these internals) are
// not served, so this file stays out of the build; ActivityCallbacks keeps the app's own roles.

import android.content.res.Resources
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Z_2
import app.bitmap.LazyBitmapDrawableResource
import app.cache.CacheKeyUpdater
import app.callbacks3.MediaRouter
import app.config.ConfigComponent
import app.config.RemoteConfig
import app.core.AppInstance
import app.crypto.EngineFactory
import app.crypto.EngineSupplier
import app.emitter.Emitter
import app.engine.Resource
import app.fiamcore.AnalyticsEventsManager
import app.load.Options
import app.load.ResourceTranscoder
import app.log.Logger
import app.menu.MenuBuilder
import app.menu.MenuCallback
import app.subscribe.OnSubscribe
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.NoSuchPaddingException

/**
 * owner is public and mutable and is never type-checked up front, so it must already hold what the
 * called member expects.
 */
abstract class ActivityCallbacksLibraryInternals(@JvmField var owner: Any?) {

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun create(): Any {
        // Providers are tried in this order, so the GmsCore one wins whenever both are installed.
        val openSSLProviderNames = arrayOf(
            "GmsCore_OpenSSL", "AndroidOpenSSL"
        )
        // Holds only the providers that are registered, in array order. If only AndroidOpenSSL is
        // registered, the list has one entry and the loop below tries just that one.
        val openSSLProviders = ArrayList<Provider>()
        for (openSSLProviderName in openSSLProviderNames) {
            // A provider that is not registered on this device is skipped without error.
            val provider = Security.getProvider(openSSLProviderName) ?: continue
            openSSLProviders.add(provider)
        }
        // Only the first failure is kept, but it is never rethrown; the null-provider call below
        // runs whenever every named provider throws.
        var noSuchAlgorithmException: Exception? = null
        openSSLProviders.forEach {
            // The cast sits outside the try. An owner that is not an EngineFactory therefore
            // throws straight out of create instead of being recorded as a provider failure.
            val selector = owner as EngineFactory
            try {
                // This returns from create itself, not just from the lambda, so the first provider
                // that succeeds ends the loop.
                return selector.getInstance(it)
            } catch (e: Exception) {
                if (noSuchAlgorithmException == null) {
                    noSuchAlgorithmException = e
                }
            }
        }
        val selector = owner as EngineFactory
        // Reached when no named provider exists or all of them threw; a failure here propagates to
        // the caller.
        return selector.getInstance(null)
    }

    override fun subscribe(l: Emitter) {
        // Each call builds a new router and replaces the manager's stored handle with the new
        // registration's.
        Logger.debug("Subscribing to analytics events.")
        (owner as AnalyticsEventsManager).apply {
            // The router is given the emitter before it is registered, so it has an emitter as
            // soon as events can arrive.
            handle = connector.registerListener("fiam", MediaRouter().also { router -> router.emitter = l })
        }
    }

    /**
     * The id is written into the shared buffer owner, so the digest covers the bytes of m followed
     * by the four bytes of the id.
     */
    override fun update(m: ByteArray, _id: Any?, digest: MessageDigest) {
        // A null id leaves the digest untouched, including m.
        val id = _id as Int?
        id?.let {
            digest.update(m)
            // The buffer is shared, so rewinding and writing are locked together; without the lock
            // two callers could mix their ids. Example: id 1 appends 00 00 00 01 in big-endian
            // order.
            synchronized(owner as ByteBuffer) {
                (owner as ByteBuffer).position(0)
                // position(0) before putInt makes each call write the same first four bytes
                // instead of running past the buffer's end. array() returns the whole backing
                // array, so a buffer longer than four bytes also feeds its remaining bytes to the
                // digest.
                digest.update((owner as ByteBuffer).putInt(id).array())
            }
        }
    }

    /**
     * Always returns false, whatever the menu or item, and both may be null.
     */
    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean {
        // The toolbar's callback is read but never consulted, so the item is not consumed here.
        (owner as Toolbar).j0
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val it = owner as Toolbar
        val m = it.a_3
        // Providers are notified only when that check is not true; a null t counts as not true.
        if (m.t?.k() != true) {
            val i = it.b0
            // b must be a CopyOnWriteArrayList; any other list type throws here.
            val copyOnWriteArrayList = i.b as CopyOnWriteArrayList<*>
            // Iterating a copy-on-write list tolerates providers being added or removed during the
            // loop.
            for (provider in copyOnWriteArrayList) {
                // Every element must be a Z_2, and each one's a gets t called with the changed
                // menu.
                val p = provider as Z_2
                p.a.t(menu)
            }
        }
        // The j0 listener, when set, is told of the change whether or not the providers above were
        // notified.
        it.j0?.let { listener ->
            listener.E(menu)
        }
    }

    override fun transcode(
        value: Resource?,
        requestedColumnModeMask: Options,
    ): Resource? {
        // For a non-null value, owner must be a Resources. The wrapper keeps value as given, and
        // nothing else about it is checked here.
        return if (value == null) {
            null
        } else {
            // A null resource passes through as null instead of being wrapped.
            LazyBitmapDrawableResource(owner as Resources, value)
        }
    }

    companion object {
        /**
         * Looks the ConfigComponent up on the app instance and returns its entry named "firebase".
         * The cast throws if the component found is of another type.
         */
        @JvmStatic
        fun getFirebaseInstance(): RemoteConfig =
            (AppInstance.getInstance().get(ConfigComponent::class.java) as ConfigComponent)
                .get("firebase")
    }

}
