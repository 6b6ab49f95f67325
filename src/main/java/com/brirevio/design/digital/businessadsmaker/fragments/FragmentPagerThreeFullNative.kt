/*
 * Shows a full-screen native ad page with a shimmer placeholder, a clickable icon and a fallback
 * task that runs 8 seconds after the view is set up. onCreateView checks the required views and
 * wraps them in a ShimmerLoadingBinding. onViewCreated then starts the shimmer, shows the icon,
 * posts the fallback on the shared handler and requests the ad only when the app is not premium
 * and both ad flags are on. resetTimer and onDestroyView share the handler and the
 * fallbackRunnable field: the first reposts the fallback and the second removes it. Unlike the
 * intro pages, the ad request here does not check network state or subscription.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ads2.NativeAdManager
import app.callbacks3.ViewBindingTask
import app.clicks.ClickHandler
import com.facebook.shimmer.ShimmerFrameLayout
import com.brirevio.design.digital.businessadsmaker.R
import com.wallet.credit.card.reader.NewAdsSDK.AdNativeLargeOne
import app.config.AppConfig
import app.utils2.hide
import app.utils2.show
import app.provider.ServiceFactory
import app.ui.editor.ShimmerLoadingBinding
import app.ui2.TaskRunnable
import app.utils.AppUtils
import views.ViewFinder

class FragmentPagerThreeFullNative : Fragment() {
    lateinit var binding: ShimmerLoadingBinding

    /**
     * Handler() without a Looper binds to the looper of the thread that constructs the fragment,
     * and the posted fallback runs on that thread.
     */
    val handler = Handler()
    /**
     * Assigned in onViewCreated; resetTimer checks isInitialized before touching it.
     */
    lateinit var fallbackRunnable: TaskRunnable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_pager_two_three_full_native, container, false)

        // Look up the layout's views; the first missing required one is reported by its resource name
        var missingId = R.id.clsimg
        // missingId is advanced before each lookup, so the exception names the first absent view;
        // one through five are looked up as plain Views.
        val iconImage = ViewFinder.findChildViewById(rootView, missingId) as ImageView?
        if (iconImage != null) {
            missingId = R.id.five
            val fiveView = ViewFinder.findChildViewById<View>(rootView, missingId)
            if (fiveView != null) {
                missingId = R.id.four
                val fourView = ViewFinder.findChildViewById<View>(rootView, missingId)
                if (fourView != null) {
                    missingId = R.id.frameAd
                    val frameContainer = ViewFinder.findChildViewById(rootView, missingId) as FrameLayout?
                    if (frameContainer != null) {
                        missingId = R.id.lastmain
                        if ((ViewFinder.findChildViewById(rootView, missingId) as ConstraintLayout?) != null) {
                            missingId = R.id.main
                            if ((ViewFinder.findChildViewById(rootView, missingId) as ConstraintLayout?) != null) {
                                missingId = R.id.newAdContainer
                                // newAdContainer must be an AdNativeLargeOne or the cast throws;
                                // it is checked but not kept.
                                if ((ViewFinder.findChildViewById(rootView, missingId) as AdNativeLargeOne?) != null) {
                                    missingId = R.id.one
                                    val oneView = ViewFinder.findChildViewById<View>(rootView, missingId)
                                    if (oneView != null) {
                                        missingId = R.id.shimmerViewContainer
                                        val shimmerLayout =
                                            ViewFinder.findChildViewById(rootView, missingId) as ShimmerFrameLayout?
                                        if (shimmerLayout != null) {
                                            missingId = R.id.three
                                            val threeView = ViewFinder.findChildViewById<View>(rootView, missingId)
                                            if (threeView != null) {
                                                missingId = R.id.two
                                                val twoView = ViewFinder.findChildViewById<View>(rootView, missingId)
                                                if (twoView != null) {
                                                    // The binding holds the root and eight child views,
                                                    // including the five plain views one through five.
                                                    binding = ShimmerLoadingBinding(
                                                        rootView as ConstraintLayout,
                                                        iconImage,
                                                        fiveView,
                                                        fourView,
                                                        frameContainer,
                                                        oneView,
                                                        shimmerLayout,
                                                        threeView,
                                                        twoView
                                                    )

                                                    // ClickHandler(this, 23) is attached to the icon
                                                    // image, which onViewCreated makes visible.
                                                    binding.iconImage.setOnClickListener(ClickHandler(this, 23))
                                                    return binding.rootLayout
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
        // Reached only when a required lookup returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending fallback so it does not run once the view has been destroyed.
        handler.removeCallbacks(fallbackRunnable)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shimmer starts before any ad request, so the placeholder shows at once whether or
        // not an ad is asked for.
        binding.shimmerLayout.show()
        binding.shimmerLayout.startShimmer()
        binding.iconImage.show()
        fallbackRunnable = TaskRunnable(this, 6)
        // The fallback is posted before the ad check and so runs in both branches; for example,
        // for a premium user the frame and shimmer are hidden and the task still runs 8000 ms
        // later.
        handler.postDelayed(fallbackRunnable, 8000)


        // Only premium status and the two ad flags decide the branch; neither network state nor
        // subscription is checked here.
        if (!AppConfig.isPremium && AppUtils.fullNativeAdEnabled && AppUtils.adsEnabled) {
            NativeAdManager.showNativeAd(
                activity = requireActivity(),
                container = binding.frameContainer,
                layoutResId = R.layout.ads_native_layout,
                shimmerLayout = binding.shimmerLayout,
                adKey = "native_full_2",
                admobFactory = ServiceFactory(16),
                onAdLoadState = ViewBindingTask(this, 8)
            )
        } else {

            // Hiding the frame and shimmer leaves only the icon and the fixed views of the page.
            binding.frameContainer.hide()
            binding.shimmerLayout.hide()

        }
    }

    /** The page was shown again: its 8 s fallback starts over. */
    fun resetTimer() {
        // Returns early when onViewCreated has not run yet. Otherwise it removes the pending post
        // before posting again, so only one fallback is queued; a call made 5 s after setup moves
        // the run from 8 s to 13 s after setup.
        if (!::fallbackRunnable.isInitialized) return
        handler.removeCallbacks(fallbackRunnable)
        handler.postDelayed(fallbackRunnable, 8000)
    }
}
