/*
 * Keeps a public banner binding that the constructor leaves unset, so it reads null until a caller
 * assigns it.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryBannerBinding;

/**
 * Holder whose banner binding is set after construction.
 */
public final class Video728x180RowHolder extends BaseViewHolder {
    public CategoryBannerBinding binding;

    public Video728x180RowHolder(View view) {
        super(view);
    }

}
