package com.brirevio.design.digital.businessadsmaker.widgets.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Horizontal seek bar whose bar is drawn from a start point (0) to the thumb, so it takes negative
 * and positive values alike: the text effect panel's curve bar, -[absoluteMax]..[absoluteMax].
 * Dragging reports the value to the listener, as a SeekBar does.
 */
class StartPointSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Told when a drag starts, when the value changes by the user's drag, and when the drag ends. */
    interface OnSeekBarChangeListener {
        fun onStartTrackingTouch(bar: StartPointSeekBar)
        fun onOnSeekBarValueChange(bar: StartPointSeekBar, value: Double)
        fun onStopTrackingTouch(bar: StartPointSeekBar)
    }

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.LTGRAY
    }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.BLACK
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val thumbRadius = 9 * density

    var absoluteMin: Double = -720.0
    var absoluteMax: Double = 720.0

    private var listener: OnSeekBarChangeListener? = null

    /** The current value, kept within absoluteMin..absoluteMax. */
    var progress: Double = 0.0
        private set

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        this.listener = listener
    }

    /** Moves the thumb without telling the listener, as SeekBar.setProgress does for fromUser = false. */
    fun setProgress(value: Double) {
        progress = value.coerceIn(absoluteMin, absoluteMax)
        invalidate()
    }

    private fun valueToX(value: Double): Float {
        val usable = width - 2 * thumbRadius
        return (thumbRadius + usable * (value - absoluteMin) / (absoluteMax - absoluteMin)).toFloat()
    }

    private fun xToValue(x: Float): Double {
        val usable = width - 2 * thumbRadius
        if (usable <= 0) return progress
        val fraction = ((x - thumbRadius) / usable).coerceIn(0f, 1f)
        return absoluteMin + fraction * (absoluteMax - absoluteMin)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (200 * density).toInt()
        val height = (thumbRadius * 2 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        canvas.drawLine(thumbRadius, y, width - thumbRadius, y, linePaint)
        val start = valueToX(0.0.coerceIn(absoluteMin, absoluteMax))
        val thumb = valueToX(progress)
        canvas.drawLine(start, y, thumb, y, rangePaint)
        canvas.drawCircle(thumb, y, thumbRadius, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this)
                moveTo(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveTo(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveTo(event.x)
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onStopTrackingTouch(this)
            }
        }
        return true
    }

    private fun moveTo(x: Float) {
        val value = xToValue(x)
        if (value == progress) return
        progress = value
        invalidate()
        listener?.onOnSeekBarValueChange(this, value)
    }
}
