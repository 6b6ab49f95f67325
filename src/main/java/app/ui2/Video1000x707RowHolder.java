/*
 * Only adds a public wide binding field; the holder never writes it, so it stays null until
 * assigned.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryWideBinding;

/**
 * Holder whose wide binding is set after construction.
 */
public final class Video1000x707RowHolder extends BaseViewHolder {
    public CategoryWideBinding binding;

    public Video1000x707RowHolder(View view) {
        super(view);
    }
}
