/*
 * Runnable posted to an AutoResizingTextView that performs one deferred step chosen by mode. Modes
 * 0 and 2 ask a StickerItemView parent to lay out its text again and do nothing under other
 * parents. Mode 1 adds the hint watcher before the whitespace watcher, so they run in that order
 * on each edit. Mode 3 calls onSeekStop and posts mode 4. Mode 4, like any unlisted mode, requires
 * a StickerItemView parent and calls onResizeRotateView.
 */
package app.sticker2

import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewParent
import com.valrero.vision.stickerview.AutoResizingTextView

class TextViewPostTask(
    private val view: AutoResizingTextView,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val parent: ViewParent? = view.parent
                if (parent is StickerItemView) {
                    (parent as StickerItemView).requestTextLayout()
                }
            }
            1 -> {
                if (view.parent.parent != null) {
                    val parentWidth: Int = (view.parent.parent as ViewGroup).width
                    val parentMaxHeight: Int = (view.parent.parent as ViewGroup).height
                    val r1 = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        view.resources.displayMetrics
                    ).toInt()
                    val padding = r1 * 2
                }
                view.addTextChangedListener(AutoResizeTextWatcher(view, 1))
                view.addTextChangedListener(AutoResizeTextWatcher(view, 0))

            }
            2 -> {
                val parent: ViewParent? = view.parent
                if (parent is StickerItemView) {
                    (parent as StickerItemView).requestTextLayout()
                }
            }
            3 -> {
                view.onSeekStop()
                // Posting defers the resize until after this run returns.
                view.post(TextViewPostTask(view = view, mode = 4))
            }
            else -> {
                val parentView: StickerItemView = view.parent as StickerItemView
                parentView.onResizeRotateView()
            }
        }
    }
}
