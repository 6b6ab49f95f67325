/*
 * Concrete binding for the background picker panel, built on HeaderBinding's views, with one
 * dirty-flag word as its only state. invalidateAll sets the word and requests a rebind,
 * hasPendingBindings reports whether it is nonzero, and executeBindings clears it because no
 * variables are bound.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import app.resources2.ResourceIds;

public final class BackgroundPickerBinding extends HeaderBinding {
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    /**
     * Pending rebind bits; every method here reads or writes it only while holding this object's
     * monitor.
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
        viewIdIndexMap.put(ResourceIds.backgroundHeaderConstraint, 1);
        viewIdIndexMap.put(ResourceIds.headerText, 2);
        viewIdIndexMap.put(ResourceIds.closeButton, 3);
        viewIdIndexMap.put(ResourceIds.greyline, 4);
        viewIdIndexMap.put(ResourceIds.btnGallery, 5);
        viewIdIndexMap.put(ResourceIds.imageView2, 6);
        viewIdIndexMap.put(ResourceIds.btnGradient, 7);
        viewIdIndexMap.put(ResourceIds.imageView, 8);
    }

    /**
     * Hands its views straight to HeaderBinding, where container and fragmentContainerView become
     * containerOne and containerTwo, and adContainer becomes closeButton.
     */
    public BackgroundPickerBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout container, ConstraintLayout fragmentContainerView, ImageButton adContainer, View divider) {
        super(bindingComponent, view, container, fragmentContainerView, adContainer, divider);
    }

    @Override
    public final boolean onFieldChange(int fieldIndex, Object arg, int property) {
        // No observable fields exist, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to
            // 0.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdIndexMap;
}
