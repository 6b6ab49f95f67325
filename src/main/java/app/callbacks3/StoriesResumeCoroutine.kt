/*
 * Ends a loading state by clearing isLoading, then turns touch handling back on for the editor's
 * content view.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.ui.editor.EditorBinding
import app.utils2.ViewUtils

fun storiesResumeCoroutine(activity: StoriesActivity) {
    activity.isLoading = false
    ViewUtils.setTouchEnabled(activity.binding.editorLayout.contentView, true)
}
