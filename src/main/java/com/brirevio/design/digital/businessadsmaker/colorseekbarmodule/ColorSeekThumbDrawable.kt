package com.brirevio.design.digital.businessadsmaker.colorseekbarmodule

import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Draws a ColorSeekBar's thumb with a drawable (the colour screens use ic_color_seek_thumb); a
 * missing drawable draws nothing.
 */
class ColorSeekThumbDrawable(private val drawable: Drawable?) : ColorSeekBar.ThumbDrawer {
    override fun getWidth(): Int = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: 0

    override fun getHeight(): Int = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: 0

    override fun onDrawThumb(thumbBounds: RectF, colorSeekBar: ColorSeekBar, canvas: Canvas) {
        val d = drawable ?: return
        d.setBounds(
            thumbBounds.left.toInt(),
            thumbBounds.top.toInt(),
            thumbBounds.right.toInt(),
            thumbBounds.bottom.toInt(),
        )
        d.draw(canvas)
    }
}
