/*
 * Exposes the banner binding only as a public field, with no getter, so callers read and assign it
 * directly.
 */
package app.ui2;

import android.view.View;

import app.ui.editor.CategoryBannerBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose banner binding is set after construction.
 */
public final class Image205x78RowHolder extends BaseViewHolder {
    public Image205x78RowHolder(View view) {
        super(view);
    }
    public CategoryBannerBinding binding;
}
