/*
 * View holder exposing title, subtitle and thumbnail views as public fields, which the constructor
 * leaves null for the caller.
 */
package app.listeners;

import app.scroll.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder extends BaseViewHolder {
    public TextView  title, subtitle;
    public ImageView thumbnail;

    public ItemViewHolder(View v) {
        super(v);
    }
}
