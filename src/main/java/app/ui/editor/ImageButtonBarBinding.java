/*
 * Base data binding for a bar of controls: four ImageButtons, two TextViews in the third and
 * fourth positions, and a divider, all stored in constructor order. It tracks no observable
 * fields, and GradientPanelBinding2 extends it to add the rebind logic.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBarBinding extends ViewDataBinding {

    public final ImageButton firstButton;

    public final ImageButton secondButton;

    /**
     * A TextView despite the button name, and GradientPanelBinding2 passes a TextView in this
     * position.
     */
    public final android.widget.TextView thirdButton;

    public final android.widget.TextView fourthButton;

    public final ImageButton fifthButton;

    public final ImageButton sixthButton;

    public final View divider;

    public ImageButtonBarBinding(DataBindingComponent _bindingComponent, View _root, ImageButton firstButton,
        ImageButton secondButton, android.widget.TextView thirdButton, android.widget.TextView fourthButton, ImageButton fifthButton,
        ImageButton sixthButton, View divider) {
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.divider = divider;
    }
}
