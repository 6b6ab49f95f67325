// Stand-in for the xiaopo sticker view (com.xiaopo.flying:sticker, served by no registry): stickers dragged, zoomed, rotated, flipped and deleted on a FrameLayout.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A picture placed on a StickerView, with its own transform matrix. */
public abstract class Sticker {
    public static class Position {
        public static final int CENTER = 1;
        public static final int TOP = 1 << 1;
        public static final int BOTTOM = 1 << 2;
        public static final int LEFT = 1 << 3;
        public static final int RIGHT = 1 << 4;
    }

    private final float[] matrixValues = new float[9];
    private final float[] unrotatedWrapperCorner = new float[8];
    private final float[] unrotatedPoint = new float[2];
    private final float[] boundPoints = new float[8];
    private final float[] mappedBounds = new float[8];
    private final RectF trappedRect = new RectF();
    private final Matrix matrix = new Matrix();
    private boolean isFlippedHorizontally;
    private boolean isFlippedVertically;

    public boolean isFlippedHorizontally() {
        return isFlippedHorizontally;
    }

    public Sticker setFlippedHorizontally(boolean flippedHorizontally) {
        isFlippedHorizontally = flippedHorizontally;
        return this;
    }

    public boolean isFlippedVertically() {
        return isFlippedVertically;
    }

    public Sticker setFlippedVertically(boolean flippedVertically) {
        isFlippedVertically = flippedVertically;
        return this;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Sticker setDrawable(Drawable drawable);

    public abstract Drawable getDrawable();

    public abstract Sticker setAlpha(int alpha);

    /** The four corners (x,y pairs) in the sticker's own space, mirrored when flipped. */
    public void getBoundPoints(float[] points) {
        if (!isFlippedHorizontally) {
            if (!isFlippedVertically) {
                points[0] = 0f; points[1] = 0f;
                points[2] = getWidth(); points[3] = 0f;
                points[4] = 0f; points[5] = getHeight();
                points[6] = getWidth(); points[7] = getHeight();
            } else {
                points[0] = 0f; points[1] = getHeight();
                points[2] = getWidth(); points[3] = getHeight();
                points[4] = 0f; points[5] = 0f;
                points[6] = getWidth(); points[7] = 0f;
            }
        } else if (!isFlippedVertically) {
            points[0] = getWidth(); points[1] = 0f;
            points[2] = 0f; points[3] = 0f;
            points[4] = getWidth(); points[5] = getHeight();
            points[6] = 0f; points[7] = getHeight();
        } else {
            points[0] = getWidth(); points[1] = getHeight();
            points[2] = 0f; points[3] = getHeight();
            points[4] = getWidth(); points[5] = 0f;
            points[6] = 0f; points[7] = 0f;
        }
    }

    public void getMappedPoints(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    public PointF getCenterPoint() {
        return new PointF(getWidth() * 1f / 2, getHeight() * 1f / 2);
    }

    public void getMappedCenterPoint(PointF dst, float[] mappedPoints, float[] src) {
        PointF center = getCenterPoint();
        src[0] = center.x;
        src[1] = center.y;
        getMappedPoints(mappedPoints, src);
        dst.set(mappedPoints[0], mappedPoints[1]);
    }

    /** The rotation of the matrix in degrees. */
    public float getCurrentAngle() {
        matrix.getValues(matrixValues);
        return (float) -(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X])
                * (180 / Math.PI));
    }

    /** Whether the view point lies inside the sticker, taking its rotation into account. */
    public boolean contains(float[] point) {
        Matrix tempMatrix = new Matrix();
        tempMatrix.setRotate(-getCurrentAngle());
        getBoundPoints(boundPoints);
        getMappedPoints(mappedBounds, boundPoints);
        tempMatrix.mapPoints(unrotatedWrapperCorner, mappedBounds);
        tempMatrix.mapPoints(unrotatedPoint, point);
        trapToRect(trappedRect, unrotatedWrapperCorner);
        return trappedRect.contains(unrotatedPoint[0], unrotatedPoint[1]);
    }

    private static void trapToRect(RectF r, float[] array) {
        r.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);
        for (int i = 1; i < array.length; i += 2) {
            float x = Math.round(array[i - 1] * 10) / 10.f;
            float y = Math.round(array[i] * 10) / 10.f;
            r.left = Math.min(x, r.left);
            r.top = Math.min(y, r.top);
            r.right = Math.max(x, r.right);
            r.bottom = Math.max(y, r.bottom);
        }
        r.sort();
    }

    public void release() {
    }
}
