package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * Re-enables editing by clearing the busy flag and showing the first editor button.
 */
suspend fun storiesEnableRefresh(activity: StoriesActivity) {
    activity.isProcessing = false
    ViewUtils.setVisible(activity.binding.editorBinding.buttonOne, true)
}
