/*
 * Handles the outcomes of a lock dialog shown from GraphicSearchActivity for one graphic.
 * Unlocking opens the subscription screen. Cancelling tries to show a rewarded ad built from the
 * activity, the graphic and its position. Dismissing only logs. The variant fixed at construction
 * decides how strict the ad checks are and how a missing connection is reported.
 */
package app.callbacks3

import android.util.Log
import android.widget.Toast
import app.resources2.StringIds
import app.sizing.DispatchLambda
import views.ViewFinder
import app.privevex.ClickAction
import app.ui.listeners.LockDialogListener
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel

class GraphicLockListener(
    private val activity: GraphicSearchActivity,
    private val model: GraphicModel,
    private val position: Int,
    private val variant: Int
) : LockDialogListener {

    override fun onUnlock(customLockDialog: CustomLockDialog) {
        // Both branches dismiss and open the subscription screen with the same key, so the variant
        // makes no difference here.
        when (variant) {
            0 -> {
                customLockDialog.dismiss()
                AppUtils.openSubscription(activity, "isGraphicSearch")
            }

            else -> {
                customLockDialog.dismiss()
                AppUtils.openSubscription(activity, "isGraphicSearch")
            }
        }
    }

    override fun onCancelLock(customLockDialog: CustomLockDialog) {
        val pos = position
        val rec = model
        val act = activity

        when (variant) {
            0 -> {
                // The dialog is dismissed before the connectivity check, so it closes even when no
                // ad is shown.
                customLockDialog.dismiss()
                if (!AppUtils.isNetworkAvailable(act)) {
                    Toast.makeText(
                        act.getHostContext(),
                        act.getString(StringIds.please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Log.d("RVLOGO", "4------->onNegative -GSA-->" + AppUtils.isRewardAdEnabled)
                    // Variant 0 shows the ad only when three checks pass: reward ads are enabled,
                    // an ad may be shown now, and one is loaded. Failing any of them leads to
                    // handleAdUnavailable with the same screen key.
                    if (AppUtils.isRewardAdEnabled) {
                        if (AppUtils.canShowAd) {
                            if (AppUtils.isAdReady) {
                                ViewFinder.showRewardAd(act, DispatchLambda(act, rec, pos))
                            } else {
                                AppUtils.handleAdUnavailable(act, "isGraphicSearch")
                            }
                        } else {
                            AppUtils.handleAdUnavailable(act, "isGraphicSearch")
                        }
                    } else {
                        AppUtils.handleAdUnavailable(act, "isGraphicSearch")
                    }
                }
            }

            else -> {
                customLockDialog.dismiss()
                if (!AppUtils.isNetworkAvailable(act)) {
                    // Without a connection this branch reports through ViewUtils.showMessage,
                    // using a different string from the Toast in variant 0.
                    ViewUtils.showMessage(act, act.getString(StringIds.please_check_internet_connection))
                } else {
                    Log.d("RVLOGO", "3------->onNegative -GSA-->" + AppUtils.isRewardAdEnabled)
                    // The ClickAction is created before the flag check, but it is only used when
                    // it is wrapped for showRewardAd.
                    val runnable = ClickAction(act, rec, pos, 9)
                    // Unlike variant 0, canShowAd and isAdReady are not checked here.
                    if (AppUtils.isRewardAdEnabled) {
                        ViewFinder.showRewardAd(act, DispatchLambda(10, runnable, act))
                    } else {
                        AppUtils.handleAdUnavailable(act, "isGraphicSearch")
                    }
                }
            }
        }
    }

    override fun onDismiss() {
        // Both variants only write a debug log, and dismissal changes no state.
        when (variant) {
            0 -> ViewUtils.logDebug("onDismiss Click", "ALEXMORGANIIIII")
            else -> ViewUtils.logDebug("onDismiss Click", "ALEXMORGANIIIII")
        }
    }
}
