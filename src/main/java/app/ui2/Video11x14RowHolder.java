/*
 * Holds a tall binding in a public field that stays null until the code creating the holder fills
 * it.
 */
package app.ui2;

import android.view.View;

import app.ui.editor.CategoryTallBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction.
 */
public final class Video11x14RowHolder extends BaseViewHolder {
    public CategoryTallBinding binding;

    public Video11x14RowHolder(View view) {
        super(view);
    }
}
