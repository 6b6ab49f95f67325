/*
 * Coroutine block that disables StoriesActivity's imageTwo and imageThree toolbar buttons. It
 * touches views, so its scope must run on the main thread.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlinx.coroutines.CoroutineScope

class StoriesButtonsDisableJob(val activity: StoriesActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.toolbar.imageThree.isEnabled = false
        activity.binding.toolbar.imageTwo.isEnabled = false
    }
}
