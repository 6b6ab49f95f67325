/*
 * A public wide binding field is its only addition; construction leaves it null.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryWideBinding;

/**
 * Holder whose wide binding is set after construction.
 */
public final class Video9x16RowHolder extends BaseViewHolder {
    public Video9x16RowHolder(View view) {
        super(view);
    }

    public CategoryWideBinding binding;

}
