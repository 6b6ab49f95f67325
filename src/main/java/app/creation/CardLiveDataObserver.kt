/*
 * Routes LiveData updates into a CardItemFragment, with the mode fixed at construction choosing
 * how each value is read and applied. Modes 1 and 3 store a page count, 4 a loading flag, 0 a
 * subscription flag that decides between hiding the ad slot and loading ads, 2 a page of images
 * merged once into the adapter, and any other mode a page of images that replaces the adapter's
 * items on page 1. Each branch casts the value to the type its mode expects, so one observer must
 * only watch a source of that type or the cast throws.
 */
package app.creation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.config.AppConfig as PremiumState
import app.utils2.hide
import app.utils2.logMessage
import app.utils2.show
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import java.util.ArrayList

class CardLiveDataObserver(
    private val mode: Int,
    private val fragment: CardItemFragment
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            1 -> {
                val v = t as Int
                fragment.totalPages = v
            }
            3 -> {
                val v = t as Int
                val fr = fragment
                fr.totalPages = v
                // After the page count is stored, header visibility follows the fragment's
                // hideHeaderList flag.
                if (fr.hideHeaderList) {
                    hide(fr.requireBinding().headerList)
                } else {
                    show(fr.requireBinding().headerList)
                }
            }
            4 -> {
                val isSearching = t as Boolean
                val fr = fragment
                fr.isLoading = isSearching
                // Any exception thrown while toggling the progress bar is swallowed, so isLoading
                // is still updated even when the view can't be reached.
                try {
                    if (isSearching) {
                        show(fr.requireBinding().progressBar)
                    } else {
                        hide(fr.requireBinding().progressBar)
                    }
                } catch (e: Exception) { }
            }
            0 -> {
                // A null value ends the update with no change to the fragment.
                val b = t as Boolean? ?: return
                val fr = fragment
                fr.isSubscribed = b
                Log.d("SUBCAT", "bindAction: $b")
                if (b) {
                    // Subscribed: if canUpdateAds allows it, the ad container is laid out again
                    // and hidden and the adapter is told the user is subscribed; otherwise ads are
                    // loaded instead.
                    if (fr.canUpdateAds()) {
                        val root = fr.requireBinding().adContainer as FrameLayout
                        root.requestLayout()
                        hide(root)
                        fr.adapter?.isSubscribed = true
                    } else {
                        fr.loadAds()
                    }
                } else {
                    // Not subscribed: ads are loaded and the adapter's subscribed flag is cleared.
                    fr.loadAds()
                    fr.adapter?.isSubscribed = false
                }
            }
            2 -> {
                val received = t as List<ImageDataModel>?
                val fr = fragment
                logMessage("Here Data List: Current Page: ${fr.currentPage}", "SUBCATADP")
                // Builds the page with one ad placeholder, marked by the ratio A:D, after the
                // third image, only on page 1 and only when the fragment isn't ad-free.
                val temp = ArrayList<ImageDataModel?>()
                val ad = ImageDataModel()
                ad.ratio = "A:D"
                val list = received as ArrayList<ImageDataModel>
                for (i in list.indices) {
                    // Example: five images a to e on page 1 without ad-free give a, b, c, ad, d,
                    // e; fewer than three images get no placeholder.
                    if (i == 2 && !fr.isAdFree() && fr.currentPage == 1) {
                        logMessage("is ADdd Model", "SUBCATADP")
                        temp.add(list[i])
                        temp.add(ad)
                    } else {
                        temp.add(list[i])
                    }
                }
                // Empty-state views change only when the progress bar isn't visible; this check
                // runs before the bar is hidden below, so a page arriving while loading leaves
                // them as they were.
                if (fr.requireBinding().progressBar.visibility != View.VISIBLE) {
                    if (list.isEmpty()) {
                        show(fr.requireBinding().emptyImage)
                        show(fr.requireBinding().emptyText)
                    } else {
                        hide(fr.requireBinding().emptyImage)
                        hide(fr.requireBinding().emptyText)
                    }
                }
                if (fr.hideHeaderList) {
                    hide(fr.requireBinding().headerList)
                } else {
                    show(fr.requireBinding().headerList)
                }
                show(fr.requireBinding().itemList)
                hide(fr.requireBinding().progressBar)
                // The merge runs only until isFirstPageBound is set, so later emissions in this
                // mode only refresh view visibility.
                if (!fr.isFirstPageBound) {
                    // Drops the trailing entry before the first page is added.
                    if (fr.adapter?.items?.size != 0 && fr.totalPages > 1) {
                        fr.adapter?.let { adapter ->
                            val last = adapter.items.size - 1
                            // A null last item is kept; only a non-null one is removed and
                            // announced to the adapter.
                            if (adapter.items[last] != null) {
                                adapter.items.removeAt(last)
                                adapter.notifyItemRemoved(last)
                            }
                        }
                    }
                    fr.adapter?.let { adapter ->
                        if (!adapter.isItemsAdded) {
                            for (item in temp) {
                                if (item != null) {
                                    adapter.items.add(item)
                                    Log.d("tempList size", "addAll: ${adapter.items.size}")
                                }
                                adapter.notifyItemInserted(adapter.items.size - 1)
                            }
                            adapter.isItemsAdded = true
                        }
                    }
                    fr.isFirstPageBound = true
                }
            }
            else -> {
                // Any mode other than 0 to 4 lands here and treats the value as a non-null image
                // list.
                val received = t as List<ImageDataModel>
                val fr = fragment
                if (fr.requireBinding().progressBar.visibility != View.VISIBLE) {
                    if (received.isEmpty()) {
                        show(fr.requireBinding().emptyImage)
                        show(fr.requireBinding().emptyText)
                    } else {
                        hide(fr.requireBinding().emptyImage)
                        hide(fr.requireBinding().emptyText)
                    }
                }
                Log.d(fr.className, "loadCategory:Debugggg ${received.size}")
                if (fr.requireBinding().progressBar.visibility != View.VISIBLE) {
                    if (received.isEmpty()) {
                        show(fr.requireBinding().emptyImage)
                        show(fr.requireBinding().emptyText)
                    } else {
                        hide(fr.requireBinding().emptyImage)
                        hide(fr.requireBinding().emptyText)
                    }
                }
                // Only page 1 rebuilds the adapter: items are cleared and announced, then replaced
                // by the new list with a placeholder before the fourth image unless the app is
                // purchased; other pages change only view visibility.
                if (fr.currentPage == 1) {
                    fr.adapter?.let {
                        it.items.clear()
                        it.notifyDataSetChanged()
                    }
                    fr.adapter?.run {
                        val temp = ArrayList<ImageDataModel>()
                        val ad = ImageDataModel()
                        ad.ratio = "A:D"
                        val list = received as ArrayList<ImageDataModel>
                        for (i in list.indices) {
                            // Example: images a to e give a, b, c, ad, d, e; with three or fewer
                            // images index 3 is never reached and no placeholder is added.
                            if (i == 3 && !PremiumState.isPurchased) {
                                temp.add(ad)
                            }
                            temp.add(list[i])
                        }
                        items.clear()
                        items.addAll(temp)
                        logMessage("Add All QAdapter", "SUBCAT")
                    }
                }
                if (fr.hideHeaderList) {
                    hide(fr.requireBinding().headerList)
                } else {
                    show(fr.requireBinding().headerList)
                }
            }
        }
    }
}
