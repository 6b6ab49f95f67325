package app.callbacks3

import android.view.View
import app.helpers.AdsHelper
import app.ads.AdListener

/**
 * Banner callback that dispatches on [kind] over the activity of [owner].
 *
 * kind: 0=place the loaded ad into `bannerAdViewHome`; 1=hide `bannerAdViewHome`;
 * 2=remove all views from `bannerAdViewHome`.
 */
class AdBannerAction(val owner: ActivityHolder, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 needs an AdListener as the value; the other kinds ignore it.
                AdsHelper.attachAd(value as AdListener, owner.activity.binding.bannerAdViewHome)
                return Unit
            }

            1 -> {
                // Hiding only changes visibility and keeps the banner's child views, unlike kind
                // 2, which removes them.
                owner.activity.binding.bannerAdViewHome.visibility = View.GONE
                return Unit
            }

            else -> {
                owner.activity.binding.bannerAdViewHome.removeAllViews()
                return Unit
            }
        }
    }
}
