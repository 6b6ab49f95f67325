/*
 * Clears the activity's busy flag and shows buttonOne again on its inner binding.
 */
package app.callbacks3

import app.ui.editor.EditorBinding
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.utils2.setVisible

internal suspend fun resetBindingCoroutine(activity: StoriesActivity) {
    activity.isBusy = false
    activity.binding.innerBinding.buttonOne.setVisible(show = true)
}
