package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryTileBinding;

/**
 * Holder whose native ad binding is set after construction, null until then.
 */
public final class HolderJ extends BaseViewHolder {
    public CategoryTileBinding binding;

    public HolderJ(View view) {
        super(view);
    }

    public final CategoryTileBinding getBinding() {
        return this.binding;
    }
}
