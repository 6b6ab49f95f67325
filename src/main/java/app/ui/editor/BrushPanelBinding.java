/*
 * Concrete binding for the brush panel that observes one PaintModel and records pending work as
 * bits in dirtyFlags. When the observed model reports a change, onFieldChange routes slot 0 to
 * onChangeBrushColorList, which sets bit 1 under the lock. invalidateAll instead sets bit 4 and
 * requests a rebind. hasPendingBindings is true while any bit is set, and executeBindings clears
 * all of them without touching a view.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel;
import androidx.databinding.DataBindingComponent;
import app.resources2.ResourceIds;

public final class BrushPanelBinding extends BrushOptionsBinding {
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    /**
     * Bit 1 marks a model change and bit 4 a full invalidation; every access holds this object's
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
        viewIdIndexMap.put(ResourceIds.brushHeaderConstarint, 1);
        viewIdIndexMap.put(ResourceIds.headerText, 2);
        viewIdIndexMap.put(ResourceIds.closeButton, 3);
        viewIdIndexMap.put(ResourceIds.greyline, 4);
        viewIdIndexMap.put(ResourceIds.colorSelectionSection, 5);
        viewIdIndexMap.put(ResourceIds.btnSelectBrushColor, 6);
        viewIdIndexMap.put(ResourceIds.btnNoBrushColor, 7);
        viewIdIndexMap.put(ResourceIds.brushColorsRecyclerView, 8);
        viewIdIndexMap.put(ResourceIds.brushSliderSection, 9);
        viewIdIndexMap.put(ResourceIds.brushSizeTextView, 10);
        viewIdIndexMap.put(ResourceIds.brushSizeSeekbar, 11);
        viewIdIndexMap.put(ResourceIds.brushOpacityTextView, 12);
        viewIdIndexMap.put(ResourceIds.brushOpacitySeekbar, 13);
        viewIdIndexMap.put(ResourceIds.brushSelectorSection, 14);
        viewIdIndexMap.put(ResourceIds.brushSelectorRecyclerView, 15);
    }

    public BrushPanelBinding(DataBindingComponent bindingComponent, View view, RecyclerView colorList, SeekBar brushSizeSeekbar, RecyclerView brushSelectorRecyclerView, SeekBar brushOpacitySeekbar, ImageButton btnNoBrushColor, ImageButton btnSelectBrushColor, ImageButton closeButton, View greyline) {
        // Arguments pass through in order, so buttonOne is btnNoBrushColor, buttonTwo is
        // btnSelectBrushColor, buttonThree is closeButton and divider is greyline.
        super(bindingComponent, view, colorList, brushSizeSeekbar, brushSelectorRecyclerView, brushOpacitySeekbar, btnNoBrushColor, btnSelectBrushColor, closeButton, greyline);
    }

    @Override
    public final boolean onFieldChange(int fieldIndex, Object arg, int property) {
        // Slot 0 is the only observable slot the base class reserves, so any other index is
        // reported as unhandled.
        if (fieldIndex != 0)
            return false;

        // The cast assumes slot 0 holds a PaintModel; any other object there throws
        // ClassCastException.
        return this.onChangeBrushColorList((PaintModel) arg, property);
    }

    // Marks the observed brush model dirty when any of its properties changes
    protected boolean onChangeBrushColorList(PaintModel instance, int property) {
        boolean match;
        // Only property id 0 counts. A change with id 0 sets bit 1 and returns true, while id 5
        // returns false and leaves dirtyFlags as it was.
        switch (property) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                    match = true;
                }
                break;
            default:
                match = false;
        }
        return match;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 is kept apart from the model bit 1, although executeBindings clears both
            // alike.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdIndexMap;
}
