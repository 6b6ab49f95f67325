/*
 * Shows a grid of Media thumbnails in one of two modes fixed by viewType at construction. Mode 0
 * uses an image layout with a selection badge and reads galleryMedia; any other mode uses the
 * gallery layout and reads storeMedia. Binding starts an asynchronous Glide bitmap load for the
 * item's uri and gives MediaLoadListener the adapter, position, holder and a kind matching the
 * mode, and that listener puts the result into the view. activity and the media lists are lateinit
 * and must be assigned before the RecyclerView asks for counts or views.
 */
package app.listeners

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter
import app.selection.SelectionState
import app.ui2.ImageHolder
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media

class MediaGridAdapter(@JvmField val viewType: Int) :
    RecyclerAdapter() {

    /**
     * Must be set before any holder is created. In modes other than 0 it must be a StoreActivity,
     * or the casts below throw ClassCastException.
     */
    lateinit var activity: Activity
    lateinit var storeMedia: List<*>
    lateinit var galleryMedia: List<*>
    @JvmField
    var listener: Any? = null

    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (storeMedia as ArrayList<*>).size
            else -> storeMedia.size
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Switches on the adapter's own mode (this.viewType); the parameter of the same name
        // shadows it and is not used.
        return when (this.viewType) {
            0 -> {
                val v = LayoutInflater.from(activity).inflate(
                    LayoutRes.layout_image,
                    parent,
                    false
                )
                val ch = ImageViewHolder(v)
                ch.thumbnail = v.findViewById(ResourceIds.ivImage)
                ch.badge = v.findViewById(ResourceIds.ivSelectImage)
                ch
            }
            else -> {
                val v = LayoutInflater.from(activity as StoreActivity?).inflate(
                    LayoutRes.graphics_gallery_layout_image,
                    parent,
                    false
                )
                val ch = ImageHolder(v)
                ch.imageView = v.findViewById(ResourceIds.ivImage)
                ch
            }
        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val itemHolder = holder as ImageViewHolder
                // Keeping the holder out of the recycle pool stops it being rebound to another
                // position while the MediaLoadListener that captured it is still waiting.
                itemHolder.setIsRecyclable(false)
                val imgSelectBTN = itemHolder.badge
                // The badge follows the shared SelectionState. INVISIBLE rather than GONE keeps
                // the badge's space in the cell.
                if (SelectionState.selectedPosition == position)
                    imgSelectBTN.visibility = View.VISIBLE
                else
                    imgSelectBTN.visibility = View.INVISIBLE
                val uri = (galleryMedia[position] as Media).uri
                // The listener returns true, so it, not Glide's target, sets the bitmap or the
                // failure icon on thumbnail; the placeholder shows until then.
                Glide.with(
                    activity
                ).asBitmap().load(uri).listener(
                    MediaLoadListener(
                        this,
                        position,
                        itemHolder,
                        0
                    )
                ).placeholder(
                    DrawableIds.place_holder_photo
                ).into(itemHolder.thumbnail)
            }
            else -> {
                val viewHolder = holder as ImageHolder
                viewHolder.setIsRecyclable(false)
                val uri = (storeMedia[position] as Media).uri
                Glide.with(
                    activity as StoreActivity
                ).asBitmap().load(
                    uri
                ).listener(
                    MediaLoadListener(
                        this,
                        position,
                        viewHolder,
                        1
                    )
                ).placeholder(
                    DrawableIds.place_holder_photo
                ).into(viewHolder.imageView)
            }
        }
    }
}
