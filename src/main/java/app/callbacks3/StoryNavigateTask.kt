/*
 * Ends a processing phase on StoriesActivity by clearing its busy flag and re-enabling its first
 * button.
 */
package app.callbacks3

import app.utils2.setViewEnabled
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

internal class StoryNavigateTask(val activity: StoriesActivity) {
    fun run() {
        // Clears isProcessing and re-enables buttonOne.
        activity.isProcessing = false

        activity.binding.content.buttonOne.setViewEnabled(true)
    }
}
