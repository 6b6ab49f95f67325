/*
 * Holds two untyped values whose meaning depends on the caller. openUri treats them as an Intent
 * and an optional start Bundle. The dialog callbacks treat them as a VideoStoryActivity and a
 * Ref.BooleanRef that onCancel and onDismiss share. Those callbacks re-enable the export and save
 * buttons and clear isExportPending. onCancel sets the shared flag before dismissing and posts
 * action 12, so the onDismiss that follows skips its delayed action 13.
 */
package app.callbacks3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.btnSave
import app.ui.listeners.DialogListener
import kotlin.jvm.internal.Ref

class MultiCallbackHolder(@JvmField val target: Any?, @JvmField val extra: Any?) : DialogListener {

    /**
     * Stores the context as target and the four-element column-name array as extra.
     */
    constructor(context: Context) : this(
        context,
        arrayOf("_id", "_display_name", "_data", "bucket_display_name")
    )


    // ---- IntentCompat / Uri pattern ----
    fun openUri(context: Context, uri: Uri) {
        // target must be an Intent. A null extra starts the activity without options.
        val intent = target as Intent
        // Writes into the held intent itself, so each call replaces the previous uri.
        intent.data = uri
        ContextCompat.startActivity(context, intent, extra as Bundle?)
    }

    // ---- VideoStoryActivity flag dialog ----
    override fun onShow(bottomSheetDialog: CustomDialog) {
        bottomSheetDialog.dismiss()
        val activity = target as VideoStoryActivity
        ViewUtils.setEnabled(activity.binding.layoutContent.btnExport, true)
        ViewUtils.setEnabled(activity.binding.layoutContent.btnSave, true)
    }

    override fun onDismiss() {
        val activity = target as VideoStoryActivity
        // Clears the pending flag on every dismissal, whatever triggered it.
        activity.isExportPending = false
        // The flag is set to true by onCancel before that method dismisses the dialog, so
        // the delayed action 13 is skipped when the dismissal came from the action button.
        if (!(extra as Ref.BooleanRef).element) {
            // Runs 3000 ms after a dismissal that did not come through onCancel.
            Handler(Looper.getMainLooper()).postDelayed(
                VideoStoryRunnable(activity, 13, 0.toByte()), 3000
            )
        }
        ViewUtils.setEnabled(activity.binding.layoutContent.btnSave, true)
    }

    override fun onConfirm(bottomSheetDialog: CustomDialog) {
        bottomSheetDialog.dismiss()
        val activity = target as VideoStoryActivity
        activity.isExportPending = false
        Log.d(activity.TAG, "binding.layoutContent.btnExport: 1")
        ViewUtils.setEnabled(activity.binding.layoutContent.btnExport, true)
        ViewUtils.setEnabled(activity.binding.layoutContent.btnSave, true)
    }

    override fun onCancel(bottomSheetDialog: CustomDialog) {
        (extra as Ref.BooleanRef).element = true
        bottomSheetDialog.dismiss()
        // Action 12 follows a cancel after 200 ms, in place of onDismiss's action 13.
        Handler(Looper.getMainLooper()).postDelayed(
            VideoStoryRunnable(target as VideoStoryActivity, 12, 0.toByte()), 200
        )
    }

    /**
     * No-op.
     */
    override fun onAction(bottomSheetDialog: CustomDialog) {}

    companion object {
    }
}
