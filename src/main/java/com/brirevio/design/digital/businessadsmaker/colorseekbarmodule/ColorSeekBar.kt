/*
 * Draws a horizontal gradient bar of eight colour seeds with a thumb, maps the touch position to
 * an integer progress in 0..maxProgress, and turns progress into a colour by linear interpolation
 * between neighbouring seeds. onSizeChanged insets the bar by half the thumb width, so the thumb
 * centre stays over the bar at both ends. onDraw and onTouchEvent both read that same rectangle,
 * so the drawn gradient and the picked colour agree. A new thumb drawer triggers a re-measure,
 * because the thumb size sets the view's height.
 */
package com.brirevio.design.digital.businessadsmaker.colorseekbarmodule

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal colour bar (black, the hues, white) with a thumb. Dragging the thumb picks the
 * colour under it and reports it to the OnColorChangeListener; the thumb is drawn by the
 * ThumbDrawer set on the bar (a plain circle without one).
 */
class ColorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Reports the bar position (0..maxProgress), the alpha position (always 255 here) and the colour. */
    fun interface OnColorChangeListener {
        fun onColorChangeListener(colorBarPosition: Int, alphaBarPosition: Int, color: Int)
    }

    /** Draws the thumb over the bar. */
    interface ThumbDrawer {
        fun getWidth(): Int
        fun getHeight(): Int
        fun onDrawThumb(thumbBounds: RectF, colorSeekBar: ColorSeekBar, canvas: Canvas)
    }

    private val colorSeeds = intArrayOf(
        Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE,
    )
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barRect = RectF()
    private val thumbRect = RectF()
    /**
     * Sizes are dp scaled by density: at density 3 the bar is 24 px high and the default thumb 60
     * px.
     */
    private val barHeight = 8f * resources.displayMetrics.density
    private val defaultThumbSize = (20f * resources.displayMetrics.density).toInt()
    private var thumbDrawer: ThumbDrawer? = null
    private var listener: OnColorChangeListener? = null

    var maxProgress: Int = 100
    var progress: Int = 0
        set(value) {
            // Clamped against maxProgress as it is at the time of the set: with a maximum of 100,
            // setting 150 stores 100 and setting -5 stores 0.
            field = value.coerceIn(0, maxProgress)
            invalidate()
        }

    /** The colour under the thumb. */
    val color: Int
        get() = colorAt(progress.toFloat() / maxProgress)

    fun setThumbDrawer(drawer: ThumbDrawer?) {
        thumbDrawer = drawer
        // The thumb size feeds onMeasure and the bar inset, so the view re-measures as well as
        // redraws.
        requestLayout()
        invalidate()
    }

    fun setOnColorChangeListener(listener: OnColorChangeListener?) {
        this.listener = listener
    }

    private fun thumbWidth() = thumbDrawer?.getWidth() ?: defaultThumbSize
    private fun thumbHeight() = thumbDrawer?.getHeight() ?: defaultThumbSize

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height is the larger of thumb and bar plus vertical padding; the width is taken from
        // the measure spec as given.
        val height = maxOf(thumbHeight(), barHeight.toInt()) + paddingTop + paddingBottom
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a 60 px thumb in a 600 px view with no padding gives a bar spanning x 30 to
        // 570.
        val half = thumbWidth() / 2f
        val centerY = h / 2f
        barRect.set(paddingLeft + half, centerY - barHeight / 2f, w - paddingRight - half, centerY + barHeight / 2f)
        // The gradient covers exactly the bar with evenly spaced seeds (null positions), matching
        // the even spacing colorAt uses.
        barPaint.shader = LinearGradient(barRect.left, 0f, barRect.right, 0f, colorSeeds, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(barRect, barHeight / 2f, barHeight / 2f, barPaint)
        // Example: progress 50 of 100 on that 30 to 570 bar puts the thumb centre at 300.
        val x = barRect.left + barRect.width() * progress / maxProgress
        val halfW = thumbWidth() / 2f
        val halfH = thumbHeight() / 2f
        thumbRect.set(x - halfW, height / 2f - halfH, x + halfW, height / 2f + halfH)
        val drawer = thumbDrawer
        if (drawer != null) {
            drawer.onDrawThumb(thumbRect, this, canvas)
        } else {
            // Without a drawer, a circle of the thumb width is filled with the current colour.
            thumbPaint.color = color
            canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), halfW, thumbPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // While the finger is down the parent is asked not to intercept, so a scrolling
                // container cannot take the drag; on UP it may intercept again.
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                // A zero-width bar, before layout, maps every touch to 0.
                val fraction = if (barRect.width() > 0f) (event.x - barRect.left) / barRect.width() else 0f
                // toInt truncates: a fraction of 0.999 with a maximum of 100 gives 99, and only
                // touches at or past the right end reach 100.
                progress = (fraction.coerceIn(0f, 1f) * maxProgress).toInt()
                // Fires on DOWN, on every MOVE and on UP even when progress did not change; the
                // alpha value is always 255.
                listener?.onColorChangeListener(progress, 255, color)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** Interpolates the colour seeds at [fraction] (0 is the left end, 1 the right end). */
    private fun colorAt(fraction: Float): Int {
        // Eight seeds give seven segments; a fraction of 0.5 gives f 3.5, so i is 3 (GREEN) and t
        // is 0.5 towards CYAN, which gives rgb(0, 255, 127).
        val f = fraction.coerceIn(0f, 1f) * (colorSeeds.size - 1)
        // At fraction 1, f is 7; capping i at 6 keeps i + 1 in range and makes t 1, giving the
        // last seed, WHITE.
        val i = f.toInt().coerceAtMost(colorSeeds.size - 2)
        val t = f - i
        val a = colorSeeds[i]
        val b = colorSeeds[i + 1]
        return Color.rgb(
            (Color.red(a) + (Color.red(b) - Color.red(a)) * t).toInt(),
            (Color.green(a) + (Color.green(b) - Color.green(a)) * t).toInt(),
            (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t).toInt(),
        )
    }
}
