/*
 * Observes LiveData values for the trending screen, and kind decides how each value is read. Kind
 * 0 appends one page to trendingAdapter. It first drops a trailing null placeholder, then sets
 * isFirstLoad, which blocks further pages until TrendingRunnable's reload clears it again. Kind 1
 * updates categoryIndex, kind 2 toggles the progress and layout views, and any other kind submits
 * a list of strings to adsAdapter.
 */
package app.creation

import android.util.Log
import androidx.lifecycle.Observer
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel

class TrendingObserver(val fragment: TrendingFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val b = fragment
        when (kind) {
            0 -> {
                val paginatedArrayList = value as List<*>?
                if (!b.isFirstLoad) {
                    val adapter= b.trendingAdapter
                    // An adapter with zero items is skipped, so items[lastIndex] is never read at
                    // index -1.
                    if (adapter == null || adapter.getItemCount() != 0) {
                        val footerAdapter = b.trendingAdapter
                        if (footerAdapter != null) {
                            val items = footerAdapter.items
                            val lastIndex = items.size - 1
                            // A null last item (the loading placeholder) is removed, and the
                            // removed range count is one.
                            if (items[lastIndex] == null) {
                                items.removeAt(lastIndex)
                                footerAdapter.notifyItemRangeRemoved(lastIndex, 1)
                            }
                        }
                    }

                    val pageAdapter = b.trendingAdapter
                    if (pageAdapter != null) {
                        // A null page value would fail this cast, because addItems takes a
                        // non-null ArrayList.
                        pageAdapter.addItems(paginatedArrayList as ArrayList<ImageDataModel?>)
                    }

                    b.isFirstLoad = true
                }
                return
            }
            1 -> {
                val index = value as Int?
                b.categoryIndex = index ?: b.categoryIndex
                return
            }
            2 -> {
                val it = value as Boolean
                val b = fragment


                try {
                    // true shows the progress bar; false changes views only when isLoading is
                    // true, and otherwise leaves them as they are.
                    if (it) {
                        ViewUtils.show(b.binding.progressBar)
                        Log.d(b.className, "loadNextPage: asdaadsasdsaadsadsadsads")
                    } else if (b.isLoading) {
                        Log.d(b.className, "loadNextPage: eweweweweweweewewewew")
                        ViewUtils.hide(b.binding.adsContainer)
                        ViewUtils.hide(b.binding.progressBar)
                        ViewUtils.show(b.binding.headerLayout)
                        ViewUtils.show(b.binding.rootLayout)
                    }
                } catch (e: Exception) {
                }

                return
            }
            else -> {
                val list = value as List<String>

                // submitList runs once per element with the whole list, so an empty list never
                // reaches the adapter.
                for (s in list) {
                    val adapter = b.adsAdapter!!
                    adapter.submitList(list)
                }

                return
            }
        }
    }

}
