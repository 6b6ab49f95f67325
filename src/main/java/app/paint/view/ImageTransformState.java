/*
 * Mutable scale, scale type and translation holder; floats start at 0 and scaleType starts null.
 */
package app.paint.view;

import android.widget.ImageView;

public final class ImageTransformState {
    public float scale;
    public ImageView.ScaleType scaleType;
    public float translateX;
    public float translateY;
}
