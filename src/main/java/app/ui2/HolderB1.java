package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryGridBinding;

/**
 * Holder whose grid binding is set after construction.
 */
public final class HolderB1 extends BaseViewHolder {
    public CategoryGridBinding binding;

    public HolderB1(View view) {
        super(view);
    }

}
