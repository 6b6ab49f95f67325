/*
 * Runs one of four deferred steps on a CategoryItemActivity, chosen by kind: clearing search focus
 * and attaching a focus listener, revealing a panel, loading the next query page, or switching the
 * layout mode to swipe.
 */
package app.callbacks3

import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import app.listeners.SearchFocusListener
import app.utils.ClickMode
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity

class CategoryItemRunnable(
    val activity: CategoryItemActivity,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Focus is cleared before the listener is attached, so this clearFocus change is not
            // reported to the new SearchFocusListener.
            0 -> run {
                (activity.binding.footerOne as SearchView?)?.clearFocus()
                (activity.binding.footerOne as SearchView).setOnQueryTextFocusChangeListener(SearchFocusListener(activity,2))

                return Unit
            }
            1 -> run {
                ViewUtils.revealView(activity.binding.panelTwo as FrameLayout)

                return Unit
            }
            2 -> run {
                // This call uses the current page size and query, and the !! throws on a null
                // searchQuery before either loading flag is reset.
                activity.loadQueryPage(activity.pageSize,activity.searchQuery!!)
                activity.searchAdapter?.appended = (false)
                activity.isLoading = (false)

                return Unit
            }
            else -> {
                activity.layoutMode = ClickMode.SWIPE

                return Unit
            }
        }
    }

}
