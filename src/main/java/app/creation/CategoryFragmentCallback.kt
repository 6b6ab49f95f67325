/*
 * Interprets the single untyped input of a Callback2 by `kind`: a clicked View for the see-all,
 * retry, search and settings kinds, a WorkInfo.State for one-time setup, a list of
 * HomeCategoryModel for the category grid, a String for the ad loading spinner, and an extras
 * Bundle for kinds 5 to 7. The see-all path keeps a shared counter in AdsHelper under
 * AppUtils.internalShowKey to decide when an interstitial may come before MoreCategoryActivity;
 * whichever route opens that screen hands it a kind 5, 6 or 7 instance of this class to fill the
 * extras. Every input is cast without checking, so a mismatched value throws ClassCastException.
 */
package app.creation

import app.ads2.NativeAdManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.model.HomeCategoryModel
import app.helpers.AdsHelper
import app.utils2.openActivity
import app.utils2.refreshLayout
import app.utils2.show
import app.utils2.showDebugLogs
import app.utils2.showProgress
import app.functions.Callback2
import views.ViewFinder.showInterstitial
import kotlinx.coroutines.launch
import utils.ToastUtils
import app.resources2.StringIds
import androidx.work.WorkInfo.State as LoadState
import app.utils.AppUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The same class serves as click listener, observer and extras filler, so callers must pair each
 * kind with the input type its branch casts to.
 */
