/*
 * Keeps a banner binding field open to callers; nothing here assigns it, so it is null after
 * construction.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryBannerBinding;

/**
 * Holder whose banner binding is set after construction.
 */
public final class Video205x78RowHolder extends BaseViewHolder {

    public CategoryBannerBinding binding;

    public Video205x78RowHolder(View view) {
        super(view);
    }
}
