/*
 * Does the same as storiesEnableRefresh: it clears isProcessing and shows buttonOne, with no delay
 * of its own.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.utils2.ViewUtils

suspend fun storiesEnableRefreshDelayed(activity: StoriesActivity) {
    activity.isProcessing = false
    ViewUtils.setVisible(activity.binding.editorBinding.buttonOne, true)
}
