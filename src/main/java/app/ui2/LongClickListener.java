/*
 * Starts a drag of a sticker layer row when the row is long-pressed.
 */
package app.ui2;

import android.view.View;

import app.sticker2.StickerItemView;

public final class LongClickListener implements View.OnLongClickListener {

    public final HolderDrag owner;

    public final StickerItemView item;
    public final LayerAdapter callback;


    public LongClickListener(HolderDrag holderDrag, StickerItemView stickerItemView, LayerAdapter layerAdapter) {
        this.item = stickerItemView;
        this.owner = holderDrag;
        this.callback = layerAdapter;

    }

    @Override
    public final boolean onLongClick(View view) {
        // The sticker is stored on the holder first, so the drag started next works with the right
        // item.
        this.owner.item = this.item;
        this.callback.getSelectionListener().startDrag(this.owner);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
