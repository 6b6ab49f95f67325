/*
 * Concrete brush row binding that binds no data: executeBindings only clears the dirty bits, so
 * the row's views are updated through the public view fields instead. sParams gives the four child
 * view ids slots 1 to 4, in the same order as the constructor's view arguments.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.ResourceIds;
import androidx.databinding.DataBindingComponent;

public final class BrushItemBindingImpl extends BrushItemBinding {
    public long dirtyFlags;

    public static final SparseIntArray sParams = new SparseIntArray();

    static {
        sParams.put(ResourceIds.brushBackgroundBorder, 1);
        sParams.put(ResourceIds.imageViewBrush, 2);
        sParams.put(ResourceIds.imagePro, 3);
        sParams.put(ResourceIds.textViewBrush, 4);
    }

    public BrushItemBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            ImageView backgroundBorder,
            ImageView brushView,
            ImageView proView,
            TextView brushLabel
    ) {
        super(bindingComponent, root, backgroundBorder, brushView, proView, brushLabel);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 only marks the binding as pending; executeBindings has no view to update for it.
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Clearing the bits is the whole rebind, so hasPendingBindings turns false after one pass.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int index, Object data, int dataModel) {
        // No observed fields exist, so notifications never request a rebind.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = sParams;
}
