/*
 * Tints an ImageView with one colour for every state by wrapping the int in a ColorStateList; the
 * private constructor blocks instances.
 */
package adapters;

import android.content.res.ColorStateList;
import android.widget.ImageView;

/**
 * Binding adapter for the tint of an ImageView: the bindings pass a resolved colour int, which is
 * applied as the image tint list.
 */
public final class TintAdapter {

    private TintAdapter() {
    }

    public static void setTint(ImageView view, int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }
}
