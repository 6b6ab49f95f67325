/*
 * A public binding field next to the item view is all it adds; nothing inside the holder assigns
 * or reads it.
 */
package app.ui2;

import android.view.View;

import app.bindings.LanguageItemBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder of one row of the first-run language list; its binding is set after construction.
 */
public final class LanguageItemHolder extends BaseViewHolder {
    public LanguageItemBinding binding;

    public LanguageItemHolder(View view) {
        super(view);
    }
}
