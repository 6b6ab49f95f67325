/*
 * Runnable that brings a sticker item view forward: when animation is requested it hides the view
 * with alpha zero and posts a StickerImageLoadTask to the main looper one second later with the
 * same view, text, shape, font, index, sticker view and position; in every case it then refreshes
 * the view's icons and gives it focus.
 */
package app.sticker2;

import android.os.Handler;
import android.os.Looper;

import com.valrero.vision.stickerview.StickerView;
import com.valrero.vision.stickerview.model.ShapeDetailModel;

public final class ShowStickerRunnable implements Runnable {
    public final boolean animate;
    public final StickerItemView view;
    public final String text;
    public final ShapeDetailModel shapeDetail;
    public final String fontName;
    public final int index;
    public final StickerView stickerView;
    public final int position;

    public ShowStickerRunnable(boolean animate, StickerItemView view, String text, ShapeDetailModel shapeDetail, String fontName, int index, StickerView stickerView, int position) {
        this.animate = animate;
        this.view = view;
        this.text = text;
        this.shapeDetail = shapeDetail;
        this.fontName = fontName;
        this.index = index;
        this.stickerView = stickerView;
        this.position = position;
    }

    @Override
    public void run() {
        int unused = StickerView.DEFAULT_VALUE;

        if (animate) {
            // Alpha 0 keeps the view in the layout but invisible; the delayed task gets the same
            // view.
            this.view.setAlpha(0.0f);
            // The handler is bound to the main looper, so the task runs on the UI thread after
            // 1000 ms whichever thread posts it.
            new Handler(Looper.getMainLooper()).postDelayed(new StickerImageLoadTask(this.view,
                    this.text, this.shapeDetail, this.fontName, this.index, this.stickerView, this.position), 1000);
        }
        this.view.updateIconVisibility();
        this.view.requestFocus();
    }
}
