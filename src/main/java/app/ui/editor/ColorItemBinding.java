/*
 * Concrete binding for the color swatch item, with no model and no observable fields, so its
 * binding pass only clears a dirty flag. viewIdMap tells data binding which view ids to collect,
 * placing them in slots 1 and 2.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import app.resources2.ResourceIds;

public final class ColorItemBinding extends AbstractColorItemBinding {

    /**
     * Filled in the static block below. viewsWithIds, declared later, copies this reference and
     * sees a filled map only because the block runs before it.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.colorHoldingImageView, 1);
        viewIdMap.put(ResourceIds.colorSelectionIndicator, 2);
    }

    public long mDirtyFlags;

    public ColorItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageView colorPreview,
            ImageView selectionMarker) {
        super(bindingComponent, root, colorPreview, selectionMarker);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; clearing the flag is what makes hasPendingBindings return
            // false afterwards.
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
            // Any non-zero value marks a pending pass. requestRebind then schedules
            // executeBindings, which resets the flag to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i1) {
        // No observable fields are registered, so every change report is declined.
        return false;
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdMap;
}
