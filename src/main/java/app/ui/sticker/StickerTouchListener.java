/*
 * Receives the down, move and up touch phases along with the StickerView and the MotionEvent;
 * DrawableSticker forwards each phase to its delegate.
 */
package app.ui.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public interface StickerTouchListener {
    void onTouchDown(StickerView stickerView, MotionEvent motionEvent);

    void onTouchMove(StickerView stickerView, MotionEvent motionEvent);

    void onTouchUp(StickerView stickerView, MotionEvent motionEvent);
}
