/*
 * Reacts to ViewPager2 page events in a way chosen by mode. Mode 1 mirrors the page into
 * MainActivity's page index and selected tab. Any mode above 3 drives StoreActivity's shared
 * gallery grid: page 0 shows albums, page 1 swaps in a colour grid for Backgrounds, and later
 * pages hide the grid and post a delayed task. Mode 0 acts only on scrolling, posting a
 * CategoryItemActivity task once a page settles. The private extensions above map the store
 * screen's members onto the names used here.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import app.callbacks2.ActivityCallbacks
import app.listeners.MultiTypeAdapter
import app.runnables.RunnableListProvider
import app.utils2.ViewUtils
import app.utils.ClickMode
import java.util.ArrayList
import java.util.ConcurrentModificationException
import app.ui.editor.GalleryBindingBase
import com.brirevio.design.digital.businessadsmaker.stores.imageView9
import com.brirevio.design.digital.businessadsmaker.stores.noDataFound

// The store screen's members under the names this callback reads: its gallery grid, log tag,
// colour-grid adapter and the colour swatch list.
private val GalleryBindingBase.mRVGallery get() = recyclerView
private val StoreActivity.TAG get() = tag
private var StoreActivity.mColorAdapter: MultiTypeAdapter?
    get() = multiTypeAdapter
    set(value) { multiTypeAdapter = value }
/**
 * Throws if the colour list's current value is null or not an ArrayList.
 */
private val StoreActivity.items: ArrayList<*> get() = viewModel.colors.value as ArrayList<*>

class PageChangeDispatcher : ViewPager2.OnPageChangeCallback {
    // Fixed at construction. It decides both the cast of target and which callbacks do anything.
    @JvmField
    val mode: Int
    @JvmField
    val target: Any

    // Pair target with the matching mode: CategoryItemActivity for 0, MainActivity for 1,
    // StoreActivity for values above 3.
    constructor(target: Any, mode: Int) : super() {
        this.mode = mode
        this.target = target
    }


    override fun onPageSelected(position: Int) {
        // Selection does nothing for modes 0, 2 and 3. Mode 1 goes to the final else, and every
        // other value reaches the StoreActivity branch.
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        val activity = target as StoreActivity
                        when (position) {
                            0 -> {
                                // The spinner text is white on page 0 and dark grey on every other
                                // page.
                                activity.spinner?.setTextColor(
                                    ContextCompat.getColor(activity, R.color.white)
                                )
                                if (activity.storeType == "Backgrounds") {
                                    try {
                                        // An empty itemList or a non-Album first entry throws into
                                        // the empty catch. That skips both the empty-state views
                                        // and the adapter swap below, but the grid is still shown.
                                        if ((AppGlobals.itemList[0] as Album).mediaUris.isEmpty()) {
                                            ViewUtils.show(activity.binding.imageView9)
                                            ViewUtils.show(activity.binding.noDataFound)
                                        }
                                        // The Color tab shares this grid: the album's adapter goes back in.
                                        activity.binding.mRVGallery.adapter = activity.mGalleryAdapter
                                    } catch (e: Exception) {
                                    }
                                    ViewUtils.show(activity.binding.mRVGallery)
                                } else if (activity.storeType == "Graphics" &&
                                    AppGlobals.lastStatus == "replace" ||
                                    activity.storeType == "Video" &&
                                    AppGlobals.lastStatus == "replace"
                                ) {
                                    try {
                                        if ((AppGlobals.itemList[0] as Album).mediaUris.isEmpty()) {
                                            ViewUtils.show(activity.binding.imageView9)
                                            ViewUtils.show(activity.binding.noDataFound)
                                        }
                                    } catch (e: Exception) {
                                    }
                                    ViewUtils.show(activity.binding.mRVGallery)
                                } else {
                                    Log.d(
                                        activity.TAG,
                                        "mGraphicAdapter: isFirstNotify 4444"
                                    )
                                    // Any other store type keeps the grid hidden on page 0.
                                    ViewUtils.hide(activity.binding.mRVGallery)
                                }
                            }
                            1 -> {
                                // The empty-state views belong to page 0 only.
                                ViewUtils.hide(activity.binding.imageView9)
                                ViewUtils.hide(activity.binding.noDataFound)
                                activity.spinner?.setTextColor(
                                    ContextCompat.getColor(activity, R.color.colorDarkGrey)
                                )
                                if (activity.storeType == "Backgrounds") {
                                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                                    // Three columns, vertical, not reversed.
                                    val gridLayoutManager =
                                        GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
                                    // A fresh adapter is built from the current colour list on
                                    // every visit to page 1, replacing whatever adapter the grid
                                    // held.
                                    activity.mColorAdapter = MultiTypeAdapter(
                                        activity.items,
                                        activity,
                                        ActivityCallbacks(activity)
                                    )
                                    activity.binding.mRVGallery.layoutManager = gridLayoutManager
                                    activity.binding.mRVGallery.adapter = activity.mColorAdapter
                                    ViewUtils.show(activity.binding.mRVGallery)
                                } else {
                                    Log.d(activity.TAG, "mGraphicAdapter: isFirstNotify 1111")
                                    val galleryPath = AppGlobals.lastTitle
                                    ViewUtils.hide(activity.binding.mRVGallery)
                                }
                            }
                            else -> {
                                // Any position from 2 up hides the empty state and the grid.
                                val binding = activity.binding
                                ViewUtils.hide(binding.imageView9)
                                val binding2 = activity.binding
                                ViewUtils.hide(binding2.noDataFound)
                                activity.spinner?.setTextColor(
                                    ContextCompat.getColor(activity, R.color.colorDarkGrey)
                                )
                                Log.d(activity.TAG, "mGraphicAdapter: isFirstNotify 2222")
                                // The task runs 700 ms later on the main thread.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    RunnableListProvider(17),
                                    700
                                )
                                val binding3 = activity.binding
                                ViewUtils.hide(binding3.mRVGallery)
                            }
                        }
                    }
                }
            } else {
                val activity = target as MainActivity
                activity.pageIndex = position
                // Position 1 selects tab 2. Every other position, for example 0 or 2, selects tab
                // 0.
                val selectedtab = if (position == 1) 2 else 0
                activity.viewModel.value.selectTab(selectedtab)
            }
        }
    }

    // ViewPager2 reports an offset of 0.0 when a page sits fully in view, so mode 0 acts only
    // then. Every such callback posts another task.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (mode) {
            0 -> if (positionOffset == 0.0f) {
                val activity = target as CategoryItemActivity
                val code = activity.layoutMode
                // Only in CLICK layout mode. Other modes ignore scrolling.
                if (code == ClickMode.CLICK) {
                    val runnable = CategoryItemRunnable(activity, 3)
                    val mHandler = activity.mHandler
                    // Runs 500 ms later on the activity's own handler.
                    mHandler.postDelayed(runnable, 500.toLong())
                }
            }
        }
    }

    // No mode handles scroll-state changes.
    override fun onPageScrollStateChanged(state: Int) {
        when (mode) {
        }
    }
}
