/*
 * Shows an intro page that replaces the next and skip buttons with a single start button, and that
 * can carry a large native ad. onCreateView checks a longer chain of required views than the other
 * intro pages, including a second card, a second ad layout and an AdNativeLargeView. It throws
 * with the resource name of the first missing view, and otherwise builds the binding, loads the
 * page image and sets up the buttons. onViewCreated reads that binding and either requests a
 * native ad into the frame with a shimmer placeholder, or hides the ad views when any of its
 * conditions fails. The fragment also declares a lazily created value, a lazily fetched
 * Subscriptions instance and a fragment-scoped NativeAdViewModel.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ads2.NativeAdManager
import billing.Subscriptions
import app.clicks.ClickHandler
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView
import app.config.AppConfig
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentPagerThreeAperoBinding
import app.utils2.hide
import app.utils2.show
import app.provider.ServiceFactory
import app.creation.CardViewProvider as PagerThreeClickListener
import app.utils.AppUtils
import app.utils2.isContextOnline
import viewmodel.NativeAdViewModel
import views.ViewFinder

class FragmentPagerThreeApero : Fragment() {

    /**
     * Set only at the end of a successful onCreateView; onViewCreated depends on it already being
     * assigned.
     */
    lateinit var binding: FragmentPagerThreeAperoBinding

    /**
     * Initialised on first access through ServiceFactory(4).
     */
    private val lazyValue by lazy(ServiceFactory(4))

    /**
     * The lazy block calls requireContext, so the first read must happen while the fragment is
     * attached, or it throws IllegalStateException.
     */
    private val subscriptions by lazy { Subscriptions.get(requireContext()) }

    /**
     * viewModels() scopes the model to this fragment and creates it on first access, so it
     * survives configuration changes while the fragment stays in its store.
     */
    val nativeAdViewModel: NativeAdViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the root must be a ConstraintLayout for the cast in the
        // binding construction.
        val rootView = inflater.inflate(R.layout.fragment_pager_three_apero, container, false)

        // Look up the layout's views; the first missing required one is reported by its resource name
        var missingId = R.id.cardnativeid
        // As on the other pages, missingId always holds the id being checked, so the final throw
        // reports the first view that is absent.
        val cardLayout = ViewFinder.findChildViewById(rootView, missingId) as ConstraintLayout?
        if (cardLayout != null) {
            missingId = R.id.cardnativeidone
            if ((ViewFinder.findChildViewById(rootView, missingId) as ConstraintLayout?) != null) {
                // Looked up without a null check and not kept, so a missing constraintLayout3 does
                // not stop the page.
                ViewFinder.findChildViewById(rootView, R.id.constraintLayout3) as ConstraintLayout?
                missingId = R.id.firsttv
                if ((ViewFinder.findChildViewById(rootView, missingId) as TextView?) != null) {
                    missingId = R.id.frameAd1
                    val frameAd = ViewFinder.findChildViewById(rootView, missingId) as FrameLayout?
                    if (frameAd != null) {
                        missingId = R.id.img_one
                        val introImage = ViewFinder.findChildViewById(rootView, missingId) as ImageView?
                        if (introImage != null) {
                            ViewFinder.findChildViewById(rootView, R.id.introoneid) as ConstraintLayout?
                            missingId = R.id.letstartid
                            // This page requires the start button, unlike the first intro page,
                            // because it is the only button left visible.
                            val letStartButton = ViewFinder.findChildViewById(rootView, missingId) as TextView?
                            if (letStartButton != null) {
                                missingId = R.id.lineone
                                if ((ViewFinder.findChildViewById(rootView, missingId) as LinearLayout?) != null) {
                                    missingId = R.id.nativeAdFeature
                                    // nativeAdFeature must exist and be an AdNativeLargeView, or
                                    // the cast throws; it is checked but not stored in the
                                    // binding.
                                    if ((ViewFinder.findChildViewById(rootView, missingId) as AdNativeLargeView?) != null) {
                                        missingId = R.id.nextid
                                        val nextButton = ViewFinder.findChildViewById(rootView, missingId) as TextView?
                                        if (nextButton != null) {
                                            missingId = R.id.rcvAdsLayout
                                            if ((ViewFinder.findChildViewById(rootView, missingId) as ConstraintLayout?) != null) {
                                                missingId = R.id.rcvAdsLayoutone
                                                if ((ViewFinder.findChildViewById(rootView, missingId) as ConstraintLayout?) != null) {
                                                    missingId = R.id.secttv
                                                    if ((ViewFinder.findChildViewById(rootView, missingId) as TextView?) != null) {
                                                        missingId = R.id.shimer
                                                        val shimmerLayout = ViewFinder.findChildViewById(
                                                            rootView,
                                                            missingId
                                                        ) as ShimmerFrameLayout?
                                                        if (shimmerLayout != null) {
                                                            missingId = R.id.skipid
                                                            val skipButton =
                                                                ViewFinder.findChildViewById(rootView, missingId) as TextView?
                                                            if (skipButton != null) {
                                                                missingId = R.id.tabBanner
                                                                if ((ViewFinder.findChildViewById(rootView, missingId) as LinearLayout?) != null) {
                                                                    // Eight views are kept, counting the root;
                                                                    // cardnativeidone, lineone, nativeAdFeature, both ad
                                                                    // layouts, the two text views and tabBanner are
                                                                    // required only as a layout check.
                                                                    binding = FragmentPagerThreeAperoBinding(
                                                                        rootView as ConstraintLayout,
                                                                        cardLayout,
                                                                        frameAd,
                                                                        introImage,
                                                                        letStartButton,
                                                                        nextButton,
                                                                        shimmerLayout,
                                                                        skipButton
                                                                    )

                                                                    // Load image with Glide

                                                                    val imageResource = R.drawable.intro_screen_three
                                                                    // Glide ties the image load to this fragment's
                                                                    // lifecycle.
                                                                    Glide.with(this)
                                                                        .load(imageResource)
                                                                        .into(binding.introImage)


                                                                    // Only the start button is shown, so next and skip
                                                                    // are hidden even though the layout must still
                                                                    // contain them.
                                                                    binding.letStartButton.show()
                                                                    binding.nextButton.hide()
                                                                    binding.skipButton.hide()
                                                                    // ClickHandler(this, 22) is attached only to the
                                                                    // start button; the hidden next and skip buttons get
                                                                    // no listener here.
                                                                    binding.letStartButton.setOnClickListener(ClickHandler(this, 22))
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
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null; the message carries the full resource
        // name of missingId.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // show native ads here
        if (AppConfig.isPremium.not() && requireContext().isContextOnline() && AppUtils.introThreeAdEnabled && AppUtils.adsEnabled && !Subscriptions.get(requireContext()).isSubscribed) {
            // Requested only when the app is not premium, the context is online, the page-three ad
            // flag and the global ad flag are on and there is no subscription; the subscription is
            // checked with a fresh Subscriptions.get call rather than the lazy property.
            NativeAdManager.showNativeAd(
                activity = requireActivity(),
                container =binding.frameAd,
                layoutResId = R.layout.ads_native_large_layout,
                shimmerLayout =  binding.shimmerLayout,
                adKey = "native_large_intro_four",
                admobFactory = ServiceFactory(16),
                onAdLoadState = PagerThreeClickListener(this, 0)
            )
        } else {
            // Any failed condition hides the ad frame, the shimmer and the card layout.
            binding.frameAd.hide()
            binding.shimmerLayout.hide()
            binding.cardLayout.hide()
        }
    }
}
