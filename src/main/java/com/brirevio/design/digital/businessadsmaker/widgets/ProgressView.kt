/*
 * Draws a round-capped arc that starts at the top of the view, sweeps clockwise and animates
 * toward a percentage. setAngleWithProgress turns the percentage into degrees and runs one
 * reusable ValueAnimator. Each update of that animator stores the sweep and invalidates the view,
 * so onDraw repaints the arc. Nothing is drawn until outside code sets arcBounds.
 */
package com.brirevio.design.digital.businessadsmaker.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.utils2.ViewUtils

class ProgressView : View {
    private var angleAnimator: ValueAnimator? = null
    private var sweepAngle = 0.0
    private var fillPaint: Paint = Paint()
    private var strokePaint: Paint = Paint()
    private var arcPaint: Paint = Paint()
    var arcBounds: RectF? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaint.setColor(Color.parseColor("#fb525b"))
        fillPaint.setStyle(Paint.Style.FILL)
        fillPaint.setStrokeWidth(ViewUtils.dpToPx(2f, getContext()).toFloat())
        strokePaint.setColor(Color.parseColor("#fb525b"))
        strokePaint.setStyle(Paint.Style.STROKE)
        strokePaint.setStrokeWidth(ViewUtils.dpToPx(2f, getContext()).toFloat())
        arcPaint.setColor(Color.parseColor("#fb525b"))
        arcPaint.setStyle(Paint.Style.STROKE)
        arcPaint.setStrokeCap(Paint.Cap.ROUND)
        arcPaint.setStrokeWidth(ViewUtils.dpToPx(3f, getContext()).toFloat())
        // Posted to the view's message queue, so the initial zero-progress animation starts after
        // construction.
        post { initProgress(DEFAULT_PROGRESS) }
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops further updates, so a detached view is no longer invalidated.
        if (angleAnimator != null) angleAnimator!!.cancel()
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (arcBounds != null) {
            canvas.drawArc(arcBounds!!, 270f, sweepAngle.toFloat(), false, arcPaint)
        }
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private fun initProgress(DEFAULT_PROGRESS: Int) {
        setAngleWithProgress(DEFAULT_PROGRESS)
    }

    fun setAngleWithProgress(progress: Int) {
        // Starting from the current sweep lets a new target continue from wherever an unfinished
        // animation stopped.
        val from = sweepAngle.toFloat()
        // Converts percent to degrees: 25 gives 90 and 100 gives a full circle. Values above 100
        // are not clamped.
        val to = progress * 360f / 100f
        if (angleAnimator != null) {
            angleAnimator!!.cancel()
        }

        // The animator and its listener are built only once, and later calls just change its
        // target values.
        if (angleAnimator == null) {
            angleAnimator = ValueAnimator.ofFloat(from, to)
            angleAnimator!!.setInterpolator(AccelerateDecelerateInterpolator())
            angleAnimator!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                val animatedAngle = animation.getAnimatedValue() as Float
                sweepAngle = animatedAngle.toDouble()
                invalidate()
            })
        } else {
            angleAnimator!!.setFloatValues(from, to)
        }
        angleAnimator!!.start()
    }

    companion object {
        const val DEFAULT_PROGRESS = 0
    }
}
