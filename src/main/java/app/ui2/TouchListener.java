/*
 * Starts a drag of a sticker layer row as soon as a finger touches the view.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import app.sticker2.StickerItemView;

public final class TouchListener implements View.OnTouchListener {
    public final HolderDrag owner;
    public final StickerItemView item;
    public final LayerAdapter callback;

    public TouchListener(HolderDrag holderDrag, StickerItemView stickerItemView, LayerAdapter layerAdapter) {
        this.owner = holderDrag;
        this.item = stickerItemView;
        this.callback = layerAdapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A drag starts as soon as the touch goes down.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The holder's item is set before startDrag, so the drag uses this row's sticker.
            this.owner.item = this.item;
            this.callback.getSelectionListener().startDrag(this.owner);
        }
        // Every touch event is consumed, not just ACTION_DOWN, so the view's own click and
        // long-click handling never run.
        return true;
    }
}
