package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryCardBinding;

/**
 * Holder whose card model is set after construction, null until then.
 */
public final class HolderKC extends BaseViewHolder {
    public final CategoryCardBinding getBinding() {
        return this.binding;
    }

    public HolderKC(View view) {
        super(view);
    }

    public CategoryCardBinding binding;
}
