package app.callbacks2

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Z_2
import app.adapter.OnItemClickListener
import app.bitmap.LazyBitmapDrawableResource
import app.cache.CacheKeyUpdater
import app.callbacks3.MediaRouter
import app.callbacks3.StoriesClickHandler
import app.config.ConfigComponent
import app.config.RemoteConfig
import app.core.AppInstance
import app.crypto.EngineFactory
import app.crypto.EngineSupplier
import app.ui.listeners.LockDialogListener
import app.emitter.Emitter
import app.engine.Resource
import app.fiamcore.AnalyticsEventsManager
import app.load.Options
import app.load.ResourceTranscoder
import app.log.Logger
import app.menu.MenuBuilder
import app.menu.MenuCallback
import app.resources2.StringIds
import app.subscribe.OnSubscribe
import app.ui.editor.EditorBinding
import utils.ToastUtils
import app.utils.AppUtils
import views.ViewFinder
import app.widget.QueryCallback
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog
import com.brirevio.design.digital.businessadsmaker.fragments.GraphicBGSearchFragment
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.NoSuchPaddingException

/**
 * One callback object serves many interfaces; each method casts owner to the type it needs, so a
 * wrong owner fails with ClassCastException only when that method runs.
 */
class ActivityCallbacks(@JvmField var owner: Any?) : ResourceTranscoder, MenuCallback, QueryCallback, LockDialogListener,
    CacheKeyUpdater, OnSubscribe, OnItemClickListener, EngineSupplier {

    constructor() : this(null)

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun create(): Any {
        // Providers are tried in this order, so the GmsCore one wins whenever both are installed.
        val openSSLProviderNames = arrayOf(
            "GmsCore_OpenSSL", "AndroidOpenSSL"
        )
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

    override fun onQueryChange(s: String?) {
        (owner as MoreCategoryActivity).run {
            if (!isNetworkAvailable)
                return
            // A null query throws here, outside the try, so it is not swallowed.
            val query = s!!
            try {
                // An empty query resets the list instead of searching.
                if (query == "") {
                    init()
                } else {
                    viewModel!!.search(this, query)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun subscribe(l: Emitter) {
        Logger.debug("Subscribing to analytics events.")
        (owner as AnalyticsEventsManager).apply {
            // The router is given the emitter before it is registered, so it has an emitter as
            // soon as events can arrive.
            handle = connector.registerListener("fiam", MediaRouter().also { router -> router.emitter = l })
        }
    }

    override fun onPrimaryClick(customLockDialog: CustomLockDialog) {
        customLockDialog.dismiss()
        AppUtils.launchFrom(owner as StoriesActivity, "isStories")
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
                digest.update((owner as ByteBuffer).putInt(id).array())
            }
        }
    }

    override fun onItemClick(position: Int, name: Any?) {
        val keyData = name as String?
        try {
            // Any failure here, such as a host that is not a StoreActivity, is ignored and the
            // click has no effect.
            val storeActivity = (owner as GraphicBGSearchFragment).context as StoreActivity
            storeActivity.selectCategory(keyData)
        } catch (ignore: Exception) {

        }
        if ((keyData?.lowercase(Locale.ROOT)) == "all") {
        }
    }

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
            val copyOnWriteArrayList = i.b as CopyOnWriteArrayList<*>
            // Iterating a copy-on-write list tolerates providers being added or removed during the
            // loop.
            for (provider in copyOnWriteArrayList) {
                val p = provider as Z_2
                p.a.t(menu)
            }
        }
        it.j0?.let { listener ->
            listener.E(menu)
        }
    }

    override fun transcode(
        value: Resource?,
        requestedColumnModeMask: Options,
    ): Resource? {
        return if (value == null) {
            null
        } else {
            // A null resource passes through as null instead of being wrapped.
            LazyBitmapDrawableResource(owner as Resources, value)
        }
    }

    override fun onSuggestionClick(suggestion: String?) {
        with(owner as MoreCategoryActivity) {
            if (!isNetworkAvailable) {
                // The toast uses this callback object as its first argument, not the activity.
                ToastUtils.showToast(this@ActivityCallbacks, getString(StringIds.please_connect_internet))
                return
            }

            // The placeholder entry is compared so it is never treated as a real suggestion.
            val suggestFirst = "No Suggestions"
            if (suggestion != suggestFirst) {

            }
        }
    }

    override fun onDismiss() {
        val activity = owner as StoriesActivity
        (activity.binding.content as EditorBinding).customFontTextView35.isEnabled = true
    }

    override fun onSecondaryClick(customLockDialog: CustomLockDialog) {
        customLockDialog.dismiss()
        val activity = owner as StoriesActivity
        if (!activity.isNetworkAvailable) {
            (activity.binding.content as EditorBinding).customFontTextView35.isEnabled = true
            Toast.makeText(
                activity.activityContext,
                activity.getString(StringIds.please_check_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetworkInfo != null) {
            val networkInfo = connectivityManager.activeNetworkInfo
            // Type 1 is Wi-Fi and type 0 is mobile in ConnectivityManager; the launch also
            // requires an ad that is both allowed and ready.
            if ((networkInfo!!.type == 1 && networkInfo.isConnected || networkInfo.type == 0 && networkInfo.isConnected) && AppUtils.isAdAllowed && AppUtils.isAdReady) {
                ViewFinder.launch(
                    activity,
                    StoriesClickHandler(activity, 4)
                )
                return
            }
        }
        // Reached when there is no active network, the network is of another type or not
        // connected, or no ad is available.
        ToastUtils.showToast(
            activity,
            activity.getString(StringIds.no_internet_connection_found_ncheck_your_connection)
        )
    }

    companion object {
        @JvmStatic
        fun getFirebaseInstance(): RemoteConfig =
            (AppInstance.getInstance().get(ConfigComponent::class.java) as ConfigComponent)
                .get("firebase")
    }
}
