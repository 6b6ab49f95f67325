/*
 * Concrete binding for the gradient panel, built on ColorListBinding. It binds no variables and
 * observes no fields, so its only state is the dirtyFlags word. invalidateAll sets that word to 1
 * and requests a rebind, hasPendingBindings reports whether it is nonzero, and executeBindings
 * resets it to 0, all under this object's lock. The static map gives the slot of each view found
 * by id and is published again as viewsWithIds.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import app.resources2.ResourceIds;

public final class GradientPanelBinding extends ColorListBinding {
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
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
        viewIdIndexMap.put(ResourceIds.gradientHeaderConstarint, 1);
        viewIdIndexMap.put(ResourceIds.headerText, 2);
        viewIdIndexMap.put(ResourceIds.closeButton, 3);
        viewIdIndexMap.put(ResourceIds.greyline, 4);
        viewIdIndexMap.put(ResourceIds.gradientSection, 5);
        viewIdIndexMap.put(ResourceIds.gradientColorSelection, 6);
    }

    public GradientPanelBinding(DataBindingComponent bindingComponent, View view, ImageButton editText, RecyclerView editText2, View recyclerView, TextView closeButton) {
        super(bindingComponent, view, editText, editText2, recyclerView, closeButton);
    }

    @Override
    public final boolean onFieldChange(int fieldIndex, Object arg, int property) {
        // With no observable slots, no field change can make this binding dirty.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdIndexMap;
}
