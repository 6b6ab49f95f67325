/*
 * Coroutine step that opens the animated poster's export dialog.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread step after the poster's stickers were registered with the video editor
 * (StickerExportCoroutine): the export dialog of the animated poster opens (ProgressDialogTask).
 */
class StickerExportUiUpdate(private val activity: StoriesActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // run() is called directly rather than posted, so the dialog opens on the dispatcher this
        // step is invoked on.
        ProgressDialogTask(activity).run()
    }
}
