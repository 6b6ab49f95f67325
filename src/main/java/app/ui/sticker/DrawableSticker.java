/*
 * Draws a Drawable under the sticker's transform matrix, with a filled circle beneath it, and
 * forwards touch phases to an optional delegate. draw paints the circle at (centerX, centerY) in
 * untransformed canvas coordinates. It then draws the drawable inside bounds with the inherited
 * matrix applied. Callers set centerX, centerY and delegate directly, since no setters exist.
 */
package app.ui.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public final class DrawableSticker extends Sticker implements StickerTouchListener {
    public float centerX;
    public float centerY;
    public StickerTouchListener delegate;
    public final Drawable drawable;
    public Rect bounds;
    public final int mode;
    public final float radius;

    public DrawableSticker(Drawable drawable, int mode, float radius) {
        this.drawable = drawable;
        // Bounds start at the drawable's full intrinsic size; in mode 2, draw replaces them.
        this.bounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.mode = mode;
        this.radius = radius;
    }

    public final void draw(Canvas canvas, Paint paint) {
        // The circle is drawn before save and concat, so the sticker matrix does not move it.
        canvas.drawCircle(this.centerX, this.centerY, this.radius, paint);
        if (this.mode == 2) {
            // Inset the drawable by a third of the radius on every side.
            float f = this.radius / 3.0f;
            // Example: with radius 30, f is 10, so a 100x80 drawable gets bounds (10, 10, 90, 70).
            // The bounds are recomputed on every draw and never reset to full size.
            this.bounds = new Rect((int) f, (int) f, (int) (this.drawable.getIntrinsicWidth() - f), (int) (this.drawable.getIntrinsicHeight() - f));
        }
        // save and restore keep the matrix from leaking into later drawing on the same canvas.
        canvas.save();
        canvas.concat(this.matrix);
        Drawable drawable = this.drawable;
        drawable.setBounds(this.bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        // With no delegate set, touch events are dropped; the same holds in onTouchMove and
        // onTouchUp.
        StickerTouchListener stickerTouchListener = this.delegate;
        if (stickerTouchListener != null) {
            stickerTouchListener.onTouchDown(stickerView, motionEvent);
        }
    }

    @Override
    public final void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchListener stickerTouchListener = this.delegate;
        if (stickerTouchListener != null) {
            stickerTouchListener.onTouchMove(stickerView, motionEvent);
        }
    }

    @Override
    public final void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchListener stickerTouchListener = this.delegate;
        if (stickerTouchListener != null) {
            stickerTouchListener.onTouchUp(stickerView, motionEvent);
        }
    }
}
