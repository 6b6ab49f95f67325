/*
 * Seeks the video editor to 33, requests a render, waits 200 ms on the coroutine, then reports the
 * view as not visible and hides the loading view.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.utils2.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ResetVideoPreviewJob(val activity: StoriesActivity) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        activity.mVideoEditor.seek(33)
        activity.mVideoEditor.requestRender()
        delay(200)
        activity.onVisibilityChanged.invoke(false)
        ViewUtils.hide(activity.binding.binding.loadingView)
    }

}
