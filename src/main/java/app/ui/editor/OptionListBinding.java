/*
 * Abstract binding base for the main edit options panel, with nine option rows, a container, two
 * labels, five divider views and one observable slot. Getters named after the layout ids return
 * the row fields. setAddcallback stores the panel's MainEditOption in callback and calls
 * invalidateAll so the binding rebinds. textView31 and textView32 are not set here and stay null
 * until a subclass assigns them.
 */
package app.ui.editor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fonts.MainEditOption;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class OptionListBinding extends ViewDataBinding {
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final LinearLayout rowFour;
    public final LinearLayout rowFive;
    public final LinearLayout rowSix;
    public final LinearLayout rowSeven;
    public final LinearLayout rowEight;

    public final LinearLayout rowNine;
    public final ConstraintLayout container;
    public final TextView textOne;
    public final TextView textTwo;
    public final View dividerOne;
    public final View dividerTwo;

    public final View dividerThree;
    public final View dividerFour;
    public final View dividerFive;
    /**
     * Null until setAddcallback runs; each call replaces it and schedules a rebind.
     */
    public MainEditOption callback;

    /** The labels of the graphics and animated-sticker options (ids textView31 / textView32); the subclass finds them in its layout. */
    public TextView textView31;
    public TextView textView32;
    public static final int DEFAULT_INDEX = 0;

    // The layout's ids for the nine option rows (base fields follow the ids' alphabetical order,
    // but for Video, passed as rowEight, before Recent).
    public LinearLayout getBtnAddAnim() { return rowOne; }
    public LinearLayout getBtnAddPhoto() { return rowTwo; }
    public LinearLayout getBtnAddText() { return rowThree; }
    public LinearLayout getBtnGallery() { return rowFour; }
    public LinearLayout getBtnGraphics() { return rowFive; }
    public LinearLayout getBtnMotion() { return rowSix; }
    public LinearLayout getBtnQrCode() { return rowSeven; }
    public LinearLayout getBtnVideo() { return rowEight; }
    public LinearLayout getBtnRecent() { return rowNine; }

    /** Sets the panel's click model (the layout's "addcallback" variable) and rebinds. */
    public void setAddcallback(MainEditOption addcallback) {
        // Storing the model before invalidating means the rebind that invalidateAll schedules
        // reads the new model; null is stored the same way.
        this.callback = addcallback;
        invalidateAll();
    }

    /**
     * Arguments are assigned by position. For example, the parameter named adContainer becomes
     * rowEight, the Video row, and fragmentContainerView becomes rowNine, the Recent row.
     */
    public OptionListBinding(DataBindingComponent dataBinding, View rootView, LinearLayout index, LinearLayout tab, LinearLayout tabIcon, LinearLayout rowFour, LinearLayout rowFive, LinearLayout rowSix, LinearLayout rowSeven, LinearLayout adContainer, LinearLayout fragmentContainerView, ConstraintLayout container, TextView textOne, TextView textTwo, View dividerOne, View dividerTwo, View dividerThree, View dividerFour, View dividerFive) {
        super(dataBinding, rootView, 1);
        this.rowOne = index;
        this.rowTwo = tab;
        this.rowThree = tabIcon;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        // adContainer fills rowEight, the row getBtnVideo returns.
        this.rowEight = adContainer;
        this.rowNine = fragmentContainerView;
        this.container = container;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
    }

}
