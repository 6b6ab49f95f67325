/*
 * Runs main-thread UI steps of the poster editor by kind; only kind 4 acts, re-enabling two editor
 * buttons.
 */
package app.callbacks3

import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * Main-thread steps of the poster editor. Kind 4: the export of the animated poster has been
 * handed to its dialog, so the back and save buttons that saveVideo disabled work again.
 */
class StoriesRunnable(private val activity: StoriesActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                // A finishing or destroyed screen is skipped, so the buttons then stay disabled.
                if (activity.isFinishing || activity.isDestroyed) return
                ViewUtils.setViewEnabled(activity.binding.editorBinding.buttonOne, true)
                ViewUtils.setViewEnabled(activity.binding.editorBinding.imageTwo, true)
            }
        }
    }
}
