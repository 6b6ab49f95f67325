/*
 * Concrete binding for the paint screen layout, built on PaintEditorBinding, which holds its
 * buttons, paint view, fragment containers and shadow views. It binds no variables and observes no
 * fields, so onFieldChange always returns false and dirtyFlags is its only state. invalidateAll
 * sets dirtyFlags to 1 and requests a rebind, hasPendingBindings reports whether it is nonzero,
 * and executeBindings resets it to 0 without touching any view.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView;

import androidx.databinding.DataBindingComponent;
import app.resources2.ResourceIds;

public final class PaintActivityBinding extends PaintEditorBinding {
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    /**
     * Guarded by this object's monitor in all three methods that touch it.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Binding index of each view that is looked up by id
    static {
        // Ids map to slots 1 to 16; looking up an id that is not listed returns the SparseIntArray
        // default of 0.
        viewIdIndexMap.put(ResourceIds.headerConstarint, 1);
        viewIdIndexMap.put(ResourceIds.btnActionBack, 2);
        viewIdIndexMap.put(ResourceIds.btnActionUndoPaint, 3);
        viewIdIndexMap.put(ResourceIds.btnActionRedoPaint, 4);
        viewIdIndexMap.put(ResourceIds.btnActionSave, 5);
        viewIdIndexMap.put(ResourceIds.viewShadowTop, 6);
        viewIdIndexMap.put(ResourceIds.paintSectionCL, 7);
        viewIdIndexMap.put(ResourceIds.viewShadowPaintTop, 8);
        viewIdIndexMap.put(ResourceIds.viewShadowPaintLeft, 9);
        viewIdIndexMap.put(ResourceIds.mainPaintSection, 10);
        viewIdIndexMap.put(ResourceIds.viewShadowPaintRight, 11);
        viewIdIndexMap.put(ResourceIds.viewShadowPaintBottom, 12);
        viewIdIndexMap.put(ResourceIds.mBgProgress, 13);
        viewIdIndexMap.put(ResourceIds.viewShadowBottom2, 14);
        viewIdIndexMap.put(ResourceIds.nav_fragment, 15);
        viewIdIndexMap.put(ResourceIds.fullScreenFragmentContainer, 16);
    }

    /**
     * All sixteen views go to the base constructor in the same order. The parameter names here do
     * not follow the fields the views end up in; for example, viewShadowRightTab3 becomes
     * paintView.
     */
    public PaintActivityBinding(DataBindingComponent bindingComponent, View view, ImageButton viewButton, ImageButton tabView, ImageButton viewShadowLeftPaint, ImageButton viewShadowRightPaint, FragmentContainerView bottomTabs1Container, ConstraintLayout viewShadowLeftTab2, ProgressBar viewShadowLeftTab3, PaintView viewShadowRightTab3, FragmentContainerView bottomTabs2Container, ConstraintLayout viewShadowLeftTab4, View viewShadowLeftPaint2, View viewShadowRightPaint2, View viewShadowTopPaint, View viewShadowBottomPaint, View viewShadowLeftTab5, View viewShadowTopPaint2) {
        super(bindingComponent, view, viewButton, tabView, viewShadowLeftPaint, viewShadowRightPaint, bottomTabs1Container, viewShadowLeftTab2, viewShadowLeftTab3, viewShadowRightTab3, bottomTabs2Container, viewShadowLeftTab4, viewShadowLeftPaint2, viewShadowRightPaint2, viewShadowTopPaint, viewShadowBottomPaint, viewShadowLeftTab5, viewShadowTopPaint2);
    }

    @Override
    public final boolean onFieldChange(int fieldIndex, Object arg, int property) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value is enough for hasPendingBindings, and 1 is the only bit this class
            // uses.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdIndexMap;
}
