/*
 * Builds one table on class initialization that turns ImageView.ScaleType ordinals into case
 * numbers 1 to 7.
 */
package app.paint.view;

import android.widget.ImageView;

// Maps enum ordinals to the case numbers used by switch statements.
public abstract class ScaleTypeSwitchMaps {
    /**
     * Sized to all ScaleType values; MATRIX is not listed and so reads 0, which matches none of
     * the cases 1 to 7.
     */
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        int[] iArr = new int[ImageView.ScaleType.values().length];
        // Each assignment sits in its own try, so a constant missing at runtime skips just that
        // slot instead of failing class initialization.
        try {
            iArr[ImageView.ScaleType.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ImageView.ScaleType.CENTER_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ImageView.ScaleType.FIT_CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[ImageView.ScaleType.FIT_START.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[ImageView.ScaleType.FIT_END.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[ImageView.ScaleType.FIT_XY.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$android$widget$ImageView$ScaleType = iArr;
    }
}
