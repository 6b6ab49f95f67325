package app.callbacks3

import app.utils2.setViewEnabled
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

internal class StoryNavigateTask(val activity: StoriesActivity) {
    fun run() {
        // Clears b0 and re-enables view p.
        activity.isProcessing = false

        activity.binding.content.buttonOne.setViewEnabled(true)
    }
}
