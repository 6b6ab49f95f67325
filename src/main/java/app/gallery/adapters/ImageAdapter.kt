/*
 * Shows gallery images in a RecyclerView list, binding each Image, its position and the fragment
 * holder callback into the item binding. The path picks the look: exactly "0" renders a camera
 * tile with an icon, accent background and padding, while any other non-null path is loaded by
 * Glide into a padded-free, center-cropped view. A null path leaves the image view as it is. Rows
 * come from onCreateViewHolder as ImageViewHolder, which onBindViewHolder casts back to reach its
 * binding.
 */
package app.gallery.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.holders.FragmentHolder
import app.listeners.ImageLoadListener
import app.resources2.LayoutRes
import com.brirevio.design.digital.businessadsmaker.R
import app.scroll.BaseViewHolder
import androidx.recyclerview.widget.ListAdapter
import app.ui.adapter.DiffCallback
import app.ui.adapter.ListObserver
import app.ui.editor.GalleryItemBinding
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.gallery.model.Image

class ImageAdapter(private val callback: FragmentHolder) :
    ListAdapter<Image, BaseViewHolder>(diffCallback) {

    companion object {
        /**
         * Kept in the companion so every adapter instance shares one diff callback.
         */
        private val diffCallback = DiffCallback<Image>(17)
    }

    private var selectedItemPosition: Int by ListObserver(this)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Throws ClassCastException for any other holder type; onCreateViewHolder only creates
        // ImageViewHolder, so the cast holds.
        holder as ImageViewHolder
        val item = getItem(position)
        with(holder.binding) {
            image = item
            fragmentHandler = callback
            setPosition(position)
            // the selected position is read but not bound to the item
            selectedItemPosition
            val img = item.path
            if (img != null) {
                when (img) {
                    "0" -> {
                        holder.binding.ivImageShow.setBackgroundColor(
                            ContextCompat.getColor(
                                holder.binding.ivImageShow.context,
                                R.color.colorAccent
                            )
                        )
                        // FIT_CENTER keeps the whole icon visible inside the padded square instead
                        // of cropping it.
                        holder.binding.ivImageShow.setImageResource(R.drawable.ic_camera)
                        holder.binding.ivImageShow.scaleType = ImageView.ScaleType.FIT_CENTER
                        holder.binding.ivImageShow.tag = "load"
                        // getDimension returns pixels as a float and toInt truncates, e.g. 57.75
                        // becomes 57, and that one value pads all four sides.
                        val d = holder.binding.ivImageShow.context.resources.getDimension(R.dimen.square22)
                            .toInt()
                        holder.binding.ivImageShow.setPadding(d, d, d, d)
                    }
                    else -> {
                        // Views are recycled, so scale type, background and padding set for the
                        // camera tile must be reset here.
                        holder.binding.ivImageShow.scaleType = ImageView.ScaleType.CENTER_CROP
                        holder.binding.ivImageShow.setPadding(0, 0, 0, 0)
                        // The background shows behind images that do not fill the view and while
                        // Glide is still loading.
                        holder.binding.ivImageShow.setBackgroundColor(
                            Color.parseColor("#f1f4fd")
                        )
                        // override(300, 300) makes Glide decode at that pixel size rather than the
                        // view's, bounding memory per tile; on failure the error drawable is
                        // shown, and the added listener receives both the success and failure
                        // callbacks.
                        Glide.with(holder.binding.ivImageShow.context)
                            .load(img).override(300, 300)
                            .error(R.drawable.ic_corrupted)
                            .addListener(ImageLoadListener(holder.binding.ivImageShow, 2))
                            .into(holder.binding.ivImageShow)
                    }
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflating with a null root means the item root's layout params are not resolved against
        // the RecyclerView.
        return ImageViewHolder(
            GalleryItemBinding(
                LayoutInflater.from(parent.context).inflate(LayoutRes.item_layout_image, null, false)
            )
        )
    }
}
