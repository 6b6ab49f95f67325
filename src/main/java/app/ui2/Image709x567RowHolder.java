/*
 * Wraps one category row's item view and exposes a public card binding field that callers assign;
 * getBinding simply returns that field.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryCardBinding;

/**
 * Holder whose card binding is set after construction, null until then.
 */
public final class Image709x567RowHolder extends BaseViewHolder {
    public final CategoryCardBinding getBinding() {
        return this.binding;
    }

    public Image709x567RowHolder(View view) {
        super(view);
    }

    public CategoryCardBinding binding;
}
