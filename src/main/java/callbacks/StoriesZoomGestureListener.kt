/*
 * Handles a ZoomLayout tap by acting on StoriesActivity's sticker view, then returning false.
 */
package callbacks

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.widgets.zoomlayout.ZoomLayout

/**
 * Tap on the poster editor's zoomable canvas: a tap that no sticker took clears the sticker
 * selection, as leaving an option panel does. The tap is not consumed, so the zoom layout goes on
 * handling it.
 */
class StoriesZoomGestureListener(private val activity: StoriesActivity) : ZoomLayout.OnTapListener {
    override fun onViewTap(view: ZoomLayout, x: Float, y: Float): Boolean {
        activity.getStickerView().deselectAll()
        // invalidate asks for a redraw, so the selection frames go with this tap.
        activity.getStickerView().invalidate()
        return false
    }
}
