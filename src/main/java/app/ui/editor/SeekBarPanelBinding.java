/*
 * Holds the views of a single-slider panel for data binding: a bottom toolbar binding, left and
 * right images, one seek bar, a label and three plain views, with a TextSizeViewModel slot. The
 * constructor stores these views and declares six observable local fields, and leaves
 * scrollViewText to be assigned later.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.fonts.TextSizeViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarPanelBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * The constructor never sets this, so it is null until assigned.
     */
    public TextSizeViewModel viewModel;

    public final BottomMenuToolbarBinding toolbarLayout;

    public final ImageView imageLeft;

    public final ImageView imageRight;

    public final SeekBar seekBar;

    public final TextView label;

    public final View viewOne;

    public final View viewTwo;

    public final View viewThree;

    /** The panel's scroll view (scrollViewText); the subclass finds it in its layout. */
    public android.widget.ScrollView scrollViewText;

    static {
        DEFAULT_VALUE = 0;
    }

    public SeekBarPanelBinding(DataBindingComponent _bindingComponent, View _root,
                               BottomMenuToolbarBinding toolbarLayout, ImageView imageLeft,
                               ImageView imageRight, SeekBar seekBar, TextView label,
                               View viewOne, View viewTwo, View viewThree) {
        // Six observable local fields are declared to ViewDataBinding. scrollViewText is not among
        // the parameters, so it is still null when construction ends.
        super(_bindingComponent, _root, 6);
        this.toolbarLayout = toolbarLayout;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.seekBar = seekBar;
        this.label = label;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
    }
}
