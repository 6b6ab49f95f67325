/*
 * Reacts to layout changes on the stories screen by fitting the first card into the space between
 * the third divider and the host top, then animating the card's scale and upward shift over 250
 * ms. The rectangles, scale and offset are held in Ref objects, so the caller sees the values
 * written here. AppGlobals.zoomScale caps the scale. Each animation ends by running
 * ActivityTaskRunnable with code 11.
 */
package app.callbacks3

import android.graphics.Rect
import android.util.Log
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import app.resources2.DimenRes

class StoriesLayoutListener(
    private val activity: StoriesActivity,
    private val topRect: Ref.ObjectRef<Rect>,
    private val bottomRect: Ref.ObjectRef<Rect>,
    private val scale: Ref.FloatRef,
    private val offset: Ref.FloatRef
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val b = activity.binding.content
        // Both rectangles are refilled in place on every call, even when the checks below skip the
        // animation.
        b.cardOne.getGlobalVisibleRect(topRect.element)
        b.dividerThree.getGlobalVisibleRect(bottomRect.element)
        Log.d(
            activity.TAG,
            "bindCallbacks: " + top + " " + bottom + " " + oldTop + " " + oldBottom + " " + b.cardOne.bottom + " " + topRect.element.height() + " " + (topRect.element.bottom - bottomRect.element.bottom)
        )
        // An old edge of 0, as on a first layout, skips the animation, and so does an activity
        // that is not yet layout-ready.
        if (oldTop == 0 || oldBottom == 0 || !activity.isLayoutReady) return
        // isAnimating is set here and cleared by the end action, which blocks overlapping
        // animations.
        if (activity.isAnimating || top == oldTop) return
        activity.isAnimating = true
        val bounds = b.dividerThree.bottom.toFloat() + activity.resources.getDimension(DimenRes.square4)
        // Uses the smaller of top and the zoom layout's bottom, minus square7. For example, top
        // 1500, square7 100, divider bottom 800 and square4 40 give visible = 1400 - 840 = 560.
        val hostHeight = (if (top > b.zoomLayout.bottom) b.zoomLayout.bottom else top).toFloat() - activity.resources.getDimension(DimenRes.square7)
        val visible = hostHeight - bounds
        Log.d(activity.TAG, "bindCallbacks: $visible ${b.cardOne.height.toFloat()}")
        scale.element = if (AppGlobals.zoomScale > 1f) {
            val widthRatio = (b.zoomLayout.width - activity.resources.getDimension(DimenRes.square4)) * 1f / activity.targetWidth
            val heightRatio = visible * 1f / activity.targetHeight
            // With zoom above 1 the card fits the target size. Width 1040/1040 = 1.0 and height
            // 560/1200 ≈ 0.47 give 0.47 by min, but max gives 1.0 when the card is narrower and
            // the space is shorter than the target.
            if (b.cardOne.width < activity.targetWidth && visible < activity.targetHeight) max(widthRatio, heightRatio) else min(widthRatio, heightRatio)
        } else {
            visible / b.cardOne.height
        }
        if (scale.element >= AppGlobals.zoomScale) scale.element = AppGlobals.zoomScale
        val scaledHeight = b.cardOne.height * scale.element / 2f + visible / 2f
        val shift = b.containerOne.bottom / 2 - visible / 2f
        val bottomShift = b.cardOne.bottom - scaledHeight
        Log.d(activity.TAG, "handleChange: ${scale.element} ${offset.element} $scaledHeight")
        Log.d(activity.TAG, "handleChange: ${-bottomShift}")
        b.cardOne.animate()
            .translationY(-shift)
            .scaleY(scale.element)
            .scaleX(scale.element)
            .setDuration(250L)
            .withEndAction(ActivityTaskRunnable(activity, 11))
            .start()
    }
}
