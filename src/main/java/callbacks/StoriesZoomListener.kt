/*
 * Feeds every ZoomLayout scale event to keepScale. At zoom end it also hands the selected sticker
 * to onStickerRemoved.
 */
package callbacks

import app.callbacks3.AppGlobals
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.widgets.zoomlayout.ZoomLayout

/**
 * Zoom of the poster editor's canvas: the scale is kept where the sticker view and the editor read
 * it (the sticker view sizes its rotate handle by it, AppGlobals.zoomScale is what the editor logs
 * beside the zoom layout's own scale), and the selected sticker's handles are rescaled when a zoom
 * ends (StoriesActivity.onStickerRemoved does the rescale for a sticker).
 */
class StoriesZoomListener(private val activity: StoriesActivity) : ZoomLayout.OnZoomListener {
    override fun onZoomBegin(view: ZoomLayout, scale: Float) {
        // Begin, move and end all store the scale, so the handle size follows the pinch while it
        // happens.
        keepScale(scale)
    }

    override fun onZoom(view: ZoomLayout, scale: Float) {
        keepScale(scale)
    }

    override fun onZoomEnd(view: ZoomLayout, scale: Float) {
        keepScale(scale)
        // This runs after the scale is stored, so the rescale uses the final value. With no
        // sticker selected, it is skipped.
        activity.getStickerView().mSticker?.let { activity.onStickerRemoved(it) }
    }

    private fun keepScale(scale: Float) {
        AppGlobals.zoomScale = scale
        activity.getStickerView().mZoomLayoutScale = scale
    }
}
