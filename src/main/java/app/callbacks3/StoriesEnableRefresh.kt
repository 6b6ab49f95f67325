/*
 * Clears the isProcessing flag and makes the editor's buttonOne visible again.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.utils2.ViewUtils

suspend fun storiesEnableRefresh(activity: StoriesActivity) {
    activity.isProcessing = false
    ViewUtils.setVisible(activity.binding.editorBinding.buttonOne, true)
}
