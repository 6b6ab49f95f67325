/*
 * Suspending extension on the progress dialog that stores the exported video as a draft row, using
 * the shared video path, the info's size and the duration, with the ratio falling back to "1:1".
 */
package app.ui.listeners

import app.dispatch.DatabaseProvider
import app.receiver.FileUtils
import com.brirevio.design.digital.businessadsmaker.dialog.ProgressDialog
import app.data.DraftModel2

suspend fun ProgressDialog.exportCoroutine() {
    DatabaseProvider.getInstance(requireContext()).stickerDownloader().insertAll(
        DraftModel2(
            0,
            path = FileUtils.videoPath,
            width = info.width,
            height = info.height,
            ratio = imageData?.ratio?:"1:1",
            duration = duration, type = "video",
            model = ""
        )
    )
}
