/*
 * Animates the view's zoom from its current level to a target over 500 ms, while also moving the
 * touched image point to a new screen position. The constructor switches the view to ANIMATE_ZOOM
 * and records the start zoom, the focus point in image coordinates, and where that point sits on
 * screen. Each frame zooms, repositions the focus, pushes the matrix and reposts itself until the
 * eased progress reaches 1, then resets the mode to NONE. A missing drawable ends the animation on
 * the next frame.
 */
package app.paint.view

import android.graphics.PointF
import android.view.animation.AccelerateDecelerateInterpolator
import app.measurement.StringHelper

class ZoomAnimation(
    private val view: app.mask.MaskedImageView,
    zoom: Float,
    x: Float,
    y: Float,
    keepCenter: Boolean,
) : Runnable {
    private val interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
    private val startTime: Long
    private val startZoom: Float
    private val targetZoom: Float
    private val keepCenter: Boolean
    private val focusX: Float
    private val focusY: Float
    private val startCenter: PointF
    private val viewCenter: PointF

    override fun run() {
        if (view.drawable == null) {
            ImageUtils.setMode(view, EditorListener.NONE)
        } else {
            // Elapsed time divided by ZOOM_DURATION is capped at 1. For example, 250 ms gives t =
            // 0.5, which the accelerate-decelerate curve maps to 0.5.
            val t = Math.min(1.0f, (System.currentTimeMillis() - startTime) / ZOOM_DURATION)
            val scale = interpolator.getInterpolation(t).toDouble()
            val deltaZoom = (targetZoom - startZoom) * scale + startZoom
            val currentZoom = view.currentZoom
            // The desired absolute zoom is divided by the view's current zoom before being passed
            // on. For example, start 1 and target 3 give 2 at the halfway point, and with the view
            // at 1.5 the value passed is 2 / 1.5 = 1.333.
            view.zoomTo((deltaZoom / currentZoom).toDouble(), focusX, focusY, keepCenter)
            val centerX = StringHelper.scaleOffset(viewCenter.x, startCenter.x, scale.toFloat(), startCenter.x)
            val centerY = StringHelper.scaleOffset(viewCenter.y, startCenter.y, scale.toFloat(), startCenter.y)
            // After zooming, the focus point's current screen position is compared with the centre
            // computed above, and the difference is applied as a translation.
            val targetCenter = view.imageToView(focusX, focusY)
            view.supportMatrix!!.postTranslate(centerX - targetCenter.x, centerY - targetCenter.y)
            view.updateZoomMatrix()
            view.imageMatrix = view.supportMatrix
            // Reposting stops once the eased value reaches 1, which happens only when t has been
            // capped at 1.
            if (scale < 1.0) {
                view.postOnAnimation(this)
            } else {
                ImageUtils.setMode(view, EditorListener.NONE)
            }
        }
    }

    companion object {
        private const val ZOOM_DURATION = 500f
    }

    init {
        ImageUtils.setMode(view, EditorListener.ANIMATE_ZOOM)
        startTime = System.currentTimeMillis()
        startZoom = view.currentZoom
        targetZoom = zoom
        this.keepCenter = keepCenter
        val sf = view.viewToImage(x, y, false)
        focusX = sf.x
        focusY = sf.y
        startCenter = view.imageToView(focusX, focusY)
        // Integer division halves the view size, so an odd width of 1001 gives a centre X of 500.
        viewCenter = PointF((view.viewWidth / 2).toFloat(), (view.viewHeight / 2).toFloat())
    }
}
