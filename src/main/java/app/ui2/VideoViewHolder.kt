/*
 * A view holder for a native ad row, built on a CardView root. When both of AppUtils' ad flags are
 * on, it sets up the adapter's view model with a TaggedDispatcher over the adapter's remote and
 * local sources, then asks it to load a native ad. When either flag is off, it removes the ad card
 * instead. In every case it observes the view model's nativeAd and adError through the adapter's
 * VideoFragment. Each observer passes its value to an AdLoadCallback, in mode 0 for the ad and
 * mode 1 for the error.
 */
package app.ui2

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads2.NativeAdManager
import com.brirevio.design.digital.businessadsmaker.databinding.AdsInRcvBinding as AdNativeBinding
import app.core.TaggedDispatcher
import paint.brush.ui.ObserverAdapter
import app.scroll.BaseViewHolder
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment

class VideoViewHolder(
    adapter: HomeCategoryAdapter,
    binding: AdNativeBinding,
    activity: FragmentActivity?,
    rvlayout: RecyclerView,
) : BaseViewHolder(
    binding.root as CardView
) {

    @JvmField val binding: AdNativeBinding

    init {
        this.binding = binding
        if (AppUtils.isAdEnabled && AppUtils.isNativeEnabled) {
            val taggedDispatcher =
                TaggedDispatcher(
                    adapter.remoteSource.value,
                    adapter.localSource.value
                )
            val viewModel = adapter.viewModel
            // adapter.activity must be non-null whenever ads are enabled, or the !! below throws.
            // The constructor's own activity argument is not used here.
            viewModel.setup(
                taggedDispatcher,
                adapter.activity!!
            )
            viewModel.loadNativeAd(
                "VIEWACTIVITY",
                NativeAdManager.adUnitId9
            )
        } else {
            ViewUtils.remove(binding.cardnativeid as CardView)
        }

        // The fragment is the lifecycle owner, so these observers receive values only while the
        // fragment is started and are removed when it is destroyed.
        adapter.viewModel.nativeAd.observe(
            adapter.fragment as VideoFragment,
            ObserverAdapter(
                AdLoadCallback(
                    this,
                    0
                ), 18
            )
        )
        adapter.viewModel.adError.observe(
            adapter.fragment as VideoFragment,
            ObserverAdapter(
                AdLoadCallback(
                    this,
                    1
                ), 18
            )
        )
    }
}
