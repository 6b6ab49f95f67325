/*
 * Exposes its binding as a mutable public field with no getter, so any code holding the holder can
 * replace it.
 */
package app.ui2;

import android.view.View;

import app.bindings.CategoryItemBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder of one logo category chip; its binding is set after construction.
 */
public final class HolderLogo extends BaseViewHolder {
    public CategoryItemBinding binding;

    public HolderLogo(View view) {
        super(view);
    }
}
