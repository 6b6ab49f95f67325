package com.brirevio.design.digital.businessadsmaker.cropview.window

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Crop frame of the trim screen, laid over the video: it holds the picked video's size and
 * rotation (mScaleX, mScaleY, mRotation) and the canvas ratio the clip is cropped to
 * (xRatio : yRatio, fixed when setFixedAspectRatio(true)), which its overlay draws.
 */
class CropVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The picked video's width and height in pixels, and its rotation in degrees. */
    var mScaleX: Int = 0
    var mScaleY: Int = 0
    var mRotation: Int = 0

    /** The crop ratio. */
    var xRatio: Int = 1
    var yRatio: Int = 1

    var isFixedAspectRatio: Boolean = false
        private set

    val cropOverlayView: CropOverlayView = CropOverlayView(context)

    init {
        addView(cropOverlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setFixedAspectRatio(fixed: Boolean) {
        isFixedAspectRatio = fixed
        cropOverlayView.invalidate()
    }
}
