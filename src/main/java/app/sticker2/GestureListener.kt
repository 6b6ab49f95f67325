/*
 * Handles gestures on a sticker view, and only scrolling changes anything. In RESIZE mode a drag
 * sets the sticker's width, and in RESIZE_BOTTOM mode its height, measured from where the gesture
 * began and added to the sticker's stored last size. The inner text or image view is then sized to
 * the sticker minus one icon size. Finally the sticker recomputes its center point and lays out
 * its icons again.
 */
package app.sticker2

import app.sticker2.StickerItemView as Sticker
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

class GestureListener(private val sticker: Sticker) : GestureDetector.OnGestureListener {

    /**
     * Returning true reports the down event as consumed.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }


    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {

        if (sticker.mCurrentMode == StickerMode.RESIZE || sticker.mCurrentMode == StickerMode.RESIZE_BOTTOM) {

            // Offsets are measured from the gesture's first down event rather than the previous
            // step, so distanceX and distanceY are only logged. With no start event the offsets
            // are null and the resize below is skipped, but the text reset and icon layout further
            // down still run.
            val resizeX = e1?.x?.minus(e2.x)
            val resizeY = e1?.y?.minus(e2.y)
            Log.d("FATZ", "onScroll: $resizeX $distanceX $distanceY")
            if (sticker.mBaseTextSticker != null) {
                if (sticker.mBaseTextSticker!!.textEffect == "CURVE") {
                    // If there is a curve for a particular text, make resizing logic inactive
                    return true
                }
            }
            if (sticker.mCurrentMode == StickerMode.RESIZE) {
                resizeX?.let {
                    var resizeRequest = -resizeX.toFloat()
                    var gap = resizeRequest.toInt() + sticker.mLastWidthResize
                    // The size never drops below two icon sizes: with mIconSize 40 and
                    // mLastWidthResize 300, a 250 pixel drag left gives a request of -250 and a
                    // gap of 50, below 80, so the request becomes -220 and the width 80.
                    if (gap < 2 * sticker.mIconSize) {
                        resizeRequest = 2 * sticker.mIconSize - sticker.mLastWidthResize
                    }
                    Log.d("FATZ", "resizeLayout: ${sticker.mLastWidthResize} ")
                    sticker.layoutParams.width = sticker.mLastWidthResize + resizeRequest.toInt()
                    Log.d("FATZ", "resizeLayout: ${sticker.layoutParams.width} ")
                    if (sticker.mBaseTextSticker != null) {
                        sticker.mBaseTextSticker!!.setWidth((sticker.layoutParams.width - sticker.mIconSize).toInt())
                        // After the text view is resized, the mark matrix goes back to unit scale.
                        sticker.mMarkMatrix.setScale(1f, 1f)
                    } else if (sticker.mBaseImageSticker != null) {
                        sticker.mBaseImageSticker!!.layoutParams.width = (sticker.layoutParams.width - sticker.mIconSize).toInt()
                    }
                    sticker.updateCenterPoint()
                }
            } else {
                resizeY?.let {
                    var resizeRequest = -resizeY.toFloat()
                    var gap = resizeRequest.toInt() + sticker.mLastHeightResize
                    if (gap < 2 * sticker.mIconSize) {
                        // The same floor of two icon sizes applies to the height.
                        resizeRequest = 2 * sticker.mIconSize - sticker.mLastHeightResize
                    }
                    sticker.layoutParams.height = sticker.mLastHeightResize + resizeRequest.toInt()
                    Log.d(
                        "FATZ",
                        "resizeLayout: ${sticker.x} ${sticker.y} ${sticker.translationX} ${sticker.translationY}"
                    )
                    if (sticker.mBaseTextSticker != null) {
                        sticker.mBaseTextSticker!!.setHeight((sticker.layoutParams.height - sticker.mIconSize).toInt())
                        sticker.mMarkMatrix.setScale(1f, 1f)
                    } else if (sticker.mBaseImageSticker != null) {
                        sticker.mBaseImageSticker!!.layoutParams.height =
                            (sticker.layoutParams.height - sticker.mIconSize).toInt()
                    }
                    sticker.updateCenterPoint()
                }
            }
            // Whichever axis changed, the text view's layout width is reset from the sticker width
            // and its height switched to WRAP_CONTENT. It is then placed half an icon in from the
            // top-left corner.
            if (sticker.mBaseTextSticker != null) {
                sticker.mBaseTextSticker!!.layoutParams.width =
                    (sticker.layoutParams.width - sticker.mIconSize).toInt()
                if (sticker.mBaseTextSticker!!.layoutParams.height != FrameLayout.LayoutParams.WRAP_CONTENT) {
                    sticker.mBaseTextSticker!!.layoutParams.height =
                        FrameLayout.LayoutParams.WRAP_CONTENT
                }
                sticker.mBaseTextSticker!!.x = sticker.mIconSize / 2f
                sticker.mBaseTextSticker!!.y = sticker.mIconSize / 2f
            }
            sticker.layoutIcons()
        }

        // The scroll is reported as not consumed even after a resize; only the early return for
        // curved text reports it as consumed.
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // A single tap is logged and reported as consumed.
        Log.wtf("FATZ", "on Signal Tap")
        return true
    }
}
