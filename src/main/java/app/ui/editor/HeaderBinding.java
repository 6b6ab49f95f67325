/*
 * Abstract binding base for panel headers that keeps two layouts, a close button and a divider,
 * filled by position, and reserves no observable slots. BackgroundPickerBinding builds on it.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ConstraintLayout containerOne;
    public final ConstraintLayout containerTwo;
    public final View divider;

    public HeaderBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout container, ConstraintLayout fragmentContainerView, ImageButton adContainer, View view2) {
        super(dataBindingComponent, view, 0);
        this.containerOne = container;
        this.containerTwo = fragmentContainerView;
        this.closeButton = adContainer;
        this.divider = view2;
    }

}
