/*
 * Receives Glide bitmaps for one grid row in two steps. The constructor that takes the holder
 * first builds a type 1 target; it puts the frame bitmap into ivImage, then loads imageModel.image
 * through the other constructor, which gives a type 0 target. The type 0 target draws that bitmap
 * as the source over a bitmap decoded from ic_bg_new_shape in the row's DrawPorterDuffView, using
 * SRC_OUT. It then reveals ivImage and records on the adapter that a mask arrived.
 */
package app.welbetix.frames

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.welbetix.DrawPorterDuffView
import app.ui.SubscriptionType
import app.utils2.ViewUtils

// type 0 loads the mask into the shape view, type 1 loads the frame image and then requests the mask
class ImageLoadTarget : CustomTarget<Bitmap> {
    val type: Int
    val holder: FrameViewHolder
    val imageModel: ImageDataModel
    val adapter: FrameAdapter

    constructor(holder: FrameViewHolder, imageModel: ImageDataModel, adapter: FrameAdapter) : super() {
        type = 1
        this.holder = holder
        this.imageModel = imageModel
        this.adapter = adapter
    }

    constructor(adapter: FrameAdapter, holder: FrameViewHolder, imageModel: ImageDataModel) : super() {
        type = 0
        this.adapter = adapter
        this.holder = holder
        this.imageModel = imageModel
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (type) {
            0 -> {
                Log.d(adapter.TAG, "onResourceReady maskImage: $resource")
                val itemView = holder.itemView
                val porterDuffView = itemView.findViewById<DrawPorterDuffView>(R.id.drawPorterDuff)
                // The background bitmap is decoded from resources again on every mask delivery;
                // nothing keeps it between rows.
                val background = BitmapFactory.decodeResource(
                    adapter.context.resources, R.drawable.ic_bg_new_shape
                )
                porterDuffView.dstBitmap = background
                porterDuffView.srcBitmap = resource
                // Glide delivers resources on the main thread, so the posted invalidate runs after
                // this method returns, and the redraw already sees SRC_OUT from the next
                // statement.
                porterDuffView.postInvalidate()
                itemView.findViewById<DrawPorterDuffView>(R.id.drawPorterDuff)
                    .mode = PorterDuff.Mode.SRC_OUT
                itemView.findViewById<ImageView>(R.id.ivImage).visibility = View.VISIBLE
                // Colour 0 is fully transparent, so the card drops the grey set in
                // onBindViewHolder once the mask is drawn.
                itemView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(0)
                adapter.maskLoaded = true
                if (imageModel.subType == SubscriptionType.PREMIUM) {
                    val premiumView = itemView.findViewById<View>(R.id.iv_permium)
                    ViewUtils.hide(premiumView)
                }
            }
            else -> {
                holder.itemView.findViewById<ImageView>(R.id.ivImage)
                    .setImageBitmap(resource)
                // DiskCacheStrategy.NONE keeps the mask out of Glide's disk cache, so each bind
                // fetches it again unless the memory cache still holds it.
                Glide.with(holder.itemView.context).asBitmap().load(imageModel.image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(
                        ImageLoadTarget(adapter, holder, imageModel)
                    )
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        when (type) {
            0 -> {
                // check throws IllegalStateException, with the placeholder's text as message, if a
                // type 0 load is cleared with a non-null placeholder; type 1 ignores clears.
                check(placeholder == null) { placeholder.toString() }
                Log.d(adapter.TAG, "onLoadCleared maskImage: null")
            }
            else -> {}
        }
    }

    private fun clearMaskPlaceholder(placeholder: Drawable?) {

    }

}
