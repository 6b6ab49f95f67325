/*
 * Keeps a row's shape ImageView for the crop-shape list's adapter.
 */
package app.welbetix.frames;

import android.view.View;
import android.widget.ImageView;

import app.resources2.ResourceIds;
import app.scroll.BaseViewHolder;

/**
 * Holder of one shape of the crop-shape list (ucrop_single_shape): the shape image.
 */
public final class FrameHolder extends BaseViewHolder {
    public final ImageView image;

    public FrameHolder(View view) {
        super(view);
        // It is looked up once per holder and reused on every bind. It is null if the row layout
        // lacks that id.
        image = view.findViewById(ResourceIds.shapeView);
    }
}
