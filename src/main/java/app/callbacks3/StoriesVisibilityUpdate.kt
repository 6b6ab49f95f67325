/*
 * Clears the stories screen's processing flag and makes buttonOne in its content layout visible
 * again.
 */
package app.callbacks3

import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

class StoriesVisibilityUpdate(
    private val activity: StoriesActivity
) {
    suspend fun run() {
        activity.isProcessing = false
        val content = activity.binding.layoutContent
        ViewUtils.setVisible(content.buttonOne, true)
    }
}
