/*
 * Applies live-data emissions to a ShapeFragment, and type sets the meaning of each value. Type 0
 * is a nullable Boolean ad flag, 1 a list of grid items, 2 the page index, and any other type the
 * pending-load flag. The ad flag decides between starting data observation and showing the content
 * view, and the list appends one page into the grid adapter. The pending flag switches between the
 * status layout and the grid; GridPaginationScrollListener reads the same flag before it loads
 * more.
 */
package app.welbetix.frames

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer

import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment
import app.utils.LogUtils
import app.utils2.ViewUtils

class ShapeLiveDataObserver(val fragment: ShapeFragment, val type: Int) :
    Observer<Any?> {

    override fun onChanged(returnedValue: Any?) {
        when(type) {
            0->{
                val value = (returnedValue as Boolean?)

                // A null emission is ignored and leaves adShown unchanged.
                if (value != null) {
                    fragment.adShown = value
                    LogUtils.logWithPrefix("bindAction: ", value, fragment.className.toString())
                    // Data is observed only when the flag is true and the internet check passes; a
                    // false flag and a failed check both fall back to setupContentView.
                    if (value) {
                        if (fragment.checkInternetConnection()) {
                            fragment.binding.containerLayout.requestLayout()
                            ViewUtils.show(fragment.binding.containerLayout)
                            fragment.observeData(
                                fragment.columnCount
                            )
                        } else {
                            fragment.setupContentView()

                        }
                    } else {

                        fragment.setupContentView()
                    }
                }
            }
            1->{

                val value = returnedValue as List<*>
                fragment.also {

                    // The status image and text ("No data found") are only toggled while
                    // statusLayout is not visible: an empty list shows them, a non-empty list
                    // hides them.
                    if (it.binding.statusLayout.visibility != View.VISIBLE) {
                        if (value.isEmpty()) {
                            ViewUtils.show(it.binding.statusImage)
                            ViewUtils.show(it.binding.statusText)
                        } else {
                            ViewUtils.hide(it.binding.statusImage)
                            ViewUtils.hide(it.binding.statusText)
                        }
                    }
                    Log.d(it.className, "loadCategory: ")
                    // The append runs only while resumed is false and sets it true at the end, so
                    // later list emissions only update the status views.
                    if (!it.resumed) {

                        val currentAdapter = it.gridAdapter
                        // The footer row is removed only for pages after the first and only from a
                        // non-empty adapter; with a null adapter the call is skipped.
                        if ((currentAdapter == null || currentAdapter.items.size != 0) && it.pageIndex > 1) {
                            it.gridAdapter?.removeLoadingItem()
                        }

                        it.gridAdapter?.let { adapter ->
                            (value as ArrayList<ImageDataModel?>).let { tempList ->
                                if (!adapter.itemsAppended) {

                                    // Each non-null item is added and announced on its own: adding
                                    // to a list of 10 gives size 11 and
                                    // notifyItemRangeInserted(10, 1); null entries are skipped.
                                    tempList.forEach { item ->
                                        adapter.items.also { mainList ->
                                            if (item != null) {
                                                mainList.add(item)
                                                LogUtils.logWithPrefix("addAll: ", mainList.size, "tempList size")
                                            }
                                        }.let { mainList ->
                                            if (item != null) adapter.notifyItemRangeInserted(mainList.size - 1, 1)

                                        }
                                    }

                                    // Once this is set, no later emission appends into this
                                    // adapter again.
                                    adapter.itemsAppended = true


                                }
                            }
                        }

                        it.resumed = true
                    }
                }

            }

             2->{
                 // The cast throws ClassCastException if a non-Int value is emitted.
                 fragment.pageIndex = returnedValue as Int

             }
            else->{

                // True means a load is pending (the loader sets false once a page is in): the
                // status layout is shown and the grid hidden; false shows the grid.
                val value = returnedValue as Boolean
                fragment.pendingReload = value



                if (value) {
                    ViewUtils.show(fragment.binding.statusLayout)
                    ViewUtils.hide(fragment.binding.gridRecyclerView)

                } else {
                    ViewUtils.hide(fragment.binding.statusLayout)
                    ViewUtils.show(fragment.binding.gridRecyclerView)
                }
            }
        }
    }
}
