/*
 * Routes each click to ShapeActivity, TaskRunnable or a fragment transaction, depending on the
 * kind fixed at construction.
 */
package app.welbetix.frames

import android.view.View
import app.ui2.TaskRunnable
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment

/**
 * The shape screen's toolbar and list buttons: kind 0 exports the image cut to the chosen shape
 * (TaskRunnable's shape export), kind 1 goes back, kind 2 opens the online shapes in the shape
 * frame.
 */
class ActivityClickListener(private val activity: ShapeActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // run() is called directly, so the export starts on the clicking thread within this
            // click.
            0 -> TaskRunnable(activity, 9).run()
            1 -> activity.onBackPressed()
            else -> {
                // The frame is shown before the commit. replace swaps out any shape fragment
                // already there, so repeated taps do not stack copies.
                ViewUtils.show(activity.binding.mShapeFrame)
                activity.supportFragmentManager.beginTransaction()
                    .replace(activity.binding.mShapeFrame.id, ShapeFragment())
                    .commit()
            }
        }
    }
}
