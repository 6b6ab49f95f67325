package app.ui2;

import android.view.View;

import app.ui.editor.CategoryBannerBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder for an ad view assigned after construction.
 */
public final class HolderG extends BaseViewHolder {
    public HolderG(View view) {
        super(view);
    }
    public CategoryBannerBinding binding;
}
