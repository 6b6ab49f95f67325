/*
 * Shows a large Google Mobile Ads native ad inside a FrameLayout. It inflates the layout, resolves
 * every required child in a fixed order, and wraps the kept ones in a LayoutNativeLargeBinding,
 * throwing if any child is missing. showShimmer toggles between the loading placeholder and the
 * content container. setNativeAd also toggles them and then binds the ad's media, icon, headline,
 * body and call-to-action. Calling setNativeAd leaves the same visibility state as
 * showShimmer(false), plus the populated asset views.
 */
package com.brirevio.design.digital.businessadsmaker.ads.natives

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutNativeLargeBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import views.ViewFinder

class AdNativeLargeView(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

  /**
   * Assigned exactly once in init and never replaced. Both public methods read it through casts to
   * the view types looked up for each slot.
   */
  private val binding: LayoutNativeLargeBinding

  init {
    val view = LayoutInflater.from(context).inflate(LayoutRes.layout_native_large, this, false)
    addView(view)
    // Every child is required; the first missing one is reported by its resource name.
    var id = ResourceIds.ad_advertiser
    binding = run bind@{
      // This result is discarded, but a missing ad_advertiser view still stops construction.
      ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
      id = ResourceIds.ad_app_icon
      val adAppIcon = ViewFinder.findChildViewById<ImageFilterView>(view, id) ?: return@bind null
      id = ResourceIds.adAttribute
      val adAttribute = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
      id = ResourceIds.ad_body
      val adBody = ViewFinder.findChildViewById<TextView>(view, id) ?: return@bind null
      id = ResourceIds.ad_call_to_action
      val adCallToAction = ViewFinder.findChildViewById<TextView>(view, id) ?: return@bind null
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
      id = ResourceIds.conLargeview
      val conLargeview = ViewFinder.findChildViewById<RelativeLayout>(view, id) ?: return@bind null
      // The root must itself be a NativeAdView. This cast runs before the shimmer lookup, so a
      // wrong root type fails with ClassCastException first.
      val nativeAdView = view as NativeAdView
      id = ResourceIds.shimer
      val shimmer = ViewFinder.findChildViewById<ShimmerFrameLayout>(view, id) ?: return@bind null
      LayoutNativeLargeBinding(
        adAppIcon, adAttribute, adBody, adCallToAction, adHeadline,
        adMedia, conLargeview, nativeAdView, shimmer
      )
    } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  /** Shows the loading shimmer in place of the ad content, or hides it again. */
  fun showShimmer(show: Boolean) {
    // These two assignments are always opposite, so exactly one of the shimmer and the content
    // container is shown.
    binding.shimmer.visibility = if (show) VISIBLE else GONE
    binding.seventh.visibility = if (show) GONE else VISIBLE
  }

  fun setNativeAd(nativeAd: NativeAd) {
    (binding.shimmer as ShimmerFrameLayout).visibility = GONE
    (binding.seventh as RelativeLayout).visibility = VISIBLE
    (binding.second as AppCompatTextView).visibility = VISIBLE
    (binding.fourth as TextView).visibility = VISIBLE

    // mediaContent can be null. In that case the MediaView is set to GONE, so it takes no space in
    // the layout instead of showing an empty area.
    val mediaContent = nativeAd.mediaContent
    if (mediaContent != null) {
      (binding.sixth as MediaView).setMediaContent(mediaContent)
      (binding.sixth as MediaView).visibility = VISIBLE
    } else {
      (binding.sixth as MediaView).visibility = GONE
    }

    (binding.adView as NativeAdView).mediaView = binding.sixth as MediaView
    (binding.adView as NativeAdView).iconView = binding.first as ImageFilterView
    (binding.adView as NativeAdView).headlineView = binding.fifth as TextView
    (binding.adView as NativeAdView).bodyView = binding.third as TextView
    (binding.adView as NativeAdView).callToActionView = binding.fourth as TextView

    (binding.fifth as TextView).text = nativeAd.headline
    (binding.third as TextView).text = nativeAd.body
    (binding.fourth as TextView).text = nativeAd.callToAction
    (binding.first as ImageFilterView).setImageDrawable(nativeAd.icon?.drawable)

    (binding.first as ImageFilterView).visibility = if (nativeAd.icon?.drawable != null) VISIBLE else GONE
    (binding.fourth as TextView).visibility =
      if (nativeAd.callToAction.isNullOrEmpty()) GONE else VISIBLE

    // Visibility is restored before the final bind, so the ad is already on screen when the
    // NativeAdView receives it.
    this.visibility = VISIBLE
    (binding.adView as NativeAdView).setNativeAd(nativeAd)
  }
}
