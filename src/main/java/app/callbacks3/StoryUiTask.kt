/*
 * Marks the canvas and the template as loaded on the main thread, sets up the canvas layout
 * listener between the two flags, and rebuilds the layer list last.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * Main-thread step after a template's stickers were queued for the canvas: the template counts as
 * loaded (the canvas now fits itself above a tall panel, as a blank canvas does, and the pickers
 * may fill its slots) and the layer list shows the stickers.
 */
class StoryUiTask(private val activity: StoriesActivity) {
    fun run() {
        activity.isLoaded = true
        activity.setupLayoutListener()
        activity.isTemplateLoaded = true
        activity.updateLayerList()
    }
}
