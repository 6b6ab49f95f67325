package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryGridBinding;

/**
 * Holder whose grid binding is set after construction.
 */
public final class HolderP extends BaseViewHolder {
    public CategoryGridBinding binding;

    public HolderP(View view) {
        super(view);
    }
}
