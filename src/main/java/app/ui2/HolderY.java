package app.ui2;

import android.view.View;

import app.ui.editor.CategoryTileBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose native ad binding is set after construction.
 */
public final class HolderY extends BaseViewHolder {
    public CategoryTileBinding binding;

    public HolderY(View view) {
        super(view);
    }
}
