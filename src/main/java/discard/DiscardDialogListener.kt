/*
 * Reacts to the discard dialog's buttons. Confirm and action both dismiss the dialog, then create
 * the cleanup launcher and finish the activity inside a coroutine bound to the activity's
 * lifecycle. Cancel only dismisses, and every dismissal clears the activity's shown flag.
 */
package discard

import androidx.lifecycle.lifecycleScope
import app.callbacks3.VideoStoryCleanupLauncher
import app.ui.listeners.DialogListener
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import kotlinx.coroutines.launch

/**
 * Listener of the video editor's "Discard Template" dialog: confirming (or the dialog's action)
 * leaves the editor after its cached template files are cleaned up; cancelling keeps editing. The
 * screen may show the dialog again once it is gone.
 */
class DiscardDialogListener(private val activity: VideoStoryActivity) : DialogListener {

    override fun onShow(dialog: CustomDialog) = Unit

    override fun onConfirm(dialog: CustomDialog) {
        dialog.dismiss()
        // The coroutine is cancelled together with the activity's lifecycle, so finish only runs
        // while the activity is alive.
        activity.lifecycleScope.launch {
            VideoStoryCleanupLauncher(activity)
            activity.finish()
        }
    }

    override fun onAction(dialog: CustomDialog) {
        onConfirm(dialog)
    }

    override fun onCancel(dialog: CustomDialog) {
        dialog.dismiss()
    }

    override fun onDismiss() {
        // The flag is reset here, on the dialog's own dismissal, and not inside each button
        // handler.
        activity.isDiscardDialogShown = false
    }
}
