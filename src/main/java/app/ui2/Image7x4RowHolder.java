/*
 * Pairs a row's item view with a grid binding held in a public, mutable field; getBinding returns
 * whatever was last assigned there, with no check.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryGridBinding;

/**
 * Holder whose grid binding is set after construction, so the getter may return null.
 */
public final class Image7x4RowHolder extends BaseViewHolder {
    public CategoryGridBinding binding;

    public Image7x4RowHolder(View view) {
        super(view);
    }

    public final CategoryGridBinding getBinding() {
        return this.binding;
    }
}
