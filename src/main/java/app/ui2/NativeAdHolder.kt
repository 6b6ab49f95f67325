/*
 * The holder reaches the view model and fragment through its adapter; only binding, activity and
 * rvlayout are fixed at construction.
 */
package app.ui2

import paint.brush.ui.ObserverAdapter
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads2.NativeAdManager
import app.core.TaggedDispatcher
import app.scroll.BaseViewHolder
import com.brirevio.design.digital.businessadsmaker.databinding.AdsInRcvHomeBinding
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment

/**
 * Holder for the native ad row of the Images tab's category list (HomeCategoryAdapter variant 0).
 * The row's shimmer is driven from onBindViewHolder; [loadNativeAd] requests the ad through the
 * adapter's view model, and NativeAdCallback shows it or hides the row's ad view when none comes.
 */
class NativeAdHolder(
    val adapter: HomeCategoryAdapter,
    val binding: AdsInRcvHomeBinding,
    val activity: FragmentActivity?,
    val rvlayout: RecyclerView,
) : BaseViewHolder(binding.root) {

    fun loadNativeAd() {
        val viewModel = adapter.viewModel
        // The cast throws ClassCastException when the adapter's fragment is not a
        // CategoryFragment; owner is also the lifecycle both observers follow.
        val owner = adapter.fragment as CategoryFragment
        // setup runs before the observers and the load, so the view model has its sources and an
        // activity first; when the holder got a null activity, the owner's is used, and
        // requireActivity throws if the fragment is detached.
        viewModel.setup(
            TaggedDispatcher(adapter.remoteSource.value, adapter.localSource.value),
            activity ?: owner.requireActivity()
        )
        viewModel.nativeAd.observe(owner, ObserverAdapter(NativeAdCallback(binding, 0), 18))
        viewModel.adError.observe(owner, ObserverAdapter(NativeAdCallback(binding, 1), 18))
        viewModel.loadNativeAd("VIEWACTIVITY", NativeAdManager.nativeAdId)
    }
}
