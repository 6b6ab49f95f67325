/*
 * Takes the same steps as StoriesHideProgress: overlay flag off, first content button shown.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.utils2.ViewUtils

internal fun StoriesResetProgress(act: StoriesActivity) {
    act.isOverlayVisible = false
    ViewUtils.setVisible(act.binding.contentLayout.buttonOne, true)
}
