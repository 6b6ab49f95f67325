/*
 * Row holder for a grid thumbnail; imageView stays null until assigned after construction.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import app.scroll.BaseViewHolder;

// RecyclerView.ViewHolder for grid thumbnails
public final class ImageHolder extends BaseViewHolder
{
    public ImageView imageView;

    public ImageHolder(View view)
    {
        super(view);
    }
}
