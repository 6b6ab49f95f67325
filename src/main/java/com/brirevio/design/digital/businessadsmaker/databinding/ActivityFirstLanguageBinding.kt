package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Views of layout activity_first_language: the first-start language picker with its native ad card.
 */
class ActivityFirstLanguageBinding private constructor(
    val root: View,
    val backid: View,
    val cardnativeid: View,
    val frameAd1: FrameLayout,
    val mainSettingCon: View,
    val nexticon: View,
    val rvlanguageid: RecyclerView,
    val shimmerViewContainer: ShimmerFrameLayout,
    val vAnd15StatusBar: View,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityFirstLanguageBinding {
            val view = inflater.inflate(LayoutRes.activity_first_language, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated activity_first_language; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): ActivityFirstLanguageBinding {
            val backid = ViewBindings.findChildViewById<View>(view, ResourceIds.backid) ?: throw missing(view, ResourceIds.backid)
            val cardnativeid = ViewBindings.findChildViewById<View>(view, ResourceIds.cardnativeid) ?: throw missing(view, ResourceIds.cardnativeid)
            val frameAd1 = ViewBindings.findChildViewById<FrameLayout>(view, ResourceIds.frameAd1) ?: throw missing(view, ResourceIds.frameAd1)
            val mainSettingCon = ViewBindings.findChildViewById<View>(view, ResourceIds.mainSettingCon) ?: throw missing(view, ResourceIds.mainSettingCon)
            val nexticon = ViewBindings.findChildViewById<View>(view, ResourceIds.nexticon) ?: throw missing(view, ResourceIds.nexticon)
            val rvlanguageid = ViewBindings.findChildViewById<RecyclerView>(view, ResourceIds.rvlanguageid) ?: throw missing(view, ResourceIds.rvlanguageid)
            val shimmerViewContainer = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, ResourceIds.shimmerViewContainer) ?: throw missing(view, ResourceIds.shimmerViewContainer)
            val vAnd15StatusBar = ViewBindings.findChildViewById<View>(view, ResourceIds.vAnd15StatusBar) ?: throw missing(view, ResourceIds.vAnd15StatusBar)
            return ActivityFirstLanguageBinding(view, backid, cardnativeid, frameAd1, mainSettingCon, nexticon, rvlanguageid, shimmerViewContainer, vAnd15StatusBar)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
