/*
 * Binds one graphic cell of the asset grid by looking up its five views under the given root once,
 * so the adapter can reuse them on every rebind.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.ResourceIds

/**
 * Views of layout item_graphic_layout (a graphic in the asset grid): the graphic image inside its
 * ratio-constrained layout, the premium badge, and the lock overlay with its ad count.
 */
class ItemGraphicLayoutBinding(
    val root: View,
    val imageView: ImageView,
    val imageLayout: ConstraintLayout,
    val premiumIcon: ImageView,
    val lockLayout: View,
    val adCount: TextView,
) {
    companion object {
        /** Binds the views of an inflated item_graphic_layout; a missing view throws. */
        @JvmStatic
        fun bind(view: View): ItemGraphicLayoutBinding {
            // This uses View.findViewById, which also checks the root itself, rather than the
            // child-only ViewBindings search. A null result throws NullPointerException naming the
            // resource.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The ids map by position: iv_show_graphic is imageView, clImageLayout1 is
            // imageLayout, clLock is lockLayout and tv_ad_count is adCount.
            return ItemGraphicLayoutBinding(
                view,
                find(ResourceIds.iv_show_graphic),
                find(ResourceIds.clImageLayout1),
                find(ResourceIds.iv_permium),
                find(ResourceIds.clLock),
                find(ResourceIds.tv_ad_count),
            )
        }
    }
}
