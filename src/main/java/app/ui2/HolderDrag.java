/*
 * Row holder for a draggable sticker layer row; it remembers its adapter and the sticker it last
 * handed to a drag.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.sticker2.StickerItemView;

public final class HolderDrag extends BaseViewHolder  {

    public final LayerAdapter owner;
    /**
     * Set by the touch and long-click listeners just before they start a drag.
     */
    public StickerItemView item;
    /** Whether the row's drag handle may start a drag. */
    public boolean draggable;

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public HolderDrag(LayerAdapter layerAdapter, View view) {
        super(view);
        this.owner = layerAdapter;
    }
}
