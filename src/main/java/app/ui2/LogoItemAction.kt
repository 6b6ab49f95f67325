/*
 * Runs one step of the logo item flow, chosen by kind. Kind 0 handles the tap, kind 1 handles the
 * lock dialog choice, and any other kind handles the rewarded ad result. Kind 0 builds a kind 1
 * instance as the dialog callback, and kind 1 builds a kind 2 instance as the rewarded ad
 * callback, so a locked logo passes through all three in that order. The possible outcomes are
 * opening the stories for the model, the subscription page tagged "isRVLogo", an offline toast, or
 * no action.
 */
package app.ui2

import app.functions.Callback2
import android.app.Dialog
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads2.NativeAdManager as AdManager
import app.config.AppConfig
import views.ViewFinder
import com.brirevio.design.digital.businessadsmaker.R
import app.ui.listeners.DialogDismissListener
import app.ui.listeners.DialogOptionClickListener
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import com.brirevio.design.digital.businessadsmaker.model.Logo.ItemStickerModel
import java.text.SimpleDateFormat
import java.util.Date

class LogoItemAction (
    val host: CategoryAdapter,
    val model: ItemStickerModel,
    val kind: Int) : Callback2 {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                AppUtils.logFirebaseEventKey(host.activity as LogoViewAct, "Ai_logo_item_click")
                val activity = host.activity as LogoViewAct
                if (AppUtils.isContextOnline(activity)) {
                    // The order of the checks matters. A premium unlocked item sends a
                    // non-subscriber to the subscription page. A locked item (is_lock 1) shows the
                    // choice dialog, and this includes premium locked items, because the first
                    // check needs is_lock 0. Subscribers and all other items go on to open the
                    // stories.
                    if (model.is_premium == 1 && model.is_lock == 0 && !AppConfig.isSubscribed) {
                        AppUtils.OpenSubPage(activity, "isRVLogo")
                    } else if (model.is_lock == 1 && !AppConfig.isSubscribed) {
                        val optionCallback = LogoItemAction(host, model, 1)
                        val dialog = Dialog(activity)
                        val view = activity.layoutInflater.inflate(R.layout.dialoglogo_custom_lock_layout, null, false)
                        // Every child of the lock layout is required; the first missing one is reported
                        val bindView = { id: Int ->
                            ViewFinder.findChildView(view, id)
                                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                        }
                        val btnNegative = bindView(R.id.btnNagative) as ConstraintLayout
                        val btnPositive = bindView(R.id.btnPositive) as ConstraintLayout
                        // Views bound without a variable are only checked for presence. A missing
                        // one throws before the dialog is built.
                        bindView(R.id.constraintLayout14)
                        bindView(R.id.constraintLayout8)
                        bindView(R.id.constraintLayout9)
                        bindView(R.id.group2)
                        val ivClose = bindView(R.id.iv_close) as ImageView
                        bindView(R.id.iv_dialog_logo)
                        bindView(R.id.textView37)
                        bindView(R.id.textView38)
                        bindView(R.id.txtAdsDis)
                        bindView(R.id.txtAdsTitle)
                        bindView(R.id.txtMessage)
                        bindView(R.id.txtProDis)
                        bindView(R.id.txtProTitle)
                        bindView(R.id.txtTitle)
                        dialog.setContentView(view as ConstraintLayout)
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the
                        // full width and is as tall as its content.
                        dialog.window!!.setLayout(-1, -2)
                        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                        dialog.setCancelable(true)
                        // The dialog is shown only while the activity is alive, but the click
                        // listeners below are attached in both cases.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            dialog.show()
                        }
                        // Both buttons share the same kind 1 callback and differ only in the last
                        // argument. Kind 1 casts whatever it receives to String, and only "AD" can
                        // lead to the rewarded ad.
                        ViewUtils.setClickListener(btnNegative, DialogOptionClickListener(dialog, optionCallback, 0))
                        ViewUtils.setClickListener(btnPositive, DialogOptionClickListener(dialog, optionCallback, 1))
                        ViewUtils.setClickListener(ivClose, DialogDismissListener(dialog, 2))
                    } else {
                        SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val sharedPreferences = activity.getSharedPreferences("MySetting", 0)
                        sharedPreferences.edit()
                        // An interstitial comes first only when the stored "subscribe" flag is
                        // false and both ad switches are on. In that case the openStories call is
                        // carried by the Runnable given to ViewFinder.showAdWithProgress.
                        // Otherwise the stories open directly.
                        if (!sharedPreferences.getBoolean("subscribe", false) &&
                            AppUtils.isInterstitialEnabled &&
                            AppUtils.isAdEnabled
                        ) {
                            ViewFinder.showAdWithProgress(
                                AdManager.interAd,
                                activity,
                                activity.getString(R.string.preparing_view),
                                Runnable { host.openStories(model) }
                            )
                        } else {
                            host.openStories(model)
                        }
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            1 -> {
                // arg must be a String. "AD" with a loaded rewarded ad and both switches on shows
                // the ad, with a kind 2 callback. "AD" with the ad not loaded, or any other
                // choice, opens the subscription page. A loaded ad with either switch off does
                // nothing.
                val choice = arg as String
                if (choice == "AD") {
                    if (AppUtils.isRewardedLoaded) {
                        if (AppUtils.isRewardedEnabled && AppUtils.isAdEnabled) {
                            ViewFinder.showRewardedAd(
                                host.activity as LogoViewAct,
                                LogoItemAction(host, model, 2)
                            )
                        }
                    } else {
                        AppUtils.OpenSubPage(host.activity as LogoViewAct, "isRVLogo")
                    }
                } else {
                    AppUtils.OpenSubPage(host.activity as LogoViewAct, "isRVLogo")
                }
            }

            else -> if (arg as Boolean) {
                host.openStories(model)
            } else {
                AppUtils.OpenSubPage(host.activity as LogoViewAct, "isRVLogo")
            }
        }
        return Unit
    }
}
