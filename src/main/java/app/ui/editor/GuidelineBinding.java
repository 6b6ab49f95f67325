/*
 * Gives the add-items panel's five buttons final fields, set once by a subclass constructor, and
 * keeps a mutable public viewModel. Whatever object is stored there at the time decides who gets
 * the clicks.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.fonts.AddItemsClickHandler;

/**
 * Base binding for the "add items" panel: a back button and the image, QR code, recent and text
 * buttons. No observable fields are bound; the click handler model is set by the fragment.
 */
public abstract class GuidelineBinding extends ViewDataBinding {

    public final ImageView btnBack;
    public final ImageView btnImage;
    public final ImageView btnQrCode;
    public final ImageView btnRecent;
    public final ImageView btnText;

    /**
     * Receives the clicks of the five buttons; null until the fragment assigns it.
     */
    public AddItemsClickHandler viewModel;

    public GuidelineBinding(DataBindingComponent bindingComponent, View root, ImageView btnBack,
                            ImageView btnImage, ImageView btnQrCode, ImageView btnRecent,
                            ImageView btnText) {
        // Zero local observable fields are declared to the base class, so there are no field
        // changes to track.
        super(bindingComponent, root, 0);
        this.btnBack = btnBack;
        this.btnImage = btnImage;
        this.btnQrCode = btnQrCode;
        this.btnRecent = btnRecent;
        this.btnText = btnText;
    }
}
