/*
 * Carries the chip's binding in a public field, left null until the creating code assigns it.
 */
package app.ui2;

import android.view.View;

import app.bindings.CategoryItemBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder of one logo sub-category chip; its binding is set after construction.
 */
public final class SubCategoryHolder extends BaseViewHolder {
    public CategoryItemBinding binding;

    public SubCategoryHolder(View view) {
        super(view);
    }
}
