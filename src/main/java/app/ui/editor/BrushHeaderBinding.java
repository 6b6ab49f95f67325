/*
 * Holds the views of a header toolbar: four image buttons, a divider view and a title text, plus a
 * model field for the abstract setModel. The constructor stores each view once in a final field
 * and reserves one local observable field for change tracking.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.fonts.BottomMenuViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BrushHeaderBinding extends ViewDataBinding {
    public BrushHeaderBinding(
            DataBindingComponent c,
            View v,
            ImageButton ib1,
            ImageButton ib2,
            ImageButton ib3,
            ImageButton ib4,
            View v2,
            TextView tv
    ) {
        // Reserves one local observable field slot.
        super(c, v, 1);

        this.firstButton = ib1;
        this.secondButton = ib2;
        this.thirdButton = ib3;
        this.fourthButton = ib4;
        this.divider = v2;
        this.titleView = tv;
        this.importButton = v2;
    }

    public BottomMenuViewModel model;

    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final ImageButton thirdButton;
    public final ImageButton fourthButton;
    public final View divider;
    public final TextView titleView;

    /** The toolbar view the font panel opens the font import from (the divider slot, which its onClick handles). */
    public final View importButton;

    public abstract void setModel(BottomMenuViewModel model);
}
