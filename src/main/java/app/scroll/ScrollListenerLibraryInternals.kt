/*
 * Works out scrollbar visibility and thumb size and position from a RecyclerView's scroll offset
 * and range, and stores them on the ScrollBar passed as target. It then moves the bar's state
 * between 0 and 1; only kind 0 does anything. Offsets come from the recyclerView argument and
 * ranges from target.recyclerView, so the two must be the same view for the thumb to line up.
 */
package app.scroll

// Kind 0 of ScrollListener: the scroll listener of RecyclerView's fast scroller (androidx
// FastScroller is package-private; ScrollBar with verticalSize, horizontalSize, verticalActive,
// thumb offsets and setState stands for it). Nothing in the app builds a ScrollListener of kind 0,
// so the branch is kept here verbatim, out of the build.

import androidx.recyclerview.widget.RecyclerView

fun fastScrollerOnScrolled(target: Any, recyclerView: RecyclerView, kind: Int) {
        when (kind) {
            0 -> {
                target as ScrollBar
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()

                val verticalScrollRange = target.recyclerView.computeVerticalScrollRange()
                // Scrolling is shown only when content overflows the visible size and that size is
                // at least the threshold; a view smaller than the threshold never gets a bar.
                target.verticalActive = verticalScrollRange - target.verticalSize > 0 && target.verticalSize >= target.threshold
                val horizontalScrollRange = target.recyclerView.computeHorizontalScrollRange()
                // The same rule applies horizontally. For example, horizontalSize 300 with range
                // 300 gives no horizontal bar, because the content does not overflow.
                target.horizontalActive = horizontalScrollRange - target.horizontalSize > 0 && target.horizontalSize >= target.threshold

                // Show the scrollbar, or hide otherwise
                if (target.verticalActive || target.horizontalActive) {
                    if (target.verticalActive) {
                        val size = target.verticalSize.toFloat()
                        // The thumb position scales the offset by visible size over total range,
                        // shifted by half the view. With size 400, offset 600, range 1600: (200 +
                        // 600) * 400 / 1600 = 200.
                        target.thumbOffsetY = ((size / 2f + verticalOffset) * size / verticalScrollRange).toInt()
                        // Thumb length is size squared over range, capped at the full size. With
                        // size 400 and range 1600, 400 * 400 / 1600 = 100.
                        target.thumbHeight = min(target.verticalSize, target.verticalSize * target.verticalSize / verticalScrollRange)
                    }
                    if (target.horizontalActive) {
                        val size = target.horizontalSize.toFloat()
                        // The same formulas apply horizontally. With size 300, offset 0 and range
                        // 900: offset (150 + 0) * 300 / 900 = 50, and width 300 * 300 / 900 = 100.
                        target.thumbOffsetX = ((size / 2f + horizontalOffset) * size / horizontalScrollRange).toInt()
                        target.thumbWidth = min(target.horizontalSize, target.horizontalSize * target.horizontalSize / horizontalScrollRange)
                    }
                    // State 1 is set only from states 0 and 1, so any other state is left as it is
                    // while scrolling.
                    if (target.state == 0 || target.state == 1) {
                        target.setState(1)
                    }
                } else {
                    // When neither axis can scroll, the state goes back to 0 unless it is already
                    // 0, so setState(0) is not repeated on every scroll event.
                    if (target.state != 0) {
                        target.setState(0)
                    }

                }
            }
        }
}
