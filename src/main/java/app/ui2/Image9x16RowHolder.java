/*
 * Carries a wide binding in a public field beside the item view; getBinding returns it unchanged,
 * so reassigning the field changes what it returns.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryWideBinding;

/**
 * Holder whose wide binding is set after construction, null until then.
 */
public final class Image9x16RowHolder extends BaseViewHolder {
    public Image9x16RowHolder(View view) {
        super(view);
    }
    public final CategoryWideBinding getBinding() { return binding; }
    public CategoryWideBinding binding;
}
