/*
 * Shows a list of eye-style options as rows. Position 0 is a fixed "none" row with the ic_none
 * icon, and every later row loads its item's bitmap through Glide with full disk caching. The
 * companion field selectedPosition is shared by all instances and decides which row shows its
 * selection indicator. Each bind attaches a click handler built from the adapter, the item and the
 * row position. onCreateViewHolder builds the row binding by hand and throws when a required child
 * view is missing.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clicks.ClickDispatcher as ItemClickListener
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye.Eye as EyeIconItem
import app.utils2.gone
import app.utils2.visible
import com.brirevio.design.digital.businessadsmaker.databinding.EyeHolderLayoutBinding as ActivityBindingHolder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions as ImageLoadOptions
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.scroll.BaseViewHolder
import androidx.recyclerview.widget.ListAdapter
import app.ui.adapter.DiffCallback
import views.ViewFinder
import com.bumptech.glide.Glide
import toolcallbacks.EyeToolsCallback

class EyeAdapter(
    val context: Context, val listener: EyeToolsCallback
) : ListAdapter<EyeIconItem, BaseViewHolder>(diffCallback) {

    companion object {
        @JvmField
        var selectedPosition = -1
        val diffCallback = DiffCallback<EyeIconItem>(5)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val colorHoldingView = holder as EyeHolder
        val item = getItem(position)

        with(colorHoldingView.binding) {
            // The check runs only at bind time, so changing selectedPosition does not update rows
            // already on screen until they are bound again.
            if (selectedPosition == position) {
                selectionIndicator.visible()
            } else {
                selectionIndicator.gone()
            }

            if (position > 0) {
                Glide.with(context).asDrawable().load(item.bitmap).apply(ImageLoadOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(eyeImage)
            } else if (position == 0) {
                eyeImage.setImageResource(DrawableIds.ic_none)
                selectionIndicator.gone()
            }

            // The listener is replaced on every bind, so a recycled row view always carries its
            // current item and position.
            root.setOnClickListener(
                ItemClickListener(
                    this@EyeAdapter, item, position
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.eye_holder_layout, parent, false)
        // Each required child must exist; the last looked-up id is reported otherwise
        var id = ResourceIds.colorHoldingImageView
        val eyeImage = ViewFinder.findChildViewById(view, id) as ImageView?
        if (eyeImage != null) {
            id = ResourceIds.colorSelectionIndicator
            val selectionIndicator = ViewFinder.findChildViewById(view, id) as ImageView?
            if (selectionIndicator != null) {
                // This cast requires the layout root to be a ConstraintLayout; any other root
                // throws ClassCastException.
                val rootView = view as ConstraintLayout
                val binding = ActivityBindingHolder(rootView, eyeImage, selectionIndicator)
                return EyeHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
