/*
 * Shows a full-page native ad slot with a shimmer placeholder while the ad loads. onCreateView
 * looks up eleven child views and throws a NullPointerException naming the first missing one.
 * Otherwise it wraps nine of them in the ShimmerLoadingBinding held in binding. onViewCreated
 * starts the shimmer and schedules loadAdRunnable on handler for 8000 ms later. It then either
 * asks NativeAdManager to fill the frame container or hides the frame and the shimmer. resetTimer
 * reschedules that same runnable, so it only acts after onViewCreated has run.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import app.ads2.NativeAdManager
import app.clicks.ClickHandler
import app.config.AppConfig
import app.provider.ServiceFactory
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.ui.editor.ShimmerLoadingBinding
import app.utils.AppUtils
import views.ViewFinder
import app.utils2.ViewUtils
import app.callbacks3.ViewBindingTask
import app.ui2.TaskRunnable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.wallet.credit.card.reader.NewAdsSDK.AdNativeLargeOne

class FragmentPagerTwoFullNative : Fragment() {
    lateinit var binding: ShimmerLoadingBinding
    private val handler = Handler()
    /**
     * Null until onViewCreated creates it, so resetTimer does nothing before then.
     */
    private var loadAdRunnable: TaskRunnable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemView = inflater.inflate(LayoutRes.fragment_pager_two_full_native, container, false)
        val cls_img = ViewFinder.findChildViewById<ImageView>(itemView, ResourceIds.clsimg)
        val five = ViewFinder.findChildViewById<View>(itemView, ResourceIds.five)
        val four = ViewFinder.findChildViewById<View>(itemView, ResourceIds.four)
        val frameAd = ViewFinder.findChildViewById<FrameLayout>(itemView, ResourceIds.frameAd)
        val lastmain = ViewFinder.findChildViewById<ConstraintLayout>(itemView, ResourceIds.lastmain)
        val main = ViewFinder.findChildViewById<ConstraintLayout>(itemView, ResourceIds.main)
        val newAdContainer = ViewFinder.findChildViewById<AdNativeLargeOne>(itemView, ResourceIds.newAdContainer)
        val one = ViewFinder.findChildViewById<View>(itemView, ResourceIds.one)
        val shimmerViewContainer = ViewFinder.findChildViewById<ShimmerFrameLayout>(itemView, ResourceIds.shimmerViewContainer)
        val three = ViewFinder.findChildViewById<View>(itemView, ResourceIds.three)
        val two = ViewFinder.findChildViewById<View>(itemView, ResourceIds.two)

        // All eleven lookups must succeed, including lastmain, main and newAdContainer, even
        // though only nine views are passed to the binding.
        return if (cls_img != null && five != null && four != null && frameAd != null && lastmain != null && main != null && newAdContainer != null && one != null && shimmerViewContainer != null && three != null && two != null) {
            binding = ShimmerLoadingBinding(
                itemView as ConstraintLayout,
                cls_img,
                five,
                four,
                frameAd,
                one,
                shimmerViewContainer,
                three,
                two
            )

            // ClickHandler receives this fragment and the number 24.
            binding.iconImage.setOnClickListener(ClickHandler(this, 24))
            binding.rootLayout
        } else {
            // The when tests the views in the same order as the check above, so the message names
            // the first missing one. For example, if four and main are both absent, four is
            // reported; the else branch is reached only when two alone is missing.
            val missingId = itemView.resources.getResourceName(
                when {
                    cls_img == null -> ResourceIds.clsimg
                    five == null -> ResourceIds.five
                    four == null -> ResourceIds.four
                    frameAd == null -> ResourceIds.frameAd
                    lastmain == null -> ResourceIds.lastmain
                    main == null -> ResourceIds.main
                    newAdContainer == null -> ResourceIds.newAdContainer
                    one == null -> ResourceIds.one
                    shimmerViewContainer == null -> ResourceIds.shimmerViewContainer
                    three == null -> ResourceIds.three
                    else -> ResourceIds.two
                }
            )
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shimmer is shown and started before any ad request so the placeholder is visible
        // while loading. The else branch below hides it again when no ad is requested.
        ViewUtils.show(binding.shimmerLayout)
        binding.shimmerLayout.startShimmer()
        ViewUtils.show(binding.iconImage)
        // Built with this fragment and the number 7, it runs once after 8000 ms unless resetTimer
        // pushes it back. It is scheduled whether or not an ad is requested.
        loadAdRunnable = TaskRunnable(this, 7).also {
            handler.postDelayed(it, 8000)
        }
        // An ad is requested only for non-premium users when both the general and the native ad
        // switches are on. The request passes the frame to fill, the layout to inflate, the
        // shimmer and the key native_full_1.
        if (!AppConfig.isPremium && AppUtils.adsEnabled && AppUtils.nativeAdsEnabled) {
            NativeAdManager.showNativeAd(requireActivity(), binding.frameContainer, LayoutRes.ads_native_layout, binding.shimmerLayout, "native_full_1", ServiceFactory(16), ViewBindingTask(this, 9))
        } else {
            ViewUtils.hide(binding.frameContainer)
            ViewUtils.hide(binding.shimmerLayout)
        }
    }

    /** The page was shown again: its 8 s fallback starts over. */
    fun resetTimer() {
        loadAdRunnable?.let {
            // Removing before reposting keeps a single pending post, so repeated calls delay the
            // runnable instead of queuing extra runs.
            handler.removeCallbacks(it)
            handler.postDelayed(it, 8000)
        }
    }
}
