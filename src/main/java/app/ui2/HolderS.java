package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryWideBinding;

/**
 * Holder whose wide binding is set after construction.
 */
public final class HolderS extends BaseViewHolder {
    public CategoryWideBinding binding;

    public HolderS(View view) {
        super(view);
    }
}
