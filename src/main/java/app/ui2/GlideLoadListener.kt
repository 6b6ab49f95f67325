/*
 * Records the outcome of a Glide image load on a graphic row: the image view's tag becomes failed
 * or load. On success the kind decides which overlay shows. Kind 0 changes only the tag, kind 1
 * shows the premium icon and hides the lock layout, and any other kind hides the premium icon and
 * shows the lock layout.
 */
package app.ui2

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.brirevio.design.digital.businessadsmaker.databinding.ItemGraphicLayoutBinding
import app.utils2.ViewUtils

class GlideLoadListener(private val holder: ItemGraphicLayoutBinding, private val kind: Int) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean,
    ): Boolean {
        when (kind) {
            0 -> {
                holder.image.tag = "failed"
            }
            1 -> {
                holder.image.tag = "failed"
            }
            else -> {
                holder.image.tag = "failed"
            }
        }
        // Returning false leaves Glide to handle the failed target as it normally does; the
        // listener only records the failure.
        return false

    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean,
    ): Boolean {
        when (kind) {
            0 -> {
                holder.image.tag = "load"
            }
            1 -> {
                holder.image.tag = "load"
                ViewUtils.showView(holder.placeholder)
                ViewUtils.hideView(holder.container)
            }
            else -> {
                holder.image.tag = "load"
                ViewUtils.hideView(holder.placeholder)
                ViewUtils.showView(holder.container)
            }
        }
        // Returning false lets Glide set the loaded drawable on the target itself.
        return false
    }
}

// The graphic row's image, premium badge and lock overlay under the names this listener uses.
private val ItemGraphicLayoutBinding.image get() = imageView
private val ItemGraphicLayoutBinding.placeholder get() = premiumIcon
private val ItemGraphicLayoutBinding.container get() = lockLayout
