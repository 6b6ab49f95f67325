/*
 * Holds the views of an adjustment panel for data binding: a shared bottom toolbar binding, four
 * images, two seek bars and four dividers, plus a view-model slot typed RotationOption. The class
 * is abstract, so instances come from a subclass that supplies these views and does the binding
 * work, while this constructor only stores them.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.fonts.RotationOption;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AdjustmentPanelBinding extends ViewDataBinding {

    /**
     * Assigned once, to 0, in the static block below rather than at the declaration.
     */
    public static final int DEFAULT_VALUE;

    /**
     * Public and not set by the constructor, so it reads null until something assigns it.
     */
    public RotationOption viewModel;

    public final BottomMenuToolbarBinding includedToolbar;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final ImageView imageFour;

    public final SeekBar seekBarOne;

    public final SeekBar seekBarTwo;

    public final View dividerOne;

    public final View dividerTwo;

    public final View dividerThree;

    public final View dividerFour;

    static {
        DEFAULT_VALUE = 0;
    }

    public AdjustmentPanelBinding(DataBindingComponent _bindingComponent, View _root,
                                  BottomMenuToolbarBinding includedToolbar, ImageView imageOne,
                                  ImageView imageTwo, ImageView imageThree, ImageView imageFour,
                                  SeekBar seekBarOne, SeekBar seekBarTwo, View dividerOne,
                                  View dividerTwo, View dividerThree, View dividerFour) {
        // The third argument tells ViewDataBinding how many observable local fields this binding
        // tracks, here six.
        super(_bindingComponent, _root, 6);
        this.includedToolbar = includedToolbar;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.seekBarOne = seekBarOne;
        this.seekBarTwo = seekBarTwo;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }
}
