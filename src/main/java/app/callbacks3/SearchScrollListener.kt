/*
 * Loads the next page of search results when a scrolled container reaches its bottom. It does so
 * by raising a page counter on GraphicSearchActivity and posting a GraphicSearchRunnable to the
 * main looper one second later. The type given at construction picks which container is measured,
 * and which counters and runnable type are used. The measured views come from the activity
 * binding, not from the view passed to onScrollChange.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.widget.NestedScrollView
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity

internal class SearchScrollListener(
    val activity: GraphicSearchActivity,
    val type: Int,
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (type) {
            0 -> {
                // The bottom is reached when the last child's bottom equals the visible height
                // plus the scroll offset. For example, bottom 2400, height 1800 and scrollY 600
                // give 0. Any nonzero difference does nothing.
                if (activity.binding.listHeader.getChildAt(
                        activity.binding.listHeader.childCount - 1
                    ).bottom - (activity.binding.listHeader.height + activity.binding.listHeader.scrollY)
                    == 0) {
                    // nextPage is raised only while it differs from currentPage. The increment
                    // happens before the runnable is posted.
                    if (activity.nextPage != activity.currentPage) {
                        activity.nextPage++

                        Handler(Looper.getMainLooper()).postDelayed(
                            GraphicSearchRunnable(activity, 3),
                            1000
                        )
                    }
                }
            }

            else -> {
                Log.i("scroll", "BOTTOM SCROLL DIFF...")
                val diff = activity.binding.statusBarView.getChildAt(
                    activity.binding.statusBarView.childCount - 1
                ).bottom - (activity.binding.statusBarView.height + activity.binding.statusBarView.scrollY)

                Log.d(activity.screenName, "loadMoreItems: ${activity.adapter?.isLocked} $diff")
                if (diff == 0) {
                    // No load is scheduled without an adapter or while its isLocked flag is set.
                    if (activity.adapter != null && !activity.adapter!!.isLocked) {
                        // pageCount is raised before the runnable is posted, and no further loads
                        // are posted once it equals lastPage.
                        if (activity.pageCount != activity.lastPage) {
                            activity.pageCount++

                            Handler(Looper.getMainLooper()).postDelayed(
                                GraphicSearchRunnable(activity, 1),
                                1000
                            )
                        }
                    }
                }
            }
        }
    }

}
