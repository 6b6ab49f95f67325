/*
 * Holds the views of a spacing-adjust panel for data binding: a bottom toolbar binding, six
 * images, three seek bars, three labels and five plain views, with a SpacingOption view-model
 * slot. Besides the generic names, the constructor fills a second set of fields that point at some
 * of the same views, so code can reach a control under either name. The class adds no behaviour
 * beyond storing these references.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.fonts.SpacingOption;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ColorAdjustBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * Public and non-final; it is null after construction until assigned.
     */
    public SpacingOption viewModel;

    public final BottomMenuToolbarBinding includedToolbar;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final ImageView imageFour;

    public final ImageView imageFive;

    public final ImageView imageSix;

    public final SeekBar seekBarOne;

    public final SeekBar seekBarTwo;

    public final SeekBar seekBarThree;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final View viewOne;

    public final View viewTwo;

    public final View viewThree;

    public final View viewFour;

    public final View viewFive;

    /** The spacing panel's controls under the names its fragment uses: letter spacing bar and buttons, line spacing bar and buttons. */
    public final SeekBar seekBar;

    public final SeekBar seekBarLine;

    public final ImageView plusLatter;

    public final ImageView minusLatter;

    public final ImageView plusLine;

    public final ImageView minusLine;

    static {
        DEFAULT_VALUE = 0;
    }

    public ColorAdjustBinding(DataBindingComponent _bindingComponent, View _root,
                              BottomMenuToolbarBinding includedToolbar, ImageView imageOne,
                              ImageView imageTwo, ImageView imageThree, ImageView imageFour,
                              ImageView imageFive, ImageView imageSix, SeekBar seekBarOne,
                              SeekBar seekBarTwo, SeekBar seekBarThree, TextView labelOne,
                              TextView labelTwo, TextView labelThree, View viewOne,
                              View viewTwo, View viewThree, View viewFour, View viewFive) {
        // Seven observable local fields are declared to ViewDataBinding for this layout.
        super(_bindingComponent, _root, 7);
        this.includedToolbar = includedToolbar;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.seekBarOne = seekBarOne;
        this.seekBarTwo = seekBarTwo;
        this.seekBarThree = seekBarThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        // The named aliases below are the same objects as the generic fields, not copies: seekBar
        // is seekBarOne, seekBarLine is seekBarThree, plusLatter is imageFive, minusLatter is
        // imageTwo, plusLine is imageSix and minusLine is imageThree. Changing which view is
        // passed in one of those positions therefore moves both names at once, while seekBarTwo,
        // imageOne and imageFour get no alias.
        this.seekBar = seekBarOne;
        this.seekBarLine = seekBarThree;
        this.plusLatter = imageFive;
        this.minusLatter = imageTwo;
        this.plusLine = imageSix;
        this.minusLine = imageThree;
    }
}
