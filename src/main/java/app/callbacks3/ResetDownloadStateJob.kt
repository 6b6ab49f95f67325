/*
 * Clears the activity's saving flag and makes buttonOne visible again, so the screen returns to a
 * state where a save can start.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.utils2.ViewUtils

class ResetDownloadStateJob(
    private val activity: StoriesActivity
) {
    suspend fun run() {
        activity.isSaving = false
        ViewUtils.setVisible(activity.bindingHolder.binding.buttonOne, true)
    }
}
