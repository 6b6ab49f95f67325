/*
 * Shrinks the main screen's extended floating action button while a category list scrolls down. It
 * extends the button again when the list scrolls up or is back at the top.
 */
package app.scroll

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import kotlin.math.min

class ScrollListener(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Every kind value takes the same branch.
        when (kind) {

            else -> {
                target as CategoryFragment
                // Moves of 10 pixels or less in either direction change nothing, so small jitter
                // does not toggle the button.
                if (dy > 10) {
                    if ((target.requireActivity() as MainActivity).binding.addfab.isExtended) {
                        (target.requireActivity() as MainActivity).binding.addfab.shrink()
                    }
                }
                if (dy < -10) {
                    if (!(target.requireActivity() as MainActivity).binding.addfab.isExtended) {
                        (target.requireActivity() as MainActivity).binding.addfab.extend()
                    }
                }

                // At the top of the list the button is extended whatever dy is.
                if (!recyclerView.canScrollVertically(-1)) {
                    (target.requireActivity() as MainActivity).binding.addfab.extend()
                }
            }
        }
    }
}
