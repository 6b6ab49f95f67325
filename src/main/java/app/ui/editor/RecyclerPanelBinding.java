/*
 * Holds the views of a list panel for data binding: icon and image views, dividers, an included
 * bottom toolbar binding, a container layout, a progress bar, a radio group, a RecyclerView and a
 * title, with a FontPickerViewModel slot. The constructor stores each view it is given and
 * declares six observable local fields to ViewDataBinding, while an implementing subclass supplies
 * the binding work.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.fonts.FontPickerViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerPanelBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * The constructor leaves this unset, so it reads null until it is assigned.
     */
    public FontPickerViewModel viewModel;

    public final ImageView icon;

    public final View divider;

    public final BottomMenuToolbarBinding includedToolbar;

    public final ConstraintLayout containerLayout;

    public final ImageView imageView;

    public final ProgressBar progressBar;

    public final RadioGroup radioGroup;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final View bottomDivider;

    public final View bottomBar;

    static {
        DEFAULT_VALUE = 0;
    }

    public RecyclerPanelBinding(DataBindingComponent _bindingComponent, View _root, ImageView icon,
                                View divider, BottomMenuToolbarBinding includedToolbar,
                                ConstraintLayout containerLayout, ImageView imageView,
                                ProgressBar progressBar, RadioGroup radioGroup,
                                RecyclerView recyclerView, TextView titleText,
                                View bottomDivider, View bottomBar) {
        // Declares six observable local fields, the same count as SeekBarPanelBinding and
        // AdjustmentPanelBinding.
        super(_bindingComponent, _root, 6);
        this.icon = icon;
        this.divider = divider;
        this.includedToolbar = includedToolbar;
        this.containerLayout = containerLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.bottomDivider = bottomDivider;
        this.bottomBar = bottomBar;
    }
}
