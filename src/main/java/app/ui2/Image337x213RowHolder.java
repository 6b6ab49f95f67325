/*
 * Gives a banner category row a mutable public binding field. The final getter returns that field
 * directly, so both paths always see the same value.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryBannerBinding;

/**
 * Holder whose banner binding is set after construction, so the getter may return null.
 */
public final class Image337x213RowHolder extends BaseViewHolder {
    public final CategoryBannerBinding getBinding() {
        return this.binding;
    }

    public Image337x213RowHolder(View view) {
        super(view);
    }

    public CategoryBannerBinding binding;
}
