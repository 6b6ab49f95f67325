/*
 * A touch handler for a masked image view. It feeds every event to the view's scale and gesture
 * detectors, then pans the image itself while in the drag state. A down event stops any fling
 * still running by force-finishing its scroller, and move events add the finger's delta, limited
 * per axis, onto the support matrix. After each event the support matrix is pushed to the view and
 * the event is passed on to the user's listener. The event is consumed unless the view has no
 * drawable.
 */
package app.paint.view

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import app.scroll.ScrollerHolder

class TouchGestureListener(private val view: app.mask.MaskedImageView) :
    View.OnTouchListener {
    private val lastPoint: PointF

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (view.drawable == null) {
            ImageUtils.setMode(view, EditorListener.NONE)
            return false
        }
        /*
         * Pass event to ScaleDetector on scaleEnabled is true.
         */
        if (view.scaleEnabled) view.scaleDetector!!.onTouchEvent(event)

        /*
         * Pass event to GestureDetector.
         */
        view.gestureDetector!!.onTouchEvent(event)
        val currentPoint = PointF(event.x, event.y)
        // Panning is handled only in the NONE, DRAG and FLING states, so events in other states,
        // such as an animated zoom, leave the matrix alone here.
        if (view.touchState == EditorListener.NONE || view.touchState == EditorListener.DRAG || view.touchState == EditorListener.FLING) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastPoint!!.set(currentPoint)
                    val flinger = view.flingRunnable
                    // A non-null scrollerHolder marks a fling in progress. Finishing the scroller
                    // makes its next run null the holder and stop reposting.
                    if (flinger != null && flinger!!.scrollerHolder != null) {
                        ImageUtils.setMode(
                            flinger!!.target as app.mask.MaskedImageView,
                            EditorListener.NONE
                        )
                        ((flinger!!.scrollerHolder as ScrollerHolder).scroller as OverScroller).forceFinished(true)
                    }
                    ImageUtils.setMode(view, EditorListener.DRAG)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (view.touchState == EditorListener.DRAG) {
                        // Deltas are measured from the previous event's point, so each move
                        // applies only the new increment.
                        var deltaX = currentPoint.x - lastPoint!!.x
                        var deltaY = currentPoint.y - lastPoint.y
                        val scrollX = view.viewWidth.toFloat()
                        // An axis on which the image fits inside the view gets no movement; for
                        // example, a 900 px wide image in a 1000 px view ignores horizontal drags.
                        if (ImageUtils.displayWidth(view) <= scrollX) {
                            deltaX = 0f
                        }
                        val scrollY = view.viewHeight.toFloat()
                        if (ImageUtils.displayHeight(view) <= scrollY) {
                            deltaY = 0f
                        }
                        view.supportMatrix!!.postTranslate(deltaX, deltaY)
                        view.updateMatrix()
                        // lastPoint is updated only while dragging, so moves in the NONE or FLING
                        // state leave it at the last down or drag point.
                        lastPoint.set(currentPoint.x, currentPoint.y)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    ImageUtils.setMode(view, EditorListener.NONE)
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    ImageUtils.setMode(view, EditorListener.NONE)
                }
            }
        }

        /*
         * Update displayed image.
         */
        view.setImageMatrix(view.supportMatrix)

        /*
         * Call view's onTouchListener if assigned.
         */
        if (view.userTouchListener != null) {
            // The user listener's return value is ignored; the event is reported as consumed
            // either way.
            view.userTouchListener!!.onTouch(v, event)
        }
        return true
    }

    init {
        lastPoint = PointF()
    }
}
