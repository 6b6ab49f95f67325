package ui.layout

import android.view.View
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity

/**
 * Layout change listener shared by several views; [kind] selects which [target] is handled.
 */
class LayoutChangeHandler(
    private val target: Any,
    private val kind: Int
) : View.OnLayoutChangeListener {

    @Override
    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Every branch except the last one-shot cases runs on each layout pass; kinds 1 and 2
        // unregister themselves first so they act only once.
        when (kind) {
            2 -> { // paint screen: remember the measured height
                // Detached first: the height is captured from the first layout only and later
                // resizes leave canvasHeight unchanged.
                view.removeOnLayoutChangeListener(this)
                val h = view.height
                val activity = target as PaintMainActivity
                activity.canvasHeight = h
            }
        }
    }
}
