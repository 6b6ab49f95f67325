package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;

/**
 * Holder that keeps the adapter it belongs to, fixed at construction.
 */
public final class HolderM extends BaseViewHolder {
    public final SubCategoryAdapter adapter;

    public HolderM(SubCategoryAdapter subCategoryAdapter, View view) {
        super(view);
        this.adapter = subCategoryAdapter;
    }
}