class CategoryFragmentCallback(val fragment: CategoryFragment, val kind: Int) : Callback2 {
    override fun invoke(input: Any?) {

        when (kind) {
            0 -> {
                val view = input as View
                // Offline taps only show the connect-internet toast and leave the counter
                // unchanged.
                if (AppUtils.isContextOnline(fragment.requireActivity())) {
                    AppUtils.logFirebaseEventKey(fragment.requireActivity(), "MainActivity_images_trending_days_seeall_Click")
                    MyApplicationClass.instance
                    // every fourth opening (past the first) may show an interstitial first
                    if (AdsHelper.getCount(AppUtils.internalShowKey)!! % 4 == 0
                        && AdsHelper.getCount(AppUtils.internalShowKey)!! != 0
                    ) {
                        // Both branches add one to the counter, so it keeps counting past the ad
                        // check: counts 1, 2 and 3 go straight through, 4 may show an ad, then 5,
                        // 6 and 7 go straight through and 8 may show one again; 0 never does. A
                        // null count throws at the !!.
                        AdsHelper.setCount(
                            AppUtils.internalShowKey,
                            AdsHelper.getCount(AppUtils.internalShowKey)!! + 1
                        )
                        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
                        val currentDate: String = simpleDateFormat.format(Date())
                        val sp = fragment.appContext.getSharedPreferences(
                            "MySetting", Context.MODE_PRIVATE
                        )
                        val editor = sp.edit()
                        // The "subscribe" flag in the MySetting preferences, false when absent,
                        // together with the two AppUtils switches decides whether the ad is tried
                        // at all.
                        val check = sp.getBoolean("subscribe", false)
                        if (!check && AppUtils.adsEnabled && AppUtils.interstitialEnabled) {
                            val INTERSTITIAL_AD_KEY: String =
                                NativeAdManager.adUnitId8

                            // The continuation is CategoryFragmentAction kind 2, which opens
                            // MoreCategoryActivity with callback kind 7; the cast requires the
                            // fragment to be hosted by MainActivity.
                            showInterstitial(
                                INTERSTITIAL_AD_KEY,
                                fragment.context as MainActivity,
                                fragment.getString(StringIds.load_data),
                                CategoryFragmentAction(fragment, 2)
                            )
                        } else {
                            // Subscribed users, or ads switched off, reach the same screen
                            // directly on an ad turn.
                            fragment.requireActivity().openActivity(
                                MoreCategoryActivity::class.java, CategoryFragmentCallback(
                                    fragment, 5
                                )
                            )
                        }
                    } else {
                        AdsHelper.setCount(
                            AppUtils.internalShowKey,
                            AdsHelper.getCount(AppUtils.internalShowKey)!! + 1
                        )
                        fragment.requireActivity().openActivity(
                            MoreCategoryActivity::class.java, CategoryFragmentCallback(
                                fragment, 6
                            )
                        )
                    }
                } else {
                    ToastUtils.showToast(
                        fragment, (fragment.requireActivity().getString(StringIds.please_connect_internet))
                    )
                }
            }

            1 -> {
                val view = input as View
                // The offline check uses the application context, so it still works while the
                // fragment's activity is being recreated.
                if (!AppUtils.isContextOnline(fragment.appContext)) {
                    Toast.makeText(
                        fragment.appContext,
                        fragment.getString(StringIds.please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The ad container is re-laid out only when the fragment's own check also
                    // reports a connection; the data reload below runs either way.
                    if (fragment.checkInternetConnection()) {
                        fragment.binding.adViewB.container.requestLayout()
                        fragment.binding.adViewB.container.refreshLayout()
                    }
                    fragment.loadData(fragment.mediaType)
                    fragment.setupViewModels()
                }
            }

            2 -> {
                val state = input as LoadState
                // The initialized flag makes this one-shot: later SUCCEEDED states, or repeated
                // emissions of the same state, do not reload or rebind the view models.
                if (state === LoadState.SUCCEEDED && !fragment.initialized) {
                    fragment.initialized = true
                    fragment.loadData(fragment.mediaType)
                    fragment.setupViewModels()
                }

            }

            3 -> {
                val sharedPreferences = input as List<HomeCategoryModel?>?
                showDebugLogs(
                    "Category Data List: ${fragment.isSubscribed()} | Is SHow NativeAd: ", "SUBSCRIBE"
                )
                fragment.binding.itemsLayout.show()
                // Anything other than true, including null, takes the path that inserts an ad row.
                if (fragment.isSubscribed() == true) {
                    fragment.adapter?.submitList(sharedPreferences)
                } else {
                    // Builds a new list with one placeholder ahead of the first category: [a, b,
                    // c] becomes [placeholder, a, b, c], while an empty list stays empty with no
                    // ad row. A null list throws at the !!, whereas the subscribed path hands null
                    // straight to submitList.
                    val addBannerAds: MutableList<HomeCategoryModel?> = ArrayList()
                    addBannerAds.clear()
                    val adsModel = HomeCategoryModel()
                    // The placeholder carries only ratio "A:D", and the same instance is used for
                    // every list this branch builds.
                    adsModel.ratio = "A:D"
                    for (i in sharedPreferences!!.indices) {
                        if (i == 0) {
                            addBannerAds.add(adsModel)
                            addBannerAds.add(sharedPreferences[i])
                        } else {
                            addBannerAds.add(sharedPreferences[i])
                        }
                    }
                    fragment.adapter?.submitList(addBannerAds)
                }
            }

            4 -> {
                val s = input as String?
                if (fragment.binding.adViewB.container.visibility != View.VISIBLE) {
                    fragment.binding.adViewB.progressBar.showProgress()
                }

            }

            // Kinds 5, 6 and 7 write identical extras; they differ only in which route opened
            // MoreCategoryActivity. The selected items go as a Serializable under "subCategory"
            // inside a nested Bundle stored as "BUNDLE".
            5 -> {
                val extras = input as Bundle
                extras.putString("name", "Trending Day")
                val bundle = Bundle()
                bundle.putSerializable("subCategory", fragment.selectedItems)
                extras.putBundle("BUNDLE", bundle)
                extras.putString("type", "image")
                extras.putInt("pid", 5)
            }

            6 -> {
                val extras = input as Bundle
                extras.putString("name", "Trending Day")
                val bundle = Bundle()
                bundle.putSerializable("subCategory", fragment.selectedItems)
                extras.putBundle("BUNDLE", bundle)
                extras.putString("type", "image")
                extras.putInt("pid", 5)
            }

            7 -> {
                val extras = input as Bundle
                extras.putString("name", "Trending Day")
                val bundle = Bundle()
                bundle.putSerializable("subCategory", fragment.selectedItems)
                extras.putBundle("BUNDLE", bundle)
                extras.putString("type", "image")
                extras.putInt("pid", 5)
            }

            8 -> {
                val view = input as View
                if (!AppUtils.isContextOnline(fragment.appContext)) {
                    ToastUtils.showToast(
                        fragment, fragment.getString(StringIds.please_connect_internet)
                    )
                } else {
                    // A closeButton tagged "open" blocks the search; a null closeButton or any
                    // other tag lets it run.
                    if (fragment.closeButton?.tag != "open") {
                        // Runs in the fragment's lifecycleScope, so the work is cancelled when the
                        // fragment's lifecycle is destroyed.
                        fragment.lifecycleScope.launch {
                            CategorySearchAction(fragment).perform()
                        }
                    }
                }
            }

            else -> {
                val view = input as View
                // Unlike the search kind, settings open without any connectivity check.
                fragment.lifecycleScope.launch {
                    CategorySettingsAction(fragment).perform()
                }
            }
        }
    }

}
