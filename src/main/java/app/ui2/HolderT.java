package app.ui2;

import android.view.View;

import app.ui.editor.CategoryTallBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction.
 */
public final class HolderT extends BaseViewHolder {
    public CategoryTallBinding binding;

    public HolderT(View view) {
        super(view);
    }
}
