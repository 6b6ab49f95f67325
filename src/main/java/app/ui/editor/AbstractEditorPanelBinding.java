/*
 * Base binding for an editor panel built from top, content and bottom constraint layouts. It adds
 * a tool icon, a close icon, two dividers and an included bottom menu toolbar binding. The
 * constructor fills the final view fields, and editorModel is the only mutable field.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fonts.CropOptionsPanel;

public abstract class AbstractEditorPanelBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final BottomMenuToolbarBinding bottomMenu;
    public final View divider;
    public final ImageView closeIcon;
    public final View dividerSecondary;
    public final ImageView toolIcon;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout topLayout;

    /**
     * Starts null and holds the CropOptionsPanel that bindings read once it is assigned.
     */
    public CropOptionsPanel editorModel;

    public AbstractEditorPanelBinding(
            DataBindingComponent bindingComponent,
            View root,
            ConstraintLayout topReference,
            ConstraintLayout contentReference,
            ImageView toolIconReference,
            ConstraintLayout bottomReference,
            ImageView closeIconReference,
            BottomMenuToolbarBinding bottomMenuReference,
            View dividerReference,
            View dividerSecondaryReference) {
        // Declares one observable local field. The argument order (top, content, tool icon,
        // bottom, close icon, toolbar, dividers) differs from the field order, so callers must
        // follow the parameter list. Swapped layouts or dividers of the same type would still
        // compile.
        super(bindingComponent, root, 1);
        this.bottomMenu = bottomMenuReference;
        this.divider = dividerReference;
        this.closeIcon = closeIconReference;
        this.dividerSecondary = dividerSecondaryReference;
        this.toolIcon = toolIconReference;
        this.bottomLayout = bottomReference;
        this.contentLayout = contentReference;
        this.topLayout = topReference;
    }

}
