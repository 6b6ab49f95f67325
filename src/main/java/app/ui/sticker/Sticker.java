/*
 * Base for stickers, holding the transform matrix that DrawableSticker.draw applies, plus
 * preallocated float arrays and a RectF. getBoundPoints and mapCenter cast this to DrawableSticker
 * to read its drawable's intrinsic size. They throw ClassCastException for any other subclass.
 */
package app.ui.sticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker implements Cloneable {
    /**
     * This matrix maps the drawable's local coordinates onto the canvas; mapCenter uses it too.
     */
    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final float[] boundPoints = new float[8];
    public final float[] centerPoint = new float[2];
    public final float[] mappedBoundPoints = new float[8];
    public final float[] mappedCenterPoints = new float[8];
    public final RectF boundRect = new RectF();

    public Sticker() {
        // The created matrix is not kept.
        new Matrix();
    }

    // Corners of the drawable in local coordinates: top-left, top-right, bottom-left, bottom-right.
    public final void getBoundPoints(float[] fArr) {
        // fArr must hold at least 8 floats; for a 100x80 drawable it receives 0,0, 100,0, 0,80,
        // 100,80.
        fArr[0] = 0.0f;
        fArr[1] = 0.0f;
        Drawable drawable = ((DrawableSticker) this).drawable;
        fArr[2] = drawable.getIntrinsicWidth();
        float intrinsicHeight = drawable.getIntrinsicHeight();
        fArr[3] = 0.0f;
        fArr[4] = 0.0f;
        fArr[5] = intrinsicHeight;
        fArr[6] = drawable.getIntrinsicWidth();
        fArr[7] = drawable.getIntrinsicHeight();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so a clone shares this matrix and these arrays
        // with the original.
        return super.clone();
    }

    // Maps the drawable's center through the matrix and stores the result in pointF.
    public final void mapCenter(PointF pointF, float[] fArr, float[] fArr2) {
        Drawable drawable = ((DrawableSticker) this).drawable;
        // fArr2 needs 2 slots and fArr at least 2. Example: a 100x80 drawable whose matrix
        // translates by (20, 30) gives (50, 40) mapped to (70, 70).
        pointF.set(drawable.getIntrinsicWidth() * 1.0f / 2.0f, drawable.getIntrinsicHeight() * 1.0f / 2.0f);
        fArr2[0] = pointF.x;
        fArr2[1] = pointF.y;
        this.matrix.mapPoints(fArr, fArr2);
        pointF.set(fArr[0], fArr[1]);
    }
}
