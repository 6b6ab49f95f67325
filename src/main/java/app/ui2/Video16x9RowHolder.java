/*
 * A public banner binding sits beside the item view; the class has no getter and never reads it.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryBannerBinding;

/**
 * Holder whose banner binding is set after construction.
 */
public final class Video16x9RowHolder extends BaseViewHolder {
    public CategoryBannerBinding binding;

    public Video16x9RowHolder(View view) {
        super(view);
    }

}
