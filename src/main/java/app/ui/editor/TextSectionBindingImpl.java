/*
 * Binds the text-brush section without any bound expressions: it forwards its button, seek bar,
 * divider and list views to TextBrushBinding and only tracks one dirty bit. invalidateAll sets the
 * bit and requests a rebind, executeBindings clears it, and hasPendingBindings reports it. A
 * rebind therefore changes nothing in the views.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;

public final class TextSectionBindingImpl extends TextBrushBinding {
    /**
     * Each layout id, such as textSizeSeekbar, gets a distinct binding slot from 1 through 14.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0x1 after invalidateAll until the next executeBindings runs, 0 otherwise.
     */
    public long dirtyFlags;

    static {
        sViewsWithIds.put(ResourceIds.headerConstarint, 1);
        sViewsWithIds.put(ResourceIds.headerText, 2);
        sViewsWithIds.put(ResourceIds.closeButton, 3);
        sViewsWithIds.put(ResourceIds.greyline2, 4);
        sViewsWithIds.put(ResourceIds.textColorSelectionSection, 5);
        sViewsWithIds.put(ResourceIds.btnAddText, 6);
        sViewsWithIds.put(ResourceIds.btnSelectTextBrushColor, 7);
        sViewsWithIds.put(ResourceIds.btnNoTextBrushColor, 8);
        sViewsWithIds.put(ResourceIds.textBrushColorsRecyclerView, 9);
        sViewsWithIds.put(ResourceIds.textBrushSliderSection, 10);
        sViewsWithIds.put(ResourceIds.textSizeTextView, 11);
        sViewsWithIds.put(ResourceIds.textSizeSeekbar, 12);
        sViewsWithIds.put(ResourceIds.textOpacityTextView, 13);
        sViewsWithIds.put(ResourceIds.textOpacitySeekbar, 14);
    }

    public TextSectionBindingImpl(DataBindingComponent component, View root, ImageButton btnAddText,
                                  ImageButton btnNoTextBrushColor, ImageButton btnSelectTextBrushColor, 
                                  ImageButton closeButton, View greyline2, RecyclerView textBrushColorsRecyclerView, 
                                  SeekBar textOpacitySeekbar, SeekBar textSizeSeekbar) {
        super(component, root, btnAddText, btnNoTextBrushColor, btnSelectTextBrushColor, closeButton, 
                greyline2, textBrushColorsRecyclerView, textOpacitySeekbar, textSizeSeekbar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so a run only clears the pending bit, under the same lock that
            // invalidateAll uses.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed in, since 0x1 is the only bit in use.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Always false, so no field change notification ever marks this binding dirty.
        return false;
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = sViewsWithIds;
}
