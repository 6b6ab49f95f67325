/*
 * Concrete binding for the eraser panel. viewIdMap assigns nine layout ids to slots 1 through 9 so
 * data binding can collect those views, but only four views reach the base class. There is no
 * model and no observable field. invalidateAll sets the dirty flag and requests a rebind,
 * executeBindings only clears it, and hasPendingBindings reports whether it is still set.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import app.resources2.ResourceIds;

public final class EraserPanelBinding extends AbstractEraserPanelBinding {

    /**
     * Populated by the static block. viewsWithIds, declared after that block, reads it, so moving
     * that declaration above the block would leave viewsWithIds null.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.headerConstarint, 1);
        viewIdMap.put(ResourceIds.headerText, 2);
        viewIdMap.put(ResourceIds.closeButton, 3);
        viewIdMap.put(ResourceIds.greyline2, 4);
        viewIdMap.put(ResourceIds.eraserSliderSection, 5);
        viewIdMap.put(ResourceIds.eraserSizeTextView, 6);
        viewIdMap.put(ResourceIds.eraserSizeSeekbar, 7);
        viewIdMap.put(ResourceIds.eraserOpacityTextView, 8);
        viewIdMap.put(ResourceIds.eraserOpacitySeekbar, 9);
    }

    /**
     * 0 means no pass is pending, and 1 is the only non-zero value the methods here write.
     */
    public long mDirtyFlags;

    public EraserPanelBinding(
            DataBindingComponent bindingComponent,
            View root,
            ImageButton closeBtn,
            SeekBar sizeSeekBar,
            SeekBar opacitySeekBar,
            View separatorView) {
        // The views are forwarded unchanged in the base order: close, size, opacity, separator.
        super(bindingComponent, root, closeBtn, sizeSeekBar, opacitySeekBar, separatorView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int i1) {
        // Always false, because no local fields are observed.
        return false;
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdMap;
}
