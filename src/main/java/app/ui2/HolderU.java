package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryBannerBinding;

/**
 * Holder whose banner binding is set after construction.
 */
public final class HolderU extends BaseViewHolder {
    public CategoryBannerBinding binding;

    public HolderU(View view) {
        super(view);
    }

}
