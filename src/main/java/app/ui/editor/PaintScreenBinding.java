/*
 * Concrete binding for the paint screen. It passes sixteen views up to PaintEditorBinding, among
 * them four ImageButtons, two fragment containers, a progress bar, a PaintView and several shadow
 * views. viewIdMap assigns sixteen layout ids to slots 1 to 16 and is also exposed as viewsWithIds
 * for the binding mapper. It keeps no model and observes no fields, so its binding cycle is a
 * single dirty flag. invalidateAll sets the flag to 1 and requests a rebind, executeBindings
 * resets it to 0, and hasPendingBindings reports whether it is non-zero.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.resources2.ResourceIds;

import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView;

public final class PaintScreenBinding extends PaintEditorBinding {

    /**
     * Populated in the static block. viewsWithIds, declared after that block, relies on the block
     * having run first, otherwise it would hold null.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.headerConstarint, 1);
        viewIdMap.put(ResourceIds.btnActionBack, 2);
        viewIdMap.put(ResourceIds.btnActionUndoPaint, 3);
        viewIdMap.put(ResourceIds.btnActionRedoPaint, 4);
        viewIdMap.put(ResourceIds.btnActionSave, 5);
        viewIdMap.put(ResourceIds.viewShadowTop, 6);
        viewIdMap.put(ResourceIds.paintSectionCL, 7);
        viewIdMap.put(ResourceIds.viewShadowPaintTop, 8);
        viewIdMap.put(ResourceIds.viewShadowPaintLeft, 9);
        viewIdMap.put(ResourceIds.mainPaintSection, 10);
        viewIdMap.put(ResourceIds.viewShadowPaintRight, 11);
        viewIdMap.put(ResourceIds.viewShadowPaintBottom, 12);
        viewIdMap.put(ResourceIds.viewShadowBottom2, 13);
        viewIdMap.put(ResourceIds.nav_fragment, 14);
        viewIdMap.put(ResourceIds.fullScreenFragmentContainer, 15);
        viewIdMap.put(ResourceIds.bottomGuideLine, 16);
    }

    /**
     * Read and written only inside synchronized (this) blocks.
     */
    public long mDirtyFlags;

    public PaintScreenBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageButton eraser,
            ImageButton brush,
            ImageButton text,
            ImageButton flip,
            FragmentContainerView flipOptionsFragment,
            ConstraintLayout mainPaintSection,
            ProgressBar spinner,
            PaintView paintView,
            FragmentContainerView patternsFragment,
            ConstraintLayout paintSectionCL,
            View viewShadowPaintTop,
            View viewShadowPaintLeft,
            View viewShadowPaintRight,
            View viewShadowPaintBottom,
            View viewShadowBottom2,
            View viewShadowTop) {
        // Arguments go to the base class in exactly the order received. Most share the View,
        // ImageButton, ConstraintLayout or FragmentContainerView types, so a reordered call
        // compiles but binds the wrong views.
        super(
                bindingComponent,
                root,
                eraser,
                brush,
                text,
                flip,
                flipOptionsFragment,
                mainPaintSection,
                spinner,
                paintView,
                patternsFragment,
                paintSectionCL,
                viewShadowPaintTop,
                viewShadowPaintLeft,
                viewShadowPaintRight,
                viewShadowPaintBottom,
                viewShadowBottom2,
                viewShadowTop);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; resetting the flag ends the pending state.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind, so hasPendingBindings already reports true when the rebind
            // is scheduled.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i1) {
        // Returns false, because nothing is observed.
        return false;
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdMap;
}
