/*
 * Base binding for the font picker screen. It keeps the header layout, the back and select
 * buttons, the preview text field, the fonts list and a top shadow view. It has no model field and
 * registers no observable fields, so it only exposes views for other code to wire up.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractFontPickerBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final ConstraintLayout headerLayout;
    public final RecyclerView fontsList;
    public final ImageButton backButton;
    public final ImageButton selectFontButton;
    public final EditText previewEditText;
    public final View shadowView;

    public AbstractFontPickerBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageButton buttonBackAction,
            ImageButton buttonSelectFont,
            EditText editText,
            RecyclerView recyclerFonts,
            ConstraintLayout headerLayoutRef,
            View viewShadowTopRef) {
        // The two ImageButtons arrive as back then select. A swapped pair would still compile and
        // bind each button to the other's role.
        super(bindingComponent, root, 0);
        this.headerLayout = headerLayoutRef;
        this.fontsList = recyclerFonts;
        this.backButton = buttonBackAction;
        this.selectFontButton = buttonSelectFont;
        this.previewEditText = editText;
        this.shadowView = viewShadowTopRef;
    }

}
