/*
 * Concrete data binding for the gradient panel, built on ImageButtonBarBinding, that maps ten
 * layout view ids to slots 1 to 10 and tracks a single dirtyFlags word for pending rebinds.
 * invalidateAll marks the binding dirty and requests a rebind, executeBindings clears the mark,
 * and hasPendingBindings reports it, each under the object's lock. Bindings set no view values,
 * and observed field changes are ignored.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import app.resources2.ResourceIds;

public final class GradientPanelBinding2 extends ImageButtonBarBinding {

    /**
     * Slot numbers follow put order, so gradientHeaderConstarint is 1 and btnGradientHorizontal is
     * 10. viewsWithIds below refers to this same map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdMap.put(ResourceIds.gradientHeaderConstarint,1);
        viewIdMap.put(ResourceIds.headerText,2);
        viewIdMap.put(ResourceIds.closeButton,3);
        viewIdMap.put(ResourceIds.greyline,4);
        viewIdMap.put(ResourceIds.gradientSection,5);
        viewIdMap.put(ResourceIds.btnNoGradient,6);
        viewIdMap.put(ResourceIds.btnAddGradientColorOne,7);
        viewIdMap.put(ResourceIds.btnAddGradientColorTwo,8);
        viewIdMap.put(ResourceIds.btnGradientVertical,9);
        viewIdMap.put(ResourceIds.btnGradientHorizontal,10);
    }

    public GradientPanelBinding2(DataBindingComponent bindingComponent, View root,
                                 ImageButton imageButton1,
                                 ImageButton imageButton2,
                                 android.widget.TextView imageButton3,
                                 android.widget.TextView imageButton4,
                                 ImageButton imageButton5,
                                 ImageButton imageButton6,
                                 View view1) {
        // The seven views pass through unchanged, and the third and fourth are TextViews to match
        // the field types in ImageButtonBarBinding.
        super(bindingComponent, root, imageButton1, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6, view1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing to 0 under the lock is what makes hasPendingBindings report false
            // afterwards.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks the whole binding dirty before asking the framework for a rebind.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no observed field change triggers a rebind.
        return false;
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdMap;
}
