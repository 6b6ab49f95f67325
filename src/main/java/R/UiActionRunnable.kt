/*
 * Runs one of two UI updates chosen by kind, on a target passed as Any. Kind 2 treats the target
 * as a StickerItemView and re-applies its text sticker's curve with argument as the curve value.
 * Any other kind treats it as a VideoStoryActivity and shows argument as download progress. A
 * target that does not match the kind throws ClassCastException at the cast.
 */
package R

import android.widget.TextView
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.widgets.ProgressView
import app.data.BackgroundDao
import app.sticker2.BaseTextSticker
import app.sticker2.StickerItemView
import app.utils.LogUtils

class UiActionRunnable(
    private val target: Any,
    private val argument: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val itemView = target as StickerItemView
                // The width is forced non-null, so this throws when mView is null, even though a
                // missing text sticker is tolerated.
                itemView.getTextStickerOrNull()?.let { BaseTextSticker.applyCurveResize(it, itemView.mView?.width!!) }
                itemView.getTextStickerOrNull()?.let { BaseTextSticker.onSeekStop(it) }
                val sticker = itemView.getTextStickerOrNull()
                if (sticker != null) {
                    BaseTextSticker.applyCurve(sticker, argument)
                }
            }
            else -> {
                val videoStoryActivity = target as VideoStoryActivity
                (videoStoryActivity.binding.downloadLayout.progressView as ProgressView)
                    .setAngleWithProgress(argument)
                val dao = videoStoryActivity.binding.downloadLayout
                (dao.progressText as TextView).text = "$argument %"
                val text = (videoStoryActivity.binding.downloadLayout.progressText as TextView).text
                LogUtils.d("VideoModule", "downloadFile Video is downloading text-> ++$text")
            }
        }
    }
}
