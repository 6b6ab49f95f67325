/*
 * Inflates a native ad grid layout into this FrameLayout and resolves its required child views
 * once, at construction. Later it fills those views from a Google Mobile Ads NativeAd. The init
 * block looks up each child in a fixed order and builds a SubcatAdNativeGridBinding from the ones
 * it keeps, so the constructor fails if any child is absent. setNativeAd hides the shimmer
 * placeholder, registers the asset views with the NativeAdView root, writes the ad's text and
 * icon, and only then hands the ad to the NativeAdView.
 */
package com.brirevio.design.digital.businessadsmaker.ads.natives

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirevio.design.digital.businessadsmaker.databinding.SubcatAdNativeGridBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import views.ViewFinder

class AdNativeGrid(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

  /**
   * Assigned exactly once in init. setNativeAd casts each slot back to the view type that was
   * looked up for it.
   */
  private val binding: SubcatAdNativeGridBinding

  init {
    // The layout is inflated with attachToRoot false and then added explicitly. That way the
    // returned reference is the inflated root itself, which is cast to NativeAdView below, rather
    // than this FrameLayout.
    val view = LayoutInflater.from(context).inflate(LayoutRes.subcat_ad_native_grid, this, false)
    addView(view)
    // Every child is required; the first missing one is reported by its resource name.
    var id = ResourceIds.ConAdGrid
    binding = run bind@{
      val conAdGrid = ViewFinder.findChildViewById<ConstraintLayout>(view, id) ?: return@bind null
      id = ResourceIds.ad_advertiser
      // Lookups whose result is not stored, like this one, still abort construction when the child
      // is missing.
      ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
      id = ResourceIds.ad_app_icon
      val adAppIcon = ViewFinder.findChildViewById<ImageFilterView>(view, id) ?: return@bind null
      id = ResourceIds.adAttribute
      val adAttribute = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
      id = ResourceIds.ad_body
      val adBody = ViewFinder.findChildViewById<TextView>(view, id) ?: return@bind null
      id = ResourceIds.ad_call_to_action
      val adCallToAction = ViewFinder.findChildViewById<AppCompatButton>(view, id) ?: return@bind null
      id = ResourceIds.ad_headline
      val adHeadline = ViewFinder.findChildViewById<TextView>(view, id) ?: return@bind null
      id = ResourceIds.ad_media
      val adMedia = ViewFinder.findChildViewById<MediaView>(view, id) ?: return@bind null
      id = ResourceIds.ad_price
      ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
      id = ResourceIds.ad_stars
      ViewFinder.findChildViewById<RatingBar>(view, id) ?: return@bind null
      id = ResourceIds.ad_store
      ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
      id = ResourceIds.cardid
      ViewFinder.findChildViewById<CardView>(view, id) ?: return@bind null
      id = ResourceIds.llid
      ViewFinder.findChildViewById<LinearLayout>(view, id) ?: return@bind null
      // The inflated root itself must be a NativeAdView. If it is not, this cast throws
      // ClassCastException instead of the missing-view NullPointerException below.
      val nativeAdView = view as NativeAdView
      id = ResourceIds.rrid
      ViewFinder.findChildViewById<RelativeLayout>(view, id) ?: return@bind null
      id = ResourceIds.shimer
      val shimmer = ViewFinder.findChildViewById<ShimmerFrameLayout>(view, id) ?: return@bind null
      SubcatAdNativeGridBinding(
        conAdGrid, adAppIcon, adAttribute, adBody, adCallToAction,
        adHeadline, adMedia, nativeAdView, shimmer
      )
    } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  /**
   * Moves from the loading state to the ad content. The asset views are assigned to the
   * NativeAdView before its setNativeAd is called, so the SDK knows which views belong to which
   * assets. The icon and call-to-action are shown first and then hidden again if the ad has no
   * icon drawable or has a null or empty call-to-action.
   */
  fun setNativeAd(nativeAd: NativeAd) {
    (binding.shimmer as ShimmerFrameLayout).visibility = GONE
    (binding.first as ConstraintLayout).visibility = VISIBLE
    (binding.third as AppCompatTextView).visibility = VISIBLE
    (binding.fifth as AppCompatButton).visibility = VISIBLE

    (binding.adView as NativeAdView).mediaView = binding.seventh as MediaView
    (binding.adView as NativeAdView).iconView = binding.second as ImageFilterView
    (binding.adView as NativeAdView).headlineView = binding.sixth as TextView
    (binding.adView as NativeAdView).bodyView = binding.fourth as TextView
    (binding.adView as NativeAdView).callToActionView = binding.fifth as AppCompatButton

    (binding.sixth as TextView).text = nativeAd.headline
    (binding.fourth as TextView).text = nativeAd.body
    (binding.fifth as AppCompatButton).text = nativeAd.callToAction
    (binding.second as ImageFilterView).setImageDrawable(nativeAd.icon?.drawable)

    (binding.second as ImageFilterView).visibility =
      if (nativeAd.icon?.drawable != null) VISIBLE else GONE
    (binding.fifth as AppCompatButton).visibility =
      if (nativeAd.callToAction.isNullOrEmpty()) GONE else VISIBLE

    // The container is made visible only after its children are filled, so a caller that hid it
    // while waiting sees the finished ad in one step.
    this.visibility = VISIBLE
    (binding.adView as NativeAdView).setNativeAd(nativeAd)
  }
}
