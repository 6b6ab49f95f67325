/*
 * Groups seven ConstraintLayout tabs for data binding and stores them in constructor order as
 * tabOne through tabSeven. It has no view-model and tracks no observable fields, and
 * EditToolsBinding extends it to add the rebind logic.
 */
package app.ui.editor;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintGridBinding extends ViewDataBinding {

    public final ConstraintLayout tabOne;

    public final ConstraintLayout tabTwo;

    public final ConstraintLayout tabThree;

    public final ConstraintLayout tabFour;

    public final ConstraintLayout tabFive;

    public final ConstraintLayout tabSix;

    public final ConstraintLayout tabSeven;

    public ConstraintGridBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout tabOne,
        ConstraintLayout tabTwo, ConstraintLayout tabThree, ConstraintLayout tabFour,
        ConstraintLayout tabFive, ConstraintLayout tabSix, ConstraintLayout tabSeven) {
        // Passing 0 means ViewDataBinding watches no observable local fields for this layout.
        super(_bindingComponent, _root, 0);
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
        this.tabFour = tabFour;
        this.tabFive = tabFive;
        this.tabSix = tabSix;
        this.tabSeven = tabSeven;
    }
}
