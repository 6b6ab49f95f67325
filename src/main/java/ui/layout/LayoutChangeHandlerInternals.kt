/*
 * Reacts to a view's layout pass with the job its kind picks. Kind 1 runs once: it detaches
 * itself, then enables the preference header fragment's PathCallback only when the fragment's
 * SlidingPaneView can slide and is open. Kinds other than 0 and 1 stay attached. On every pass
 * where the anchor is wider than one pixel, they set the SearchView drop-down's horizontal offset
 * and width from the plate padding, the background's padding and the icon extra. The target must
 * be of the type its kind casts to, or the cast throws ClassCastException; the layout coordinates
 * passed in are never read.
 */
package ui.layout

// Out of the build. Kinds 0, 1 and the else branch of ui.layout.LayoutChangeHandler are R8-merged
// bodies of outside libraries' internal layout listeners, moved here verbatim from
// LayoutChangeHandler.kt: kind 0 is Material's BottomAppBar.Behavior fab-layout listener, kind 1
// androidx.preference's PreferenceHeaderFragmentCompat pane listener (its private `a` callback and
// SlidingPaneLayout), the else branch AppCompat's SearchView drop-down alignment (its private
// `x`, `r`, `p` and `i0` members). They name members no served library makes public, the real
// libraries do this work themselves, and nothing in src/main/java builds a LayoutChangeHandler.

import android.graphics.Rect
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceHeaderFragmentCompat
import callback.PathCallback
import com.google.android.material.bottomappbar.BottomAppBar
import panes.SlidingPaneView

class LayoutChangeHandlerInternals(private val target: Any, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            0 -> { // BottomAppBar behavior: always ends in a NullPointerException
                target as BottomAppBar.Behavior
                throw NullPointerException()
            }
            1 -> { // preference header fragment: sync the callback with the pane state
                // Removed before the casts so a failing cast or null callback still leaves the
                // listener detached.
                view.removeOnLayoutChangeListener(this)
                // The fragment's view must already exist and be a SlidingPaneView, since
                // requireView throws IllegalStateException when there is none.
                val compat = target as PreferenceHeaderFragmentCompat
                // Throws if the fragment has no callback set yet; the enabled state is only
                // meaningful once both the callback and the pane view exist.
                val callback: PathCallback = compat.a!!
                // Enabled only while the pane can slide and is open, so a side-by-side layout
                // never intercepts the path.
                callback.setEnabled(
                    (compat.requireView() as SlidingPaneView).isSlideable &&
                        (compat.requireView() as SlidingPaneView).isOpen()
                )
            }
            else -> { // SearchView: align the drop-down with its anchor
                val searchView = target as SearchView
                // Skips alignment until the anchor has been laid out wider than one pixel, so a
                // zero-width first pass sets no offset.
                if (searchView.x.width > 1) {
                    val res = searchView.getContext().getResources()
                    val platePadding = searchView.r.getPaddingLeft()
                    val rect = Rect()

                    // Direction comes from the SearchView itself, so the offset formula follows
                    // the widget's own layout direction.
                    val isLayoutRtl = searchView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL

                    // The icon width plus text padding shifts the drop-down so item text lines up
                    // with the query text when icons are shown.
                    val widthPadding = if (searchView.i0) {
                        res.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) +
                        res.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
                    } else {
                        // Without icons the LTR offset is just plate padding minus background
                        // left, e.g. 16 - 8 = 8.
                        0
                    }

                    val autoComplete = searchView.p
                    // A background without padding leaves rect at zero, so offset and width then
                    // rest on plate padding and the icon extra alone.
                    autoComplete.getDropDownBackground().getPadding(rect)

                    // In RTL only the background padding is undone. In LTR, with plate padding 16,
                    // background left 8 and icon extra 40, the offset is 16 - 48 = -32.
                    val offset = if (isLayoutRtl) {
                        -rect.left
                    } else {
                        platePadding - (rect.left + widthPadding)
                    }

                    // In RTL with background left 8 the offset is -8, whatever the plate padding
                    // or icon extra.
                    autoComplete.setDropDownHorizontalOffset(offset)

                    // The width grows by both background paddings and the icon extra and shrinks
                    // by the plate padding; with anchor 300, paddings 8 and 8, extra 40 and plate
                    // 16, it is 340.
                    val width = searchView.x.width + rect.left + rect.right + widthPadding - platePadding
                    // Without icons or background padding the width is the anchor width minus
                    // plate padding, e.g. 300 - 16 = 284.
                    autoComplete.setDropDownWidth(width)
                }
            }
        }
    }
}
