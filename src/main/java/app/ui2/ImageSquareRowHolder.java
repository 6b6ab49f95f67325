/*
 * Holds a grid binding in a public field next to its item view, and getBinding returns that field,
 * which nothing in the holder ever assigns itself.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryGridBinding;

/**
 * View holder whose binding is set after construction, so it may be null until then.
 */
public final class ImageSquareRowHolder extends BaseViewHolder {
    public final CategoryGridBinding getBinding() {
        return this.binding;
    }

    public CategoryGridBinding binding;

    public ImageSquareRowHolder(View view) {
        super(view);
    }
}
