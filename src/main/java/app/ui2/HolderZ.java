package app.ui2;

import android.view.View;

import app.ui.editor.CategoryCardBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose card model is set after construction.
 */
public final class HolderZ extends BaseViewHolder {
    public CategoryCardBinding binding;

    public HolderZ(View view) {
        super(view);
    }
}
