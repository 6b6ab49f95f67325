package app.ui2;

import android.view.View;

import app.core.TabLayout2;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction.
 */
public final class GridHolder extends BaseViewHolder {
    public TabLayout2 binding;

    public GridHolder(View view) {
        super(view);
    }
}
