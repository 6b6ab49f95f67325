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
    public MainEditOption callback;
    public static final int DEFAULT_INDEX = 0;

    public OptionListBinding(DataBindingComponent dataBinding, View rootView, LinearLayout index, LinearLayout tab, LinearLayout tabIcon, LinearLayout rowFour, LinearLayout rowFive, LinearLayout rowSix, LinearLayout rowSeven, LinearLayout adContainer, LinearLayout fragmentContainerView, ConstraintLayout container, TextView textOne, TextView textTwo, View dividerOne, View dividerTwo, View dividerThree, View dividerFour, View dividerFive) {
        super(dataBinding, rootView, 1);
        this.rowOne = index;
        this.rowTwo = tab;
        this.rowThree = tabIcon;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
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
