/*
 * The grid binding lives in a public field with no getter; callers assign and read it directly.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryGridBinding;

/**
 * Holder whose grid binding is set after construction.
 */
public final class Video7x4RowHolder extends BaseViewHolder {
    public CategoryGridBinding binding;

    public Video7x4RowHolder(View view) {
        super(view);
    }

}
