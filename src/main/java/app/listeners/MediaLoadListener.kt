/*
 * Handles the outcome of the Glide bitmap loads that MediaGridAdapter starts, one listener per
 * bound cell. kind chooses the data and holder shape: 0 means galleryMedia with an ImageViewHolder
 * thumbnail, and anything else means storeMedia with an ImageHolder imageView. In both cases
 * adapter must be a MediaGridAdapter at runtime. Each outcome records on the Media item whether it
 * is corrupted, installs the matching click listener and styles the image view. Both callbacks
 * return true, which tells Glide the result has been handled, so Glide does not update the target
 * itself.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import app.resources2.DrawableIds
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter
import app.ui2.ImageHolder
import app.ui2.MediaClickListener as ImageMediaClickListener
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media
import androidx.core.content.ContextCompat as c_2
import com.bumptech.glide.load.DataSource as a
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class MediaLoadListener(
    @JvmField val adapter: RecyclerAdapter,
    @JvmField val position: Int,
    @JvmField val holder: BaseViewHolder,
    @JvmField val kind: Int
) : RequestListener<Bitmap> {

    /**
     * On failure the item is flagged corrupted, and the cell gets a click listener built with 1, a
     * white background, the corrupt-file drawable, and 50 px padding on every side so the icon
     * sits inset in the cell.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> {
                val act = adapter as MediaGridAdapter
                val d = act.galleryMedia[position] as Media
                d.isCorrupted = true
                val viewHolder = holder as ImageViewHolder
                val l: View.OnClickListener = MediaClickListener(act, position, 1)
                viewHolder.itemView.setOnClickListener(l)
                viewHolder.thumbnail.setBackgroundColor(Color.WHITE)
                val r = DrawableIds.corrupt_file_black
                val d2 = c_2.getDrawable(act.activity, r)
                viewHolder.thumbnail.setImageDrawable(d2)
                viewHolder.thumbnail.setPadding(50, 50, 50, 50)
                return true
            }

            else -> {
                val adapter = adapter as MediaGridAdapter
                val d = adapter.storeMedia[position] as Media
                d.isCorrupted = true
                val viewHolder = holder as ImageHolder
                val l: View.OnClickListener =
                    ImageMediaClickListener(adapter, position, 1)
                viewHolder.itemView.setOnClickListener(l)
                viewHolder.imageView.setBackgroundColor(Color.WHITE)
                val r = DrawableIds.corrupt_file_black
                // A non-StoreActivity activity throws ClassCastException here.
                val d2 = c_2.getDrawable(adapter.activity as StoreActivity, r)
                viewHolder.imageView.setImageDrawable(d2)
                viewHolder.imageView.setPadding(50, 50, 50, 50)
                return true
            }
        }

    }

    /**
     * On success the failure state is undone: isCorrupted is reset, the click listener is rebuilt
     * with 0, the background is cleared to transparent (color 0) and the padding is removed.
     */
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: a, isFirstResource: Boolean
    ): Boolean {
        when (kind) {
            0 -> {
                val thumbnail = resource as Bitmap?
                val act = adapter as MediaGridAdapter
                val d = act.galleryMedia[position] as Media
                d.isCorrupted = false
                val viewHolder = holder as ImageViewHolder
                viewHolder.itemView.setOnClickListener(
                    MediaClickListener(act, position, 0)
                )
                val imageView = viewHolder.thumbnail
                imageView.setBackgroundColor(0)
                imageView.setPadding(0, 0, 0, 0)
                // The bitmap has to be set here because returning true stops Glide from delivering
                // it to the view.
                imageView.setImageBitmap(thumbnail)
                return true
            }

            else -> {
                val thumbnail = resource as Bitmap?
                val adapter = adapter as MediaGridAdapter
                val d = adapter.storeMedia[position] as Media
                d.isCorrupted = false
                val viewHolder = holder as ImageHolder
                viewHolder.itemView.setOnClickListener(
                    ImageMediaClickListener(adapter, position, 0)
                )
                val imageView = viewHolder.imageView
                imageView.setBackgroundColor(0)
                imageView.setPadding(0, 0, 0, 0)
                imageView.setImageBitmap(thumbnail)
                return true
            }
        }
    }
}
