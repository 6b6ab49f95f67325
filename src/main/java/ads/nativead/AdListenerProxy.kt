/*
 * Routes Google Mobile Ads callbacks to one of three handlers, chosen by the mode fixed at
 * construction. In mode 1, built from an S0, each event is forwarded under a private lock to the
 * optional listener. On load or failure, that path first hands the manager's zzF result, or null,
 * to the A_2 held by S0. Mode 0 and every other mode report results through the callback stored in
 * the lock field. Mode 0 wraps native ads in ItemNativeAd, and the other modes wrap the target
 * view in ItemBannerAd.
 */
package ads.nativead

import G3.M0_2
import G3.M_2
import G3.S0
import K3.l_2
import android.os.RemoteException
import android.util.Log
import app.ads3.ItemBannerAd
import app.sizing.DispatchLambda
import app.sticker.StickerCallback
import app.util.AppUtils
import app.utils.LogUtils
import callback.Callback2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.internal.ads.zzbus
import com.google.gson.Gson
import java.util.Objects
import nativeitem.ItemNativeAd
import x3.A_2
import x3.j_2

class AdListenerProxy : AdListener {
    // 0: native ad, 1: forwards to [listener], 2: banner ad
    private val mode: Int

    // Monitor guarding [listener] in mode 1, result callback in the other modes
    private val lock: Any

    // S0 in mode 1, ContextViewModel in mode 0, banner view in mode 2
    private val target: Any

    private val context: String?

    var listener: AdListener? = null

    /**
     * Requires a non-null S0, since requireNonNull throws otherwise; a fresh private lock
     * serializes only this proxy's listener calls, and context stays null because mode 1 never
     * reads it.
     */
    constructor(s0: S0) : super() {
        this.mode = 1
        this.target = Objects.requireNonNull(s0)
        this.lock = Any()
        this.context = null
    }

    /**
     * The callback doubles as the lock and is cast to StickerCallback in mode 0 and to
     * DispatchLambda in any mode but 0 or 1, so a mismatched object throws ClassCastException on
     * the first result; the load and impression paths also cast context to String.
     */
    constructor(callback: Callback2, context: String, target: Any, mode: Int) : super() {
        this.mode = mode
        this.lock = callback
        this.context = context
        this.target = target
    }

    /**
     * Only mode 1 forwards clicks; every other mode falls through to the base AdListener.
     */
    override fun onAdClicked() {
        when (this.mode) {
            0x01 -> {
                synchronized(this.lock) {
                    val listener = this.listener
                    if (listener != null) {
                        listener.onAdClicked()
                    }
                    return
                }
            }
            else -> {
                super.onAdClicked()
            }
        }
    }

    override fun onAdClosed() {
        when (this.mode) {
            0x01 -> {
                synchronized(this.lock) {
                    val listener = this.listener
                    if (listener != null) {
                        listener.onAdClosed()
                    }
                }
            }
            else -> {
                super.onAdClosed()
            }
        }
    }

    /**
     * Mode 0 logs and then reports null, and modes other than 0 or 1 report null to their
     * DispatchLambda; mode 1 notifies A_2 before forwarding the error.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val mode: Int = this.mode
        var info: M0_2? = null

        if (mode != 0) {
            if (mode != 1) {
                (this.lock as DispatchLambda).invoke(null)
            } else {
                val s0 = this.target as S0

                // These casts assume s0.d is an A_2 and s0.j is an M_2 or null; any other type
                // throws here.
                val intermediateAdListener = s0.d as A_2
                val manager = s0.j as M_2?

                if (manager != null) {
                    try {
                        info = manager.zzF()
                    } catch (e: RemoteException) {
                        l_2.i("#007 Could not call remote method.", e)
                    }
                }
                intermediateAdListener.a(info)

                // The listener is only told after A_2 has been updated, so it sees the failure
                // second.
                synchronized(this.lock) {
                    val listener = this.listener
                    if (listener != null)
                        listener.onAdFailedToLoad(loadAdError)
                }
            }
        } else {
            val format = java.lang.String.format("loadAdError==%s", loadAdError)
            val gson: Gson = LogUtils.gson

            Log.d("fetchNativeAd", format)

            Log.d("LOG", "onAdFailedToLoad: =============>>>>>> Failed to load")

            (this.lock as StickerCallback).invoke(null)
        }
    }

    /**
     * Impressions are the events that deliver results: the banner path sends an ItemBannerAd
     * flagged true, and mode 0 sends an ItemNativeAd flagged true.
     */
    override fun onAdImpression() {

        val mode: Int = this.mode

        if (mode != 0) {
            if (mode != 1) {

                super.onAdImpression()

                val adView: j_2 = this.target as j_2

                (this.lock as DispatchLambda).invoke(ItemBannerAd(this.context as String, adView, true))
            } else {
                synchronized(this.lock) {
                    val listener = this.listener
                    if (listener != null) {
                        listener.onAdImpression()
                    }
                }
            }
        } else {
            super.onAdImpression()
            // When AppUtils.adsSettings is null the impression is dropped and the StickerCallback
            // is never invoked.
            val nativeAd: zzbus = AppUtils.adsSettings ?: return

            val item = ItemNativeAd(this.context as String, nativeAd, true)
            (this.lock as StickerCallback).invoke(item)

            return
        }
    }

    /**
     * The banner path sends an ItemBannerAd flagged false, so the flag tells a load apart from an
     * impression; mode 0 only logs here, and its callback waits for onAdImpression.
     */
    override fun onAdLoaded() {

        val mode: Int = this.mode

        if (mode != 0) {

            if (mode != 1) {
                super.onAdLoaded()

                val adView: j_2 = this.target as j_2

                (this.lock as DispatchLambda).invoke(
                    ItemBannerAd(
                        this.context as String,
                        adView,
                        false
                    )
                )
            } else {
                // This is the same A_2 and manager sequence as the failure path, so both outcomes
                // report zzF info before the listener hears about them.
                val s0 = this.target as S0

                val intermediateAdListener = s0.d as A_2
                val manager = s0.j as M_2?

                var info: M0_2? = null

                if (manager != null) {
                    try {
                        info = manager.zzF()
                    } catch (e: RemoteException) {
                        l_2.i("#007 Could not call remote method.", e)
                    }
                }
                intermediateAdListener.a(info)

                synchronized(this.lock) {
                    val listener = this.listener
                    if (listener != null) {
                        listener.onAdLoaded()
                    }
                }
            }
        } else {
            super.onAdLoaded()
            val str = this.context as String

            LogUtils.logDebug("fetchNativeAd", "onAdLoaded== $str")

            Log.d("LOG", "onAdFailedToLoad: =============>>>>>> Loaded $str")
        }
    }

    /**
     * Only mode 1 forwards the open event; other modes use the base implementation.
     */
    override fun onAdOpened() {
        when (this.mode) {
            0x01 ->
                synchronized(this.lock) {
                    val listener = this.listener
                    if (listener != null)
                        listener.onAdOpened()
                    return
                }

            else ->
                super.onAdOpened()

        }
    }
}
