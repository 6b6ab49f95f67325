/*
 * Handles a dialog button press on the free-hand cut screen, with kind choosing the action. Kind 0
 * closes the dialog, runs the activity's cut on cutView and re-enables the done button and the
 * anchor view. Any other kind closes this dialog and the progress dialog, then copies resultBitmap
 * into the shared static cutBitmap. It then opens a save confirmation whose buttons go to a
 * TaggedDispatcher tagged 10, together with the same activity and view.
 */
package app.autocut

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.cutView
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import app.core.TaggedDispatcher
import app.resources2.DrawableIds

class CutOutDialogClickListener(private val activity: FreeHandCropNewActivity, private val anchorView: View, private val kind: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            val view = anchorView
            when (kind) {
                0 -> {
                    dialog.dismiss()
                    activity.onClickCut(activity.binding.cutView as ImageView)
                    activity.doneButton.isEnabled = true
                    view.isEnabled = true
                }
                else -> {
                    dialog.dismiss()
                    // The progress dialog must already exist here, or the non-null assertion
                    // throws.
                    activity.progressDialog!!.dismiss()
                    // The static field is what later steps read, such as the runnable that calls
                    // showCutBitmap.
                    FreeHandCropNewActivity.cutBitmap = activity.resultBitmap
                    val instance = CustomDialog(
                        "Save Cut-Out",
                        "Are you sure you want to save the image?",
                        "Save",
                        "Cancel",
                        DrawableIds.ic_save_dialog,
                        TaggedDispatcher(
                            10,
                            activity,
                            view,
                            false
                        )
                    )
                    // The back button and outside touches cannot close it, so the user has to
                    // press Save or Cancel.
                    instance.setCancelable(false)
                    // The shown dialog is kept on the activity, so the activity holds the dialog
                    // it is showing.
                    activity.saveDialog = instance
                    instance.show(activity.supportFragmentManager, "save_dialog")
                }
            }
        }
    }
