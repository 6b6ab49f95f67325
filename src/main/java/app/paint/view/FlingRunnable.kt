/*
 * A Runnable with two unrelated behaviours, chosen by the constructor that built it. The first
 * constructor starts an OverScroller fling over a masked image view. Each run then moves the
 * view's support matrix by the scroller's latest step and reposts itself until the fling ends,
 * when scrollerHolder is cleared to null. The second constructor stores a target, two coordinates
 * and a Bundle, and run passes them to onActivityResized on the target's b. TouchGestureListener
 * checks whether scrollerHolder is non-null to tell if a fling is still live.
 */
package app.paint.view

import android.graphics.Matrix
import android.os.Bundle
import android.widget.OverScroller
import app.scroll.ScrollerHolder
import x.g_2

class FlingRunnable : Runnable {
    private val mode: Int
    val target: Any
    /**
     * Holds a ScrollerHolder in mode 0 and a Bundle in mode 1, which is why it is typed Any; run
     * casts it according to mode.
     */
    var scrollerHolder: Any? = null
    private var lastX = 0
    private var lastY
            = 0

    constructor(view: app.mask.MaskedImageView, startX: Int, startY: Int) {
        mode = 0
        target = view
        ImageUtils.setMode(view, EditorListener.FLING)
        val holder = ScrollerHolder(11)
        holder.scroller = OverScroller(view.context)
        scrollerHolder = holder
        /*
         * If image supposed to be centered - compensate the start offset.
         */
        view.supportMatrix!!.getValues(view.matrixValues)
        // The fling starts from the image's current translation, which is read out of the support
        // matrix.
        var offX = view.matrixValues!![Matrix.MTRANS_X].toInt()
        var offY = view.matrixValues!![Matrix.MTRANS_Y].toInt()
        // For a centered image whose drawable needs an X offset, the start X is shifted left by
        // the displayed width.
        if (view.keepCentered && view.shouldOffsetX(view.drawable)) {
            offX -= ImageUtils.displayWidth(view).toInt()
        }
        /*
         * Compute the min and max X Y depending on the scaled size
         * of the image.
         */
        var minX: Int
        var maxX: Int
        var minY: Int
        var maxY: Int
        // When the scaled image is wider than the view, X may range from viewWidth - displayWidth
        // up to 0. For example, a 1500 px image in a 1000 px view gives minX -500 and maxX 0.
        // Otherwise min and max both equal the start offset, so no horizontal fling happens.
        if (ImageUtils.displayWidth(view) > view.viewWidth) {
            minX = view.viewWidth - ImageUtils.displayWidth(view).toInt()
            maxX = 0
        } else {
            minX = offX
            maxX = offX
        }
        if (ImageUtils.displayHeight(view) > view.viewHeight) {
            minY = view.viewHeight - ImageUtils.displayHeight(view).toInt()
            maxY = 0
        } else {
            minY = offY
            maxY = offY
        }
        ((scrollerHolder as ScrollerHolder).scroller as OverScroller).fling(
            offX, offY,
            startX, startY, minX, maxX, minY, maxY
        )
        // lastX and lastY start at the fling origin, so the first run step translates only by the
        // distance the scroller has actually moved.
        lastX = offX
        lastY = offY
    }

    constructor(host: g_2, x: Int, y: Int, origin: Bundle) {
        mode = 1
        target = host
        lastX = x
        lastY = y
        scrollerHolder = origin
    }

    override fun run() {
        when (mode) {
            0 -> {
                val view = target as app.mask.MaskedImageView
                // A finished fling nulls scrollerHolder and does not repost; this stops the
                // animation and tells other code that no fling is running.
                if (((scrollerHolder as ScrollerHolder).scroller as OverScroller).isFinished()) {
                    scrollerHolder = null
                } else {
                    val running = ((scrollerHolder as ScrollerHolder).scroller as OverScroller).computeScrollOffset()
                    if (running) {
                        val newX = ((scrollerHolder as ScrollerHolder).scroller as OverScroller).getCurrX()
                        val newY = ((scrollerHolder as ScrollerHolder).scroller as OverScroller).getCurrY()
                        // Only the change since the previous frame is applied, because
                        // postTranslate adds onto the existing matrix.
                        val transX = newX - lastX
                        val transY = newY - lastY
                        lastX = newX
                        lastY = newY
                        view.supportMatrix!!.postTranslate(
                            transX.toFloat(),
                            transY.toFloat()
                        )
                        view.updateMatrix()
                        view.setImageMatrix(view.supportMatrix)
                        view.postOnAnimation(this)
                    }
                }
            }
            else -> {
                val state = target as g_2
                state.b.onActivityResized(lastX, lastY, scrollerHolder as Bundle)
            }
        }
    }
}
