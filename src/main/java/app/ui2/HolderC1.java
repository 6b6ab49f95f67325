package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryWideBinding;

/**
 * Holder whose wide binding is set after construction.
 */
public final class HolderC1 extends BaseViewHolder {
    public HolderC1(View view) {
        super(view);
    }

    public CategoryWideBinding binding;

}
