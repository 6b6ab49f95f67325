/*
 * Acts as one global-layout listener for seven host types, picking its behaviour from kind, which
 * is passed in or fixed at 6 by the j_2 constructor. Kinds 0 and 1 only unregister themselves on
 * the first layout. Kinds 2 and 3 dismiss their host when its anchor view is missing or hidden,
 * and otherwise show it. Kind 4 runs once and then unregisters. Kind 5 shows or dismisses its host
 * depending on its anchor's visibility. The default branch reacts to size changes of a j_2 host.
 * Kinds 2, 3, 5 and the default stay registered and run on every layout pass.
 */
package app.layout

import android.view.View
import android.view.ViewTreeObserver
import r.A_2
import r.d_2
import r.e_2
import s.J_2
import s.M_2
import app.animation.j_2

/**
 * Global-layout callback shared by several owners; [kind] selects what [target] is.
 */
class LayoutDispatcher(val target: Any, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Binds a j_2 host to the default branch.
     */
    constructor(host: j_2) : this(host, 6)

    override fun onGlobalLayout() {
        when (kind) {
            0 -> (target as LayoutHost).view.viewTreeObserver.removeGlobalOnLayoutListener(this)
            1 -> (target as LayoutPanel).view.viewTreeObserver.removeGlobalOnLayoutListener(this)
            2 -> {
                val host = target as e_2
                // Returns early unless host.a() is true, the item list is not empty and the first
                // item's y flag is false. Only the first item's flag is checked, but every item is
                // shown.
                if (!host.a()) return
                val items = host.h
                if (items.size <= 0) return
                if ((items[0] as d_2).a.y) return
                val anchor: View? = host.o
                if (anchor == null || !anchor.isShown) {
                    host.dismiss()
                } else {
                    for (it in items) {
                        (it as d_2).a.show()
                    }
                }
            }
            3 -> {
                val host = target as A_2
                if (!host.a()) return
                val panel = host.h
                if (panel.y) return
                val anchorView: View? = host.m
                if (anchorView == null || !anchorView.isShown) {
                    host.dismiss()
                } else {
                    panel.show()
                }
            }
            4 -> {
                val host = target as M_2
                // f.l gets the current text direction and alignment only while internalPopup.a()
                // is false. The listener unregisters either way, so this runs on a single layout
                // pass.
                if (!host.internalPopup.a()) {
                    val direction = host.textDirection
                    val align = host.textAlignment
                    host.f.l(direction, align)
                }
                val observer: ViewTreeObserver? = host.viewTreeObserver
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this)
                }
            }
            5 -> {
                val host = target as J_2
                val anchorView: View = host.Z
                // getGlobalVisibleRect fills host.X and returns false when no part of the anchor
                // is visible on screen. A detached or scrolled-out anchor therefore dismisses the
                // host.
                if (anchorView.isAttachedToWindow && anchorView.getGlobalVisibleRect(host.X)) {
                    host.r()
                    host.show()
                } else {
                    host.dismiss()
                }
            }
            else -> {
                val host = target as j_2
                val width = host.c.width.toFloat()
                val height = host.c.height.toFloat()
                val tracker = host.i
                // Zero sizes and unchanged sizes are skipped, so tracker.f runs only when the size
                // of c really changes. For example, 100x50 followed by 100x50 does nothing, while
                // 100x60 stores the new size and calls tracker.f.
                if (width <= 0.0f || height <= 0.0f || (width == tracker.j && height == tracker.k)) return
                tracker.j = width
                tracker.k = height
                tracker.f(tracker.e(), false)
            }
        }
    }
}
