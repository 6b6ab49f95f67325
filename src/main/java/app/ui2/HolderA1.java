package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryBannerBinding;

/**
 * Holder whose banner binding is set after construction.
 */
public final class HolderA1 extends BaseViewHolder {
    public CategoryBannerBinding binding;

    public HolderA1(View view) {
        super(view);
    }

}
