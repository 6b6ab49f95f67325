/*
 * Clears the stories screen's busy flag and re-enables its first button, returning the screen to
 * an idle state.
 */
package app.callbacks3

import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

class StoriesResetTask(
    private val activity: StoriesActivity
) {

    fun reset() {
        activity.isBusy = false
        ViewUtils.setEnabled(activity.binding.binding.buttonOne, true)
    }
}
