/*
 * Single-argument callback for VideoFragment; the action code fixes how the untyped argument is
 * cast and handled. Codes 0, 5, 6 and the default take a View: 0 reloads the view model or shows a
 * toast, 5 clicks the close button, 6 opens the search screen for the current media type, and the
 * default opens settings. Code 1 takes the category list and submits it to the adapter. Code 2
 * takes an error string and shows progress. Code 3 logs an analytics event, and code 4 takes a
 * WorkManager state and starts loading once work succeeds. A wrong argument type throws
 * ClassCastException.
 */
package app.creation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.utils.AppUtils
import utils.ToastUtils
import app.resources2.StringIds
import androidx.work.WorkInfo.State as LoadState
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.model.HomeCategoryModel

class VideoFragmentHandler(
    private val action: Int,
    private val fragment: VideoFragment
) : (Any?) -> Unit {

    /** The argument order the video tab and its tasks use: (fragment, kind). */
    constructor(fragment: VideoFragment, action: Int) : this(action, fragment)
    
    override fun invoke(arg: Any?) {
        when (action) {
            0 -> {
                val v = arg as View
                val f = fragment
                // adLoaded gates both code 0 and code 6; when it is false they only show the
                // please_connect_internet message and start nothing.
                if (f.adLoaded) {
                    if (f.checkInternetConnection()) {
                        f.binding.container.frame.requestLayout()
                        ViewUtils.hide(f.binding.container.frame)
                    }
                    f.setupViewModel(f.mediaType)
                } else {
                    Toast.makeText(f.getAppContext(), f.requireActivity().getString(StringIds.please_connect_internet), Toast.LENGTH_SHORT).show()
                }
            }
            
            1 -> {
                val list = arg as List<*>
                // Subscribers get the list unchanged; everyone else gets a copy that may carry one
                // extra item at the front.
                if (fragment.isSubscribed() == true) {
                    @Suppress("UNCHECKED_CAST")
                    fragment.adapter?.submitList(list as List<HomeCategoryModel>)
                } else {
                    val modifiedList = mutableListOf<Any?>()
                    modifiedList.clear()
                    val aspect = HomeCategoryModel().apply { ratio = "A:D" }
                    
                    var i = 0
                    val n = list.size
                    while (i < n) {
                        // The extra item goes before index 0 only when both adsEnabled and
                        // inlineAdsEnabled are on. For example, three categories become four
                        // entries, with the originals shifted to positions 1 to 3. An empty list
                        // gets no extra item because the loop never runs.
                        if (i == 0) {
                            if (AppUtils.adsEnabled && AppUtils.inlineAdsEnabled) {
                                modifiedList.add(aspect)
                            }
                            modifiedList.add(list[i])
                        } else {
                            modifiedList.add(list[i])
                        }
                        i++
                    }
                    
                    // Every element, including the extra one, is cast to HomeCategoryModel so each
                    // non-null thumbImage can be logged under THUMBIMAGES.
                    modifiedList.forEach { item ->
                        (item as HomeCategoryModel).list?.let { imageList ->
                            imageList.forEach { image ->
                                image.thumbImage?.let { thumb ->
                                    ViewUtils.logDebug(thumb, "THUMBIMAGES")
                                }
                            }
                        }
                    }
                    
                    @Suppress("UNCHECKED_CAST")
                    fragment.adapter?.submitList(modifiedList as List<HomeCategoryModel>)
                }
            }
            
            2 -> {
                val error = arg as String
                ViewUtils.logDebug("onError when videio apicall", "ALEXMORGANNNNN")
                // The error text itself is not shown; the progress view appears only while the
                // container frame is not visible.
                if (fragment.binding.container.frame.visibility != View.VISIBLE) {
                    ViewUtils.show(fragment.binding.container.progress)
                }
            }
            
            3 -> {
                val categoryItem = arg as HomeCategoryModel
                AppUtils.logFirebaseEventKey(fragment.requireActivity(), "MainActivity_Video_Category_Click_KR")
            }
            
            4 -> {
                val loadState = arg as LoadState
                // dataRequested makes this one-shot, so later SUCCEEDED emissions do not call
                // setupViewModel again.
                if (loadState == LoadState.SUCCEEDED && !fragment.dataRequested) {
                    fragment.dataRequested = true
                    fragment.setupViewModel(fragment.mediaType)
                }
            }
            
            5 -> {
                val v = arg as View
                fragment.closeButton?.performClick()
            }
            
            6 -> {
                val v = arg as View
                val f = fragment
                if (f.adLoaded) {
                    // A close button tagged "open" blocks the search screen, while a null close
                    // button compares unequal to "open" and lets it open.
                    if (f.closeButton?.tag != "open") {
                        val activity = f.requireActivity()
                        val intent = Intent(activity, SearchDataActivity::class.java).apply {
                            val bundle = Bundle()
                            bundle.putString("type", f.mediaType)
                            putExtras(bundle)
                        }
                        activity.startActivity(intent)
                    }
                } else {
                    val message = f.getString(StringIds.please_connect_internet)
                    ToastUtils.showMessage(f, message)
                }
            }
            
            else -> {
                val v = arg as View
                ViewUtils.openActivity(fragment.requireActivity(), SettingActivity::class.java, null)
            }
        }
    }
}
