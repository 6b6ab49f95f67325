/*
 * Only carries the settings language row's binding in a public field; the holder itself never
 * assigns or reads it.
 */
package app.ui2;

import android.view.View;

import app.bindings.LanguageRowBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder of one row of the settings language list; its binding is set after construction.
 */
public final class LanguageHolder extends BaseViewHolder {
    public LanguageRowBinding binding;

    public LanguageHolder(View view) {
        super(view);
    }
}
