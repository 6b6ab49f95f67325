/*
 * Holds a grid binding in a public field, untouched by the constructor, which only hands the item
 * view up.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryGridBinding;

/**
 * Holder whose grid binding is set after construction.
 */
public final class VideoSquareRowHolder extends BaseViewHolder {
    public CategoryGridBinding binding;

    public VideoSquareRowHolder(View view) {
        super(view);
    }
}
