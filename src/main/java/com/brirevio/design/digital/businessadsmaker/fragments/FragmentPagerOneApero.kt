/*
 * Shows an intro page with an image, next and skip buttons, and an optional large native ad.
 * onCreateView inflates the layout and looks up each required child view in a fixed order. It
 * stops with an exception that names the first one missing, and otherwise wraps the found views in
 * a binding, loads the page image with Glide and attaches the two click listeners. onViewCreated
 * runs after onCreateView in the fragment lifecycle and depends on the lateinit binding it leaves
 * behind. It either requests a native ad into the ad frame, with a shimmer placeholder, or hides
 * the frame, the shimmer and the card.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ads2.NativeAdManager
import billing.Subscriptions
import app.callbacks3.ViewBindingTask
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentPagerOneAperoBinding
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.brirevio.design.digital.businessadsmaker.R
import app.config.AppConfig
import app.utils2.hide
import app.provider.ServiceFactory
import app.creation.PagerOneClickListener
import app.utils.AppUtils
import app.utils2.isContextOnline
import views.ViewFinder

class FragmentPagerOneApero : Fragment() {

    /**
     * Assigned only in onCreateView, after every required view has been found; reading it before
     * that point throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPagerOneAperoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false so the fragment manager attaches the view itself; the layout's
        // root must be a ConstraintLayout because the binding construction casts it.
        val rootView = inflater.inflate(R.layout.fragment_pager_one_apero, container, false)

        // Look up the layout's views; the first missing required one is reported by its resource name
        var missingId = R.id.cardnativeid
        // missingId is moved forward before each lookup, so when any lookup returns null the throw
        // at the end names that id. For example, if cardnativeid and firsttv are found but
        // frameAd1 is not, missingId is still R.id.frameAd1 when the exception is built.
        val cardLayout = ViewFinder.findChildViewById(rootView, missingId) as ConstraintLayout?
        if (cardLayout != null) {
            missingId = R.id.firsttv
            if ((ViewFinder.findChildViewById(rootView, missingId) as TextView?) != null) {
                missingId = R.id.frameAd1
                val frameAd = ViewFinder.findChildViewById(rootView, missingId) as FrameLayout?
                if (frameAd != null) {
                    missingId = R.id.img_one
                    val introImage = ViewFinder.findChildViewById(rootView, missingId) as ImageView?
                    if (introImage != null) {
                        // These four lookups are neither null-checked nor kept, so their absence
                        // does not stop the page; a view of another type under one of these ids
                        // would still throw ClassCastException from the cast.
                        ViewFinder.findChildViewById(rootView, R.id.imgconsrta) as ConstraintLayout?
                        ViewFinder.findChildViewById(rootView, R.id.introoneid) as ConstraintLayout?
                        ViewFinder.findChildViewById(rootView, R.id.letstartid) as TextView?
                        ViewFinder.findChildViewById(rootView, R.id.lineone) as LinearLayout?
                        missingId = R.id.nextid
                        val nextButton = ViewFinder.findChildViewById(rootView, missingId) as TextView?
                        if (nextButton != null) {
                            missingId = R.id.rcvAdsLayout
                            if ((ViewFinder.findChildViewById(rootView, missingId) as ConstraintLayout?) != null) {
                                missingId = R.id.secttv
                                if ((ViewFinder.findChildViewById(rootView, missingId) as TextView?) != null) {
                                    missingId = R.id.shimer
                                    val shimmerLayout =
                                        ViewFinder.findChildViewById(rootView, missingId) as ShimmerFrameLayout?
                                    if (shimmerLayout != null) {
                                        missingId = R.id.skipid
                                        val skipButton = ViewFinder.findChildViewById(rootView, missingId) as TextView?
                                        if (skipButton != null) {
                                            missingId = R.id.tabBanner
                                            if ((ViewFinder.findChildViewById(rootView, missingId) as LinearLayout?) != null) {
                                                // The binding keeps only the views used later;
                                                // firsttv, rcvAdsLayout, secttv and tabBanner must
                                                // exist but are not stored.
                                                binding = FragmentPagerOneAperoBinding(
                                                    rootView as ConstraintLayout,
                                                    cardLayout,
                                                    frameAd,
                                                    introImage,
                                                    nextButton,
                                                    shimmerLayout,
                                                    skipButton
                                                )

                                                // Load image with Glide
                                                val imageResource = R.drawable.intro_screen_one
                                                // Glide.with(this) ties the load to this fragment's
                                                // lifecycle, so the request is paused or cleared
                                                // along with the fragment.
                                                Glide.with(this)
                                                    .load(imageResource)
                                                    .into(binding.introImage)

                                                // Both buttons use the same listener type, told
                                                // apart by the second argument: 0 for next and 1 for
                                                // skip.
                                                binding.nextButton.setOnClickListener(PagerOneClickListener(this, 0))

                                                binding.skipButton.setOnClickListener(PagerOneClickListener(this, 1))

                                                return binding.rootView
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; getResourceName yields
        // "package:id/name", so a missing skipid gives a message ending in "id/skipid".
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // show native ads here
        if (AppConfig.isPremium.not() && requireContext().isContextOnline() && AppUtils.introOneAdEnabled && AppUtils.adsEnabled && !Subscriptions.get(requireContext()).isSubscribed) {
            // Reached only when the app is not premium, the context is online, both the page flag
            // and the global ad flag are on and Subscriptions reports no subscription;
            // isSubscribed is read again here only to log it.
            Log.d("TAG", "onViewCreated: ==============>>>>>>> ${Subscriptions.get(requireContext()).isSubscribed}")
            // The shimmer layout is passed in so the ad call can drive the placeholder while it
            // loads; ViewBindingTask(this, 7) is given the load-state callback.
            NativeAdManager.showNativeAd(
                activity = requireActivity(),
                container =binding.frameAd,
                layoutResId = R.layout.ads_native_large_layout,
                shimmerLayout =  binding.shimmerLayout,
                adKey = "native_large_intro_one",
                admobFactory = ServiceFactory(16),
                onAdLoadState = ViewBindingTask(this,7)
            )
        } else {
            // Any failed condition hides the ad frame, the shimmer and the card layout.
            binding.frameAd.hide()
            binding.shimmerLayout.hide()
            binding.cardLayout.hide()
        }
    }

}
