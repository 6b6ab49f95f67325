/*
 * Holds the colour panel's views as public final fields that a concrete subclass fills once
 * through the constructor. Callers read the views directly, and no field can be swapped after
 * binding. The class is abstract, so the subclass supplies the root and every child view.
 */
package app.ui.editor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirevio.design.digital.businessadsmaker.colorseekbarmodule.ColorSeekBar;

/**
 * Base binding for the paint module's colour fragment (color_fragment): a back button, seven
 * similar-colour swatches each with a premium marker, the colour seek bar and the colour code
 * input with its preview. The constructor takes the views in the order ColorPickerSheetBindingImpl
 * passes them: the premium markers (imgPro1..7) come before the seek bar and the swatches
 * (similar1..7) after the code input.
 */
public abstract class ColorFragmentBinding extends ViewDataBinding {

    public final ImageButton btnBack;
    public final ImageView premiumIcon1;
    public final ImageView premiumIcon2;
    public final ImageView premiumIcon3;
    public final ImageView premiumIcon4;
    public final ImageView premiumIcon5;
    public final ImageView premiumIcon6;
    public final ImageView premiumIcon7;
    public final ColorSeekBar colorSeekBar;
    /**
     * Typed as ImageView despite its name, so callers can use it only as an image view.
     */
    public final ImageView colorCodeLayout;
    /**
     * lineView and viewLine are separate views. lineView comes between the seek bar and the code
     * input in the argument list, and viewLine comes last.
     */
    public final View lineView;
    /**
     * The only editable view in the panel; it holds the typed colour code.
     */
    public final EditText colorCodeInput;
    /**
     * Seven swatch fields, numbered like the seven premium markers; this class links neither set
     * to the other.
     */
    public final ImageView similar1;
    public final ImageView similar2;
    public final ImageView similar3;
    public final ImageView similar4;
    public final ImageView similar5;
    public final ImageView similar6;
    public final ImageView similar7;
    public final View viewLine;

    /**
     * Arguments are stored without null checks, so a null passed by a subclass leaves that field
     * null for the binding's life.
     */
    public ColorFragmentBinding(DataBindingComponent bindingComponent, View root,
                                ImageButton btnBack,
                                ImageView premiumIcon1, ImageView premiumIcon2, ImageView premiumIcon3,
                                ImageView premiumIcon4, ImageView premiumIcon5, ImageView premiumIcon6,
                                ImageView premiumIcon7,
                                ColorSeekBar colorSeekBar, ImageView colorCodeLayout, View lineView,
                                EditText colorCodeInput,
                                ImageView similar1, ImageView similar2, ImageView similar3,
                                ImageView similar4, ImageView similar5, ImageView similar6,
                                ImageView similar7,
                                View viewLine) {
        // One local field, the count the implementation's onFieldChange refers to.
        super(bindingComponent, root, 1);
        // Assignments follow the parameters one to one. Adding a view means a new final field, a
        // parameter here and a matching argument in every subclass constructor call.
        this.btnBack = btnBack;
        this.premiumIcon1 = premiumIcon1;
        this.premiumIcon2 = premiumIcon2;
        this.premiumIcon3 = premiumIcon3;
        this.premiumIcon4 = premiumIcon4;
        this.premiumIcon5 = premiumIcon5;
        this.premiumIcon6 = premiumIcon6;
        this.premiumIcon7 = premiumIcon7;
        this.colorSeekBar = colorSeekBar;
        this.colorCodeLayout = colorCodeLayout;
        this.lineView = lineView;
        this.colorCodeInput = colorCodeInput;
        this.similar1 = similar1;
        this.similar2 = similar2;
        this.similar3 = similar3;
        this.similar4 = similar4;
        this.similar5 = similar5;
        this.similar6 = similar6;
        this.similar7 = similar7;
        this.viewLine = viewLine;
    }
}
