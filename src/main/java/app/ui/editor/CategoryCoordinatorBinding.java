package app.ui.editor;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.data.BottomSheetBinding;

/**
 * Holds the root CoordinatorLayout together with the two nested bindings. The constructor stores
 * all three as given and checks none of them for null.
 */
public final class CategoryCoordinatorBinding {
    public final CoordinatorLayout coordinatorRoot;
    public final BottomSheetBinding contentBinding;
    public final EditorLayoutHolder sideBinding;

    public CategoryCoordinatorBinding(CoordinatorLayout coordinatorRoot, BottomSheetBinding contentBinding, EditorLayoutHolder sideBinding) {
        this.coordinatorRoot = coordinatorRoot;
        this.contentBinding = contentBinding;
        this.sideBinding = sideBinding;
    }

}
