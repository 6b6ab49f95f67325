package com.brirevio.design.digital.businessadsmaker.widgets.zoomlayout

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/**
 * Frame whose content can be pinch-zoomed (between minScale and maxScale) and panned with two
 * fingers; single-finger touches go to the content (the stickers). It reports taps to its
 * tapListeners and zoom gestures to its zoomListeners; scale is the current zoom.
 */
class ZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface OnTapListener {
        /** A single tap at (x, y) in this layout's coordinates; true when it was handled. */
        fun onViewTap(view: ZoomLayout, x: Float, y: Float): Boolean
    }

    interface OnZoomListener {
        fun onZoomBegin(view: ZoomLayout, scale: Float)
        fun onZoom(view: ZoomLayout, scale: Float)
        fun onZoomEnd(view: ZoomLayout, scale: Float)
    }

    var tapListeners: MutableList<OnTapListener>? = null
    var zoomListeners: MutableList<OnZoomListener>? = null

    var minScale = 1f
    var maxScale = 3f

    /** Current zoom of the content. */
    var scale = 1f
        private set

    private var lastFocusX = 0f
    private var lastFocusY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            lastFocusX = detector.focusX
            lastFocusY = detector.focusY
            zoomListeners?.forEach { it.onZoomBegin(this@ZoomLayout, scale) }
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            setZoom(scale * detector.scaleFactor)
            panBy(detector.focusX - lastFocusX, detector.focusY - lastFocusY)
            lastFocusX = detector.focusX
            lastFocusY = detector.focusY
            zoomListeners?.forEach { it.onZoom(this@ZoomLayout, scale) }
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            zoomListeners?.forEach { it.onZoomEnd(this@ZoomLayout, scale) }
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            var handled = false
            tapListeners?.forEach { if (it.onViewTap(this@ZoomLayout, e.x, e.y)) handled = true }
            return handled
        }
    })

    /** Zooms the content to [value], kept within minScale..maxScale. */
    fun setZoom(value: Float) {
        scale = value.coerceIn(minScale, maxScale)
        val child = if (childCount > 0) getChildAt(0) else return
        child.scaleX = scale
        child.scaleY = scale
        clampPan(child)
    }

    private fun panBy(dx: Float, dy: Float) {
        val child = if (childCount > 0) getChildAt(0) else return
        child.translationX += dx
        child.translationY += dy
        clampPan(child)
    }

    /** Keeps the zoomed content covering the layout: it may move by half its extra size. */
    private fun clampPan(child: android.view.View) {
        val maxX = (child.width * scale - width).coerceAtLeast(0f) / 2f
        val maxY = (child.height * scale - height).coerceAtLeast(0f) / 2f
        child.translationX = child.translationX.coerceIn(-maxX, maxX)
        child.translationY = child.translationY.coerceIn(-maxY, maxY)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        tapDetector.onTouchEvent(ev)
        // Two fingers zoom and pan the layout; one finger belongs to the content.
        if (ev.pointerCount > 1) {
            scaleDetector.onTouchEvent(ev)
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        return true
    }
}
