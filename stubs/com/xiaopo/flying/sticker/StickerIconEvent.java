// Stand-in for the xiaopo sticker view (com.xiaopo.flying:sticker, served by no registry): stickers dragged, zoomed, rotated, flipped and deleted on a FrameLayout.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What an icon at a corner of the current sticker does when touched. */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
