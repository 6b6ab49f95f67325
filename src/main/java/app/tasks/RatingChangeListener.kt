/*
 * Turns the user's star choice in a rate-app dialog into the next step, and also serves as an rx
 * Action that starts a trim export. For the rating kinds, target is the screen and payload is the
 * open AlertDialog. Each branch schedules the dialog's dismissal on the main looper after a short
 * delay. A high rating starts the review or store step at once, without waiting for that delay.
 */
package app.tasks

import app.callbacks3.startTrimExport
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import io.reactivex.rxjava3.functions.Action

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.callbacks3.AppStartDismissRunnable
import app.callbacks3.AppStartReviewListener
import app.callbacks3.DialogDismissRunnable
import com.brirevio.design.digital.businessadsmaker.activities.AppStartActivity
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.willy.ratingbar.BaseRatingBar

/**
 * The star bar of the rate-app dialogs; kind picks the dialog: 19 the one of the start screen
 * (AppStartActivity), 22 the one of the settings screen. Four stars or more lead to the store
 * (the in-app review on the start screen, the store page from settings); fewer close the dialog
 * with a thank-you, and on the start screen move on to the next screen.
 */
class RatingChangeListener(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : BaseRatingBar.OnRatingChangeListener, Action {

    /** Kind 23: the trim export's rx Action (target TrimActivity, payload the output folder). */
    override fun run() = startTrimExport(target as TrimActivity, payload as String)

    override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
        // Setting the rating in code also reports a change; only the user's choice counts.
        if (!fromUser) return
        // For kind 23 the payload is a folder path, so that kind reaching this method would fail
        // this cast.
        val dialog = payload as AlertDialog
        val handler = Handler(Looper.getMainLooper())
        when (kind) {
            19 -> {
                val activity = target as AppStartActivity
                // The threshold is inclusive, so 4.0 and 5.0 count as good while 3.5 does not.
                if (rating >= GOOD_RATING) {
                    handler.postDelayed(AppStartDismissRunnable(activity, dialog, 0), DISMISS_DELAY_MS)
                    // The review flow's end (or its failure) leads on to the next screen.
                    activity.reviewManager.requestReviewFlow()
                        .addOnCompleteListener(AppStartReviewListener(activity, 0))
                } else {
                    Toast.makeText(activity, "Thanks for your feedback", Toast.LENGTH_SHORT).show()
                    handler.postDelayed(AppStartDismissRunnable(activity, dialog, 1), DISMISS_DELAY_MS)
                }
            }
            else -> {
                // Any kind other than 19, including 22, is handled as the settings dialog.
                val activity = target as SettingActivity
                if (rating >= GOOD_RATING) {
                    handler.postDelayed(DialogDismissRunnable(dialog, 1), DISMISS_DELAY_MS)
                    // The store opens immediately, while the dialog closes 500 ms later.
                    activity.openPlayStore()
                } else {
                    Toast.makeText(activity, "Thanks for your feedback", Toast.LENGTH_SHORT).show()
                    handler.postDelayed(DialogDismissRunnable(dialog, 0), DISMISS_DELAY_MS)
                }
            }
        }
    }

    companion object {
        /**
         * A rating at or above this value counts as good.
         */
        private const val GOOD_RATING = 4f
        // Lets the chosen stars show before the dialog closes.
        private const val DISMISS_DELAY_MS = 500L
    }
}
