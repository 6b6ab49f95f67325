/*
 * Refreshes the sticker view, then gives the drag-drop adapter only the stickers taller than 50,
 * in their existing order.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.refresh

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

fun layoutStickers(activity: StoriesActivity) {
    activity.stickerView.refresh()
    val visibleStickers = activity.stickerView.stickers.filter { view ->
        view.height > 50
    }
    activity.mDragDropAdapter.updateStickers(visibleStickers.toList())
}
