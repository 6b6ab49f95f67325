/*
 * Turns the overlay flag off and shows the first content button; ImageSaveJob calls it on the main
 * thread.
 */
package app.callbacks3

import app.ui.editor.EditorBinding
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.utils2.ViewUtils

internal fun StoriesHideProgress(act: StoriesActivity) {
    act.isOverlayVisible = false
    ViewUtils.setVisible(act.binding.contentLayout.buttonOne, true)
}
