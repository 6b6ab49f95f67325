/*
 * The dialog drives the class through its three overrides; both button callbacks dismiss the
 * dialog first and then act on the fragment's activity, and only onCancelLock branches, first on
 * connectivity and then on whether reward ads are enabled.
 */
package app.unlock

import android.widget.Toast
import app.resources2.StringIds
import app.ui.listeners.LockDialogListener
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import views.ViewFinder

/**
 * Lock dialog of a coin-locked graphic in the asset store (kind 10): "get pro" opens the
 * subscription screen; "watch ad" needs a connection and, once the rewarded ad is earned, opens
 * the graphic as a free one would; without a reward ad the subscription screen opens instead.
 */
class LockActionListener(
    private val fragment: PlaceholderFragment,
    private val position: Int,
    private val kind: Int,
    private val model: GraphicModel
) : LockDialogListener {

    override fun onUnlock(customLockDialog: CustomLockDialog) {
        customLockDialog.dismiss()
        AppUtils.openSubscription(fragment.requireActivity(), "isPlaceholderFragment")
    }

    override fun onCancelLock(customLockDialog: CustomLockDialog) {
        customLockDialog.dismiss()
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the button is pressed.
        val activity = fragment.requireActivity()
        // The connection check comes first: offline, only the toast shows, and neither the ad nor
        // the subscription fallback runs.
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(StringIds.please_connect_internet), Toast.LENGTH_SHORT).show()
        } else if (AppUtils.isRewardAdEnabled) {
            // The lambda ignores its argument and hands model to
            // PlaceholderFragment.handleItemClick together with this fragment.
            ViewFinder.showRewardAd(activity, { _: Any? -> PlaceholderFragment.handleItemClick(fragment, model) })
        } else {
            AppUtils.handleAdUnavailable(activity, "isPlaceholderFragment")
        }
    }

    override fun onDismiss() {
        // Closing the dialog without a choice only logs; no screen opens.
        ViewUtils.logDebug("onDismiss Click", "LockActionListener")
    }
}
