/*
 * Pairs a wide category row with a mutable public binding field. getBinding returns that field
 * directly, so the getter and the field always give the same reference.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryWideBinding;

/**
 * View holder whose binding is set after construction, so it may be null until then.
 */
public final class Image1000x707RowHolder extends BaseViewHolder {
    public final CategoryWideBinding getBinding() {
        return this.binding;
    }

    public CategoryWideBinding binding;

    public Image1000x707RowHolder(View view) {
        super(view);
    }
}
