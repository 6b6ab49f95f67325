/*
 * The adapter reference is final and set once in the constructor, so code holding only the holder
 * can reach the adapter passed in.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;

/**
 * Holder that keeps the adapter it belongs to, fixed at construction.
 */
public final class SubCategoryTagHolder extends BaseViewHolder {
    public final SubCategoryAdapter adapter;

    public SubCategoryTagHolder(SubCategoryAdapter subCategoryAdapter, View view) {
        super(view);
        this.adapter = subCategoryAdapter;
    }
}
