/*
 * Serves as one callback type for a store placeholder fragment, with the constructor kind choosing
 * what a delivered value does. Kind 0 receives a page of graphic models and either replaces the
 * adapter contents on the first page or appends unseen models after dropping a trailing loading
 * placeholder. Kind 1 logs an error message, and every other kind opens a category in the hosting
 * StoreActivity using the received string and the fragment's category name. Appending is gated by
 * the fragment's isRefreshing and the adapter's initialLoaded flags, which StoreFragmentRunnable
 * resets before loading a page. invoke always returns Unit.
 */
package app.sticker3

import app.util2.CommonHelpers
import app.ui.SubscriptionType
import app.functions.Callback2
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import android.util.Log

class StoreFragmentCallback(private val fragment: PlaceholderFragment, private val kind: Int) :
    Callback2 {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 needs a non-null ArrayList: the casts to ArrayList below throw for null
                // or any other List implementation.
                val items = p1 as List<GraphicModel>?
                fragment.apply {
                    // A pageSize of 1 is treated as the first page, so the adapter list is
                    // replaced by the received page instead of appended to.
                    if (pageSize == 1) {
                        mGraphicAdapter.items.clear()
                        mGraphicAdapter.refresh()
                        val list = items as ArrayList<GraphicModel>
                        mGraphicAdapter.items.clear()
                        mGraphicAdapter.items.addAll(list)
                        Log.d(className, "mGraphicAdapter: isFirstNotify 1 ")
                    } else {
                        // Once a page is appended, isRefreshing becomes true and later results are
                        // ignored until StoreFragmentRunnable's default kind sets it back to
                        // false.
                        if (!isRefreshing) {
                            val size = mGraphicAdapter.items.size
                            // drop the trailing LOAD placeholder before appending the next page
                            if (size != 0 && currentPage > 1) {
                                mGraphicAdapter.items.let {
                                    // notifyItemRemoved gets the old last index, since after
                                    // removeAt the size equals it; e.g. with 11 items, index 10 is
                                    // removed and the size becomes 10.
                                    if (it[it.size - 1].subType == SubscriptionType.LOAD) {
                                        it.removeAt(it.size - 1)
                                        mGraphicAdapter.notifyItemRemoved(it.size)
                                    }
                                }
                            }
                            val list = items as ArrayList<GraphicModel>
                            // Lets at most one page be merged per load cycle;
                            // StoreFragmentRunnable clears initialLoaded together with
                            // isRefreshing after calling loadPage.
                            if (!mGraphicAdapter.initialLoaded) {
                                for (model in list) {
                                    // contains uses GraphicModel equality, so models already shown
                                    // are skipped; the null check covers elements the unchecked
                                    // cast let through.
                                    if (model != null && !mGraphicAdapter.items.contains(model)) {
                                        mGraphicAdapter.items.add(model)
                                    }
                                }
                                mGraphicAdapter.initialLoaded = true
                            }
                            Log.d(className, "mGraphicAdapter: isFirstNotify 2")
                            isRefreshing = true
                        }
                    }

                }
            }

            1 -> {
                CommonHelpers.logDebugConcat(
                    "getNextItems: Error ",
                    p1 as String?,
                    fragment.TAG
                )
            }

            // Kinds 2, 3 and any unlisted kind behave the same; each needs appContext to be a
            // StoreActivity, a non-null graphicsCategory and a non-null String value, else a cast
            // or !! throws.
            3 -> {
                val activity = (fragment.appContext as StoreActivity)
                activity.showCategory(p1 as String, fragment.graphicsCategory!!.catName)
            }

            2 -> {
                val activity = (fragment.appContext as StoreActivity)
                activity.showCategory(p1 as String, fragment.graphicsCategory!!.catName)
            }

            else -> {
                val activity = (fragment.appContext as StoreActivity)
                activity.showCategory(p1 as String, fragment.graphicsCategory!!.catName)
            }
        }
        return Unit
    }
}
