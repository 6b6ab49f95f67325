/*
 * Abstract native-ad image. Subclasses must supply the drawable, scale and URI, and width and
 * height are -1 unless overridden.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeImage {

    public abstract Drawable getDrawable();

    public int getHeight() {
        return -1;
    }

    public abstract double getScale();

    public abstract Uri getUri();

    public int getWidth() {
        return -1;
    }
}
