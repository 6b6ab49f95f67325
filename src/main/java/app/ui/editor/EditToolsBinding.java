/*
 * Concrete data binding for the edit tools grid that maps eleven layout view ids to slot numbers
 * and keeps a dirtyFlags word recording whether a rebind is pending. invalidateAll sets the flag
 * and asks the framework to rebind, executeBindings clears it, and hasPendingBindings reports it,
 * each under the object's lock. Executing bindings pushes no values into views, and observed field
 * changes are never treated as relevant.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import app.resources2.ResourceIds;

public final class EditToolsBinding extends ConstraintGridBinding {

    /**
     * Keys are resource ids and values are slots 1 to 11 in put order, so btnBrush maps to 1 and
     * btnTextBrush to 11. viewsWithIds holds this same map object, so both names see all eleven
     * entries.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * A value of 0 means nothing is pending, and invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    static {
        viewIdMap.put(ResourceIds.btnBrush,1);
        viewIdMap.put(ResourceIds.imageView3,2);
        viewIdMap.put(ResourceIds.btnColor,3);
        viewIdMap.put(ResourceIds.imageView4,4);
        viewIdMap.put(ResourceIds.btnBackground,5);
        viewIdMap.put(ResourceIds.imageView5,6);
        viewIdMap.put(ResourceIds.btnGradient,7);
        viewIdMap.put(ResourceIds.btnGallery,8);
        viewIdMap.put(ResourceIds.btnEraser,9);
        viewIdMap.put(ResourceIds.imageView6,10);
        viewIdMap.put(ResourceIds.btnTextBrush,11);
    }

    public EditToolsBinding(DataBindingComponent bindingComponent, View root,
                            ConstraintLayout constraintLayout1,
                            ConstraintLayout constraintLayout2,
                            ConstraintLayout constraintLayout3,
                            ConstraintLayout constraintLayout4,
                            ConstraintLayout constraintLayout5,
                            ConstraintLayout constraintLayout6,
                            ConstraintLayout constraintLayout7) {
        // All seven layouts go straight to ConstraintGridBinding, which stores them as tabOne to
        // tabSeven in this order.
        super(bindingComponent, root, constraintLayout1, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, constraintLayout6, constraintLayout7);
    }

    @Override
    public final void executeBindings() {
        // Locks on this so clearing the flag cannot interleave with invalidateAll setting it.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag counts as pending; the lock is released before the method falls
            // through to return false.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks everything dirty, after which requestRebind schedules a pass that ends in
            // executeBindings clearing the flag again.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that no observed field change needs a rebind.
        return false;
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdMap;
}
