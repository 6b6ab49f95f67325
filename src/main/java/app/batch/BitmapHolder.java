/*
 * Mutable pair of a bitmap and its sample size, set by assignment.
 */
package app.batch;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public Bitmap bitmap;
    public int sampleSize;
}
