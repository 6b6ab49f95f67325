/*
 * A FrameLayout that shows a Google native ad in a fixed layout, with a shimmer placeholder until
 * the ad arrives. The init block inflates the layout and builds the binding, so the binding is
 * ready as soon as the view is constructed. setNativeAd then hides the shimmer, shows the ad row,
 * and assigns the headline, body, icon and call-to-action views to the NativeAdView. It fills
 * those views from the ad and only then passes the ad to the NativeAdView, so the SDK tracks
 * clicks and impressions on views it already knows.
 */
package com.brirevio.design.digital.businessadsmaker.ads.natives

import views.ViewFinder

import com.brirevio.design.digital.businessadsmaker.databinding.CustomHomeAdapterNativeadLayoutBinding

import app.resources2.LayoutRes
import app.resources2.ResourceIds

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class AdNativeVIew(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {
    /**
     * Assigned in init, so it is always set once construction finishes; setNativeAd reads it
     * without checks.
     */
    lateinit var binding: CustomHomeAdapterNativeadLayoutBinding
    
    
    init {
        val inflate = LayoutInflater.from(context)
            .inflate(LayoutRes.custom_home_adapter_nativead_layout, this, false)
        addView(inflate)
        binding = bindViews(inflate)
    }
    
    
    // Every view of the layout has to be present; only some of them are kept in the binding.
    private fun bindViews(rootView: View): CustomHomeAdapterNativeadLayoutBinding {
        // id is updated before each lookup, so when a break leaves the do-while(false) block it
        // still holds the first missing view. If ad_body were absent, the throw below would name
        // that view's resource.
        var id = ResourceIds.ad_advertiser
        do {
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) break
            id = ResourceIds.ad_app_icon
            val adAppIcon = ViewFinder.findChildViewById(rootView, id) as ImageFilterView? ?: break
            id = ResourceIds.adAttribute
            val adAttribution = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? ?: break
            id = ResourceIds.ad_body
            val adBody = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? ?: break
            id = ResourceIds.ad_call_to_action
            val adCallToAction = ViewFinder.findChildViewById(rootView, id) as AppCompatButton? ?: break
            id = ResourceIds.ad_headline
            val adHeadline = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? ?: break
            id = ResourceIds.ad_image
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatImageView? == null) break
            id = ResourceIds.ad_price
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) break
            id = ResourceIds.ad_stars
            if (ViewFinder.findChildViewById(rootView, id) as RatingBar? == null) break
            id = ResourceIds.ad_store
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) break
            id = ResourceIds.adtop
            if (ViewFinder.findChildViewById(rootView, id) as LinearLayout? == null) break
            id = ResourceIds.cardid
            if (ViewFinder.findChildViewById(rootView, id) as CardView? == null) break
            id = ResourceIds.layout_img
            if (ViewFinder.findChildViewById(rootView, id) as RelativeLayout? == null) break
            // The layout's root must itself be a NativeAdView; if it is not, this cast throws
            // ClassCastException instead of the NullPointerException below.
            val nativeAdView = rootView as NativeAdView
            id = ResourceIds.nativeSmall
            val nativeSmall = ViewFinder.findChildViewById(rootView, id) as LinearLayout? ?: break
            id = ResourceIds.shimer
            val shimmer = ViewFinder.findChildViewById(rootView, id) as ShimmerFrameLayout? ?: break
            
            // The binding keeps only the views that setNativeAd uses; the others above are checked
            // only to confirm they exist.
            return CustomHomeAdapterNativeadLayoutBinding(
                adAppIcon,
                adAttribution,
                adBody,
                adCallToAction,
                adHeadline,
                nativeAdView,
                nativeSmall,
                shimmer,
            )
        } while (false)
        // getResourceName returns the full "package:id/name" form, which makes the missing view
        // easy to find.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    
    
    /**
     * Call this on the main thread with a loaded ad; calling it again with another ad overwrites
     * the same views.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        (binding.nativeSmall as LinearLayout).visibility = View.VISIBLE
        (binding.shimmer as ShimmerFrameLayout).visibility = View.GONE
        (binding.adAttribution as AppCompatTextView).visibility = View.VISIBLE
        (binding.adCallToAction as AppCompatButton).visibility = View.VISIBLE
        
        
        
        // The asset views must be assigned to the NativeAdView before its setNativeAd call at the
        // end of this method.
        val iconView = binding.adAppIcon as ImageFilterView;
        (binding.nativeAdView as NativeAdView).iconView = iconView
        
        val headlineView = binding.adHeadline as AppCompatTextView;
        (binding.nativeAdView as NativeAdView).headlineView = headlineView
        
        val bodyView = binding.adBody as AppCompatTextView;
        (binding.nativeAdView as NativeAdView).bodyView = bodyView
        
        // The call-to-action was made visible above, but it is hidden again further down when the
        // ad has no call-to-action text.
        val ctaView = binding.adCallToAction as AppCompatButton;
        (binding.nativeAdView as NativeAdView).callToActionView = ctaView
        
        
        (binding.adHeadline as AppCompatTextView).text = nativeAd.headline
        (binding.adBody as AppCompatTextView).text = nativeAd.body
        (binding.adCallToAction as AppCompatButton).text = nativeAd.callToAction
        (binding.adAppIcon as ImageFilterView).setImageDrawable(nativeAd.icon?.drawable)
        (binding.adAppIcon as ImageFilterView).visibility =
            if (nativeAd.icon?.drawable != null)
                // An ad without an icon drawable collapses the icon view, because GONE takes up no
                // space in the row.
                View.VISIBLE
            else View.GONE
        (binding.adCallToAction as AppCompatButton).visibility = if (nativeAd.callToAction.isNullOrEmpty())
            View.GONE
        else View.VISIBLE
        // The whole frame is shown only after every child view is filled, so no half-filled ad
        // ever appears.
        visibility = View.VISIBLE
        (binding.nativeAdView as NativeAdView).setNativeAd(nativeAd)
    }
    
    
    
}
