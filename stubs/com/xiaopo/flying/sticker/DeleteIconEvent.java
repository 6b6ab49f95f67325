// Stand-in for the xiaopo sticker view (com.xiaopo.flying:sticker, served by no registry): stickers dragged, zoomed, rotated, flipped and deleted on a FrameLayout.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Removes the current sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
