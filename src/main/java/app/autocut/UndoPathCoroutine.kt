/*
 * Finishes an auto-cut pass on the UI thread. When a face was detected, it commits the traced path
 * as a stroke in the crop view; otherwise it shows a toast. In both cases it then resets the brush
 * controls and dismisses the progress dialog.
 */
package app.autocut

import android.graphics.Path
import android.util.Log
import android.view.View
import android.widget.Toast
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import model.PathEntry

class UndoPathCoroutine(private val activity: FreeHandCropNewActivity, private val path: Path) {

    fun run() {
        if (activity.faceDetected) {
            activity.cropView!!.apply {
                // The same entry object goes into strokeList and redoList, while strokePaints gets
                // a separate PathEntry built from the same path and paint.
                strokeList.add(PathEntry(path, strokePaint))
                redoList.add(strokeList[strokeList.size - 1])
                strokePaints.add(PathEntry(path, strokePaint))
                Log.d("EditImageActivity", "alpha: alpha 2")
                activity.findViewById<View>(ResourceIds.undo).alpha = 0.5f
                activity.findViewById<View>(ResourceIds.undo).alpha = 1.0f
                invalidate()
                switchMode(1)
            }
            Log.d(
                "EditImageActivity",
                "autoBackgraoundTras: ontext(Dispatchers.M if"
            )
        } else {
            Toast.makeText(activity, "Face not detected", Toast.LENGTH_SHORT).show()
            activity.cropView!!.apply {
                invalidate()
                switchMode(1)
            }
            Log.d(
                "EditImageActivity",
                "autoBackgraoundTras: ontext(Dispatchers.M el"
            )
        }
        try {
            activity.onclickSize(null)
            // These overwrite the alpha set above, so undo and redo both end dimmed to 0.5.
            activity.findViewById<View>(ResourceIds.undo).alpha = 0.5f
            activity.findViewById<View>(ResourceIds.redo).alpha = 0.5f


            activity.progressBar!!.progress = 75
            activity.progressBar!!.max = 100

            activity.cropView?.setBrushSize(75)

            activity.progressDialog!!.dismiss()
            activity.doneButton.setEnabled(true)
        } catch (ex: Exception) {
            if (activity.progressDialog != null) {
                activity.progressDialog?.dismiss()
            }
        }
    }
}
