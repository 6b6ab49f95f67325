/*
 * Abstract data-binding base that holds a RecyclerView, a BrushHeaderBinding, separate empty and
 * loading views, and a presenter object assigned after construction. The constructor hands the
 * root and binding component to ViewDataBinding and stores the four views unchanged.
 */
package app.ui.editor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.fonts.AnimationOptionsPanel;

public abstract class CategoryListViewHolder extends ViewDataBinding {
    public final View emptyView;
    public final BrushHeaderBinding listAdapter;
    public final View loadingView;
    public final RecyclerView recyclerView;

    /**
     * Not final and not set by the constructor; it is null until a caller assigns it.
     */
    public AnimationOptionsPanel presenter;

    public static final int VIEW_TYPE_LIST;

    static {
        VIEW_TYPE_LIST = 0;
    }

    public CategoryListViewHolder(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, BrushHeaderBinding listAdapter, View emptyView, View loadingView) {
        // The final argument passed to ViewDataBinding is 1 here and 0 in CategoryCardViewHolder.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.listAdapter = listAdapter;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }


}
