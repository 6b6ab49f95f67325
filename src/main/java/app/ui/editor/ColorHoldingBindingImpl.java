/*
 * Concrete swatch binding whose rebind only clears its dirty bits; the swatch and selection
 * indicator are updated through the inherited view fields instead. sViewsWithIds gives the two
 * image ids slots 1 and 2.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import app.resources2.ResourceIds;
import androidx.databinding.DataBindingComponent;

public final class ColorHoldingBindingImpl extends ColorHoldingBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.colorHoldingImageView, 1);
        sViewsWithIds.put(ResourceIds.colorSelectionIndicator, 2);
    }

    public long dirtyFlags;

    public ColorHoldingBindingImpl(DataBindingComponent dc, View v, ImageView iv1, ImageView iv2) {
        super(dc, v, iv1, iv2);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 marks one pending pass, which executeBindings clears without touching any view.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int i1, Object o1, int i2) {
        // No observable fields are bound, so no change notification can request a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = sViewsWithIds;
}
