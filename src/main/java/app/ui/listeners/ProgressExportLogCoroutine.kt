/*
 * Logs the image data's ratio, which prints null when there is none, then inserts a video draft
 * row with the shared video path, the dialog's size and duration, and a "1:1" ratio when the image
 * data or its ratio is null.
 */
package app.ui.listeners

import android.util.Log
import app.dispatch.DatabaseProvider
import app.receiver.FileUtils
import com.brirevio.design.digital.businessadsmaker.dialog.ProgressDialog
import app.data.DraftModel2

suspend fun ProgressDialog.exportLogCoroutine() {

    Log.d("ProgressDialog",  "onExportComplete: ${imageData?.ratio}")

    DatabaseProvider.getInstance(requireContext()).stickerDownloader().insertAll(
        DraftModel2(
            0,
            path = FileUtils.videoPath,
            height = info.height,
            width = info.width,
            ratio = imageData?.ratio?:"1:1",
            duration = duration, type = "video",
            model = ""
        )
    )
}
