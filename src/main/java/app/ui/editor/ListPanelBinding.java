/*
 * Abstract binding base for a list panel with two recycler views, two labels, four divider views
 * and a nested BrushHeaderBinding. It reserves one observable slot and keeps the panel's
 * ColorEditorViewModel in callback, which getViewModel returns. setViewModel is left to a
 * subclass.
 */
package app.ui.editor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fonts.ColorEditorViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListPanelBinding extends ViewDataBinding {
    /**
     * Binding of an included header layout, the first view argument after the root.
     */
    public final BrushHeaderBinding itemBinding;
    public final RecyclerView recyclerOne;
    public final RecyclerView recyclerTwo;
    public final TextView textOne;

    public final TextView textTwo;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;
    /**
     * Null until something assigns it; the base class never does.
     */
    public ColorEditorViewModel callback;
    public static final int DEFAULT_INDEX = 0;

    /** The layout's "viewModel" variable: the colour panel's model, held in callback. */
    public ColorEditorViewModel getViewModel() {
        return callback;
    }

    /**
     * A subclass implements this, and nothing in this class stores the model into callback.
     */
    public abstract void setViewModel(ColorEditorViewModel viewModel);

    public ListPanelBinding(DataBindingComponent dataBinding, View rootView, BrushHeaderBinding index, RecyclerView viewConfig, RecyclerView horizontalRecyclerView, TextView verticalRecyclerView, TextView swipeRefreshLayout, View background, View view, View mainContainer, View view2) {
        super(dataBinding, rootView, 1);
        this.itemBinding = index;
        this.recyclerOne = viewConfig;
        this.recyclerTwo = horizontalRecyclerView;
        this.textOne = verticalRecyclerView;
        this.textTwo = swipeRefreshLayout;
        this.dividerOne = background;
        this.dividerTwo = view;
        this.dividerThree = mainContainer;
        this.dividerFour = view2;
    }

}
