/*
 * Dispatches the paint editor's toolbar clicks by mode: 0 saves the drawing, 1 undoes, and any
 * other value redoes. Saving first checks storage or media permissions, then either shows a
 * non-cancelable confirmation dialog or requests the permissions with code 1002. Undo and redo
 * move the last entry between the shared StrokeHistory stacks. In step, they move the last text
 * and path items between the paint view's live and redo lists, then ask the activity to refresh
 * its undo and redo state.
 */
package app.paint.export

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.data.AppDao as CustomDialogResponseSAVE2
import drawing.StrokeHistory as PaintHistory
import app.resources2.DrawableIds
import app.ui.editor.PaintEditorBinding
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import kotlin.jvm.internal.Ref

class PaintToolbarClickListener(
    private val binding: PaintEditorBinding,
    private val activity: PaintMainActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {  // toolbarSave
                val paintBasicActivity = activity
                val paintMainBinding = binding

                // The button is re-enabled after 1000 ms on the main looper, so repeated taps
                // within that second are ignored.
                paintMainBinding.buttonOne.isEnabled = false
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        paintMainBinding.buttonOne.isEnabled = true
                    }, 1000L)

                // Check whether the storage permissions are granted
                val permissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and above only READ_MEDIA_IMAGES is checked, while earlier
                    // versions need both read and write external storage to be granted.
                    ContextCompat.checkSelfPermission(
                        paintBasicActivity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                paintBasicActivity,
                                Manifest.permission.READ_MEDIA_IMAGES
                            ) == PackageManager.PERMISSION_GRANTED
                } else {
                    ContextCompat.checkSelfPermission(
                        paintBasicActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                paintBasicActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                }

                if (permissionsGranted)
                {
                    // Ask for confirmation before saving the drawing
                    val saveState = Ref.BooleanRef()
                    // buttonThree is disabled before the dialog opens. The response object built
                    // from CustomDialogResponseSAVE2 receives the binding, the activity, a shared
                    // BooleanRef and the arguments 7 and false.
                    paintMainBinding.buttonThree.isEnabled = false
                    val dialog = CustomDialog(
                        "Save Drawing",
                        "Are you sure want to save this drawing?",
                        "Save",
                        "Cancel",
                        DrawableIds.ic_save_dialog,
                        CustomDialogResponseSAVE2(
                            paintMainBinding,
                            paintBasicActivity,
                            saveState,
                            7,
                            false,
                        )
                    )
                    // Being non-cancelable, the dialog is not closed by the back button or by taps
                    // outside it.
                    dialog.isCancelable = false
                    dialog.show(paintBasicActivity.supportFragmentManager, "save_dialog")
                }
                else {
                    // Request the storage permissions
                    ActivityCompat.requestPermissions(
                        paintBasicActivity,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) else arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        1002
                    )
                }
            }
            1 -> {  // toolbarUndo
                val paintView = binding.paintView
                // Undo pops only while the undo stack is larger than floor, so entries at or below
                // floor cannot be undone; with floor 2 and size 3, one undo runs and the size
                // drops to 2.
                if (PaintHistory.undoStack.size > PaintHistory.floor) {
                    PaintHistory.redoStack.add(
                        PaintHistory.undoStack.removeAt(PaintHistory.undoStack.size - 1)
                    )
                    // Text and path items are popped independently of the history entry, each only
                    // if its list is non-empty, so a single undo may move both a text item and a
                    // path item.
                    if (paintView.textItems.isNotEmpty()) {
                        paintView.redoTextItems.add(paintView.textItems.removeAt(paintView.textItems.size - 1))
                    }
                    if (paintView.pathItems.isNotEmpty()) {
                        paintView.redoPathItems.add(paintView.pathItems.removeAt(paintView.pathItems.size - 1))
                    }
                    paintView.invalidate()
                }
                // Called whether or not anything moved.
                activity.refreshUndoRedo()
            }
            else -> {   // toolbarRedo
                val paintView = binding.paintView
                // Redo mirrors undo with no floor check: the last redo entry returns to the undo
                // stack, and the last text and path items move back to the live lists.
                if (!PaintHistory.redoStack.isEmpty()) {
                    PaintHistory.undoStack.add(
                        PaintHistory.redoStack.removeAt(PaintHistory.redoStack.size - 1)
                    )
                    if (paintView.redoTextItems.isNotEmpty()) {
                        paintView.textItems.add(paintView.redoTextItems.removeAt(paintView.redoTextItems.size - 1))
                    }
                    if (paintView.redoPathItems.isNotEmpty()) {
                        paintView.pathItems.add(paintView.redoPathItems.removeAt(paintView.redoPathItems.size - 1))
                    }
                    paintView.invalidate()
                }
                activity.refreshUndoRedo()
            }
        }
    }
}
