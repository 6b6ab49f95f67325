/*
 * Looks up the swatch row's two images once, when the holder is built. Binding a position then
 * only sets images and listeners on the cached views, without searching again.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import app.resources2.ResourceIds;
import app.scroll.BaseViewHolder;

/**
 * Holder of one swatch of the colour list (row_color): the whole row is the click target, the
 * palette image shows the colour and the picker image the "add more colours" icon.
 */
public final class ColorHolder extends BaseViewHolder {
    public final View colorItem;
    public final ImageView colorPalette;
    public final ImageView colorPicker;

    public ColorHolder(View view) {
        super(view);
        colorItem = view;
        // findViewById returns null when the row has no view with this id, so both image fields
        // may be null.
        colorPalette = view.findViewById(ResourceIds.colorImage);
        colorPicker = view.findViewById(ResourceIds.imgColor);
    }
}
