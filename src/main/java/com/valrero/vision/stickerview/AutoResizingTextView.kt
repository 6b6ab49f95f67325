package com.valrero.vision.stickerview

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import app.sticker2.BaseTextSticker

/**
 * The text view of a text sticker. Its text size can be fitted to the view's size: while the
 * sticker is resized from a corner (needToSelfResize), every size change fits the text to the new
 * bounds; resizeText fits it on demand. Fitting searches the largest size between 8sp and the
 * size the text had before the first fit whose laid-out lines fit the width and the height.
 */
class AutoResizingTextView : BaseTextSticker {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Set while the sticker is resized from a corner; size changes then refit the text. */
    var needToSelfResize = false

    /** The paint the text was last measured with while fitting. */
    var measurePaint: TextPaint? = null

    private var maxTextSize = 0f

    private val minTextSize: Float
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, resources.displayMetrics)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (needToSelfResize && (w != oldw || h != oldh)) {
            resizeText()
        }
    }

    /** Fits the text size to the view's current width and height. */
    fun resizeText() {
        val availableWidth = width - compoundPaddingLeft - compoundPaddingRight
        val availableHeight = height - compoundPaddingTop - compoundPaddingBottom
        val content = text?.toString() ?: ""
        if (availableWidth <= 0 || content.isEmpty()) return
        if (maxTextSize == 0f || textSize > maxTextSize && !needToSelfResize) {
            maxTextSize = textSize
        }
        val paint = TextPaint(getPaint())
        measurePaint = paint
        var low = minTextSize
        var high = if (needToSelfResize) maxOf(maxTextSize, availableHeight.toFloat()) else maxTextSize
        if (high < low) high = low
        // Binary search on the size, to half a pixel.
        while (high - low > 0.5f) {
            val mid = (low + high) / 2f
            if (fits(paint, content, mid, availableWidth, availableHeight)) low = mid else high = mid
        }
        paint.textSize = low
        setTextSize(TypedValue.COMPLEX_UNIT_PX, low)
    }

    /** The same fit, as the video editor calls it. */
    fun refitText() {
        resizeText()
    }

    /** The same fit, as the poster editor calls it after a size change. */
    fun adjustTextSize() {
        resizeText()
    }

    /** Lays the text out again after its effect or style changed, keeping the fitted size. */
    fun refreshText() {
        text = text
        requestLayout()
        invalidate()
    }

    /** Shows a text effect just set with setTextEffect: the text is laid out again (refreshText). */
    fun applyTextEffect() {
        refreshText()
    }

    /** Ends a curve-radius drag: the curved text takes its final height. */
    fun onSeekStop() {
        BaseTextSticker.onSeekStop(this)
    }

    /** The text can no longer be edited in place (it is edited through the edit dialog). */
    fun disableEditing() {
        isFocusable = false
        isFocusableInTouchMode = false
        isEnabled = false
        clearFocus()
    }

    private fun fits(paint: TextPaint, content: String, size: Float, width: Int, height: Int): Boolean {
        paint.textSize = size
        val layout = StaticLayout.Builder.obtain(content, 0, content.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
        // A word wider than the line must not be split over lines.
        for (word in content.split(Regex("\\s+"))) {
            if (paint.measureText(word) > width + 0.5f) return false
        }
        for (i in 0 until layout.lineCount) {
            if (layout.getLineWidth(i) > width + 0.5f) return false
        }
        return height <= 0 || layout.height <= height
    }
}
