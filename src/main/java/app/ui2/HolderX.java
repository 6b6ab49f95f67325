package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryBannerBinding;

/**
 * Holder whose banner binding is set after construction.
 */
public final class HolderX extends BaseViewHolder {

    public CategoryBannerBinding binding;
    public HolderX(View view) {
        super(view);
    }
}
