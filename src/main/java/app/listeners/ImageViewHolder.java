/*
 * View holder whose thumbnail and badge image views stay null until the caller assigns them.
 */
package app.listeners;

import app.scroll.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewHolder extends BaseViewHolder {
    public ImageView thumbnail, badge;

    public ImageViewHolder(View v) {
        super(v);
    }
}
