/*
 * Keeps a banner binding in a public field assigned by whoever builds the holder; getBinding reads
 * that field and never creates one.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryBannerBinding;

/**
 * Holder whose banner binding is set after construction, null until then.
 */
public final class Image728x180RowHolder extends BaseViewHolder {
    public Image728x180RowHolder(View view) {
        super(view);
    }
    public final CategoryBannerBinding getBinding() { return binding; }
    public CategoryBannerBinding binding;
}
