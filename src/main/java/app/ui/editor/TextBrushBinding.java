/*
 * Declares the fields of the text-brush panel's data binding. A subclass passes in the views it
 * has found, and this constructor stores each one in a final field, so the fields never change for
 * the life of the binding. The binding component and the root view go straight to ViewDataBinding.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the paint module's text-brush panel (fragment_text_brush): add-text, no-colour
 * and pick-colour buttons, the close button, the colour list and the size and opacity seek bars.
 * The layout binds no variables, so no local field is observed.
 */
public abstract class TextBrushBinding extends ViewDataBinding {

    public final ImageButton btnAddText;
    public final ImageButton btnNoTextBrushColor;
    public final ImageButton btnSelectTextBrushColor;
    public final ImageButton closeButton;
    /**
     * greyline2 is typed as a plain View, so callers can change only generic properties such as
     * visibility or background.
     */
    public final View greyline2;
    public final RecyclerView textBrushColorsRecyclerView;
    public final SeekBar textOpacitySeekbar;
    public final SeekBar textSizeSeekbar;

    public TextBrushBinding(DataBindingComponent bindingComponent, View root, ImageButton btnAddText,
                            ImageButton btnNoTextBrushColor, ImageButton btnSelectTextBrushColor,
                            ImageButton closeButton, View greyline2,
                            RecyclerView textBrushColorsRecyclerView, SeekBar textOpacitySeekbar,
                            SeekBar textSizeSeekbar) {
        // The last argument sizes ViewDataBinding's table of observed fields; with zero, no field
        // id can be registered for change callbacks.
        super(bindingComponent, root, 0);
        this.btnAddText = btnAddText;
        this.btnNoTextBrushColor = btnNoTextBrushColor;
        this.btnSelectTextBrushColor = btnSelectTextBrushColor;
        this.closeButton = closeButton;
        this.greyline2 = greyline2;
        this.textBrushColorsRecyclerView = textBrushColorsRecyclerView;
        this.textOpacitySeekbar = textOpacitySeekbar;
        this.textSizeSeekbar = textSizeSeekbar;
    }
}
