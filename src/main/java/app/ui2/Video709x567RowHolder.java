/*
 * The only state beyond the item view is a public card binding, assigned and read directly by
 * callers.
 */
package app.ui2;

import android.view.View;

import app.ui.editor.CategoryCardBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose card binding is set after construction.
 */
public final class Video709x567RowHolder extends BaseViewHolder {
    public CategoryCardBinding binding;

    public Video709x567RowHolder(View view) {
        super(view);
    }
}
