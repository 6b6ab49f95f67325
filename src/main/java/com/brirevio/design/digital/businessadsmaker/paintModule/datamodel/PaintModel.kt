/*
 * A plain settings holder whose only logic is the size fallback in drawingScaledSize and the alias
 * properties, each forwarding to one backing field. Observers see a change only when the whole
 * object is written back into the live data, as setBrushColor in the paint screen does.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.datamodel

import android.graphics.Color
import android.graphics.Typeface
import brush.Brush

/**
 * The paint screen's settings, held in BrushViewModel's live data and applied to PaintView by
 * PaintViewModelObserver: the active brush and its colour, alpha and size, the text brush (string,
 * colour, size, opacity, typeface), the eraser, and which of them a touch uses (brushType).
 *
 * The panels name some settings differently; those names are kept as properties that read and
 * write the same value (mode = brushType, color = drawingColor, strokeWidth = textColor,
 * typeface = textTypeface, sampleText/text = texts, alpha = drawingAlpha, opacity = textAlpha,
 * textSize = brushSize, eraserWidth = eraserSize, sizeRatio = drawingScaledSize, paintIndex = index).
 */
class PaintModel {
    /** The brush a stroke is painted with; set by the brush loader before the first observer runs. */
    lateinit var brush: Brush

    /** The eraser brush loaded beside the painting brush. */
    var eraser: Brush? = null

    /**
     * A new model paints with the brush until a mode setter changes it.
     */
    var brushType: BrushType = BrushType.BRUSH

    /** Brush colour (ARGB). */
    var drawingColor: Int = Color.BLACK

    /** Alpha of a whole brush stroke, 0 to 1. */
    var drawingAlpha: Float = 1f

    /** Brush flow as a fraction: 25 % becomes 0.25. */
    var brushFlow: Float = 1f

    /**
     * -1 marks no size chosen; any value from 0 up, 0 included, counts as chosen.
     */
    private var scaledSize: Float = -1f

    /**
     * Brush size as a fraction of the brush's min..max range. Until a size is chosen it is the
     * fraction of the brush's own default size.
     */
    var drawingScaledSize: Float
        get() {
            // Before the brush is loaded this returns 0, as -1 coerced up to 0 is 0; a negative
            // value set later also counts as unset.
            if (scaledSize >= 0f || !::brush.isInitialized) return scaledSize.coerceAtLeast(0f)
            val range = brush.maxSize - brush.minSize
            // Example: min 10, max 110 and size 60 give (60 − 10) / 100 = 0.5; equal min and max
            // give 0 instead of a division by zero.
            return if (range == 0f) 0f else (brush.size - brush.minSize) / range
        }
        set(value) {
            scaledSize = value
        }

    /** Largest stroke width and the scale the loader starts with. */
    var maxWidth: Float = 100f
    var scale: Float = 1f

    /** Text brush: string drawn along the finger path, its colour, opacity (0 to 1) and size. */
    var texts: String = "Hello"
    var textColor: Int = Color.BLACK
    var textAlpha: Float = 1f
    var brushSize: Int = 70
    var textTypeface: Typeface = Typeface.DEFAULT
    /**
     * Kept beside textTypeface; nothing here keeps the two in step.
     */
    var fontName: String = "DEFAULT"

    /** Position picked in the text brush's opacity list. */
    var index: Int = 0

    /** Eraser stroke width and opacity (0 to 1). */
    var eraserSize: Float = 80f
    var eraserOpacity: Float = 1f

    var mode: BrushType
        get() = brushType
        set(value) {
            brushType = value
        }

    var color: Int
        get() = drawingColor
        set(value) {
            drawingColor = value
        }

    /** The text colour under the name the loader and the stroke setter use. */
    var strokeWidth: Int
        get() = textColor
        set(value) {
            textColor = value
        }

    var typeface: Typeface
        get() = textTypeface
        set(value) {
            textTypeface = value
        }

    var sampleText: String
        get() = texts
        set(value) {
            texts = value
        }

    var text: String
        get() = texts
        set(value) {
            texts = value
        }

    var alpha: Float
        get() = drawingAlpha
        set(value) {
            drawingAlpha = value
        }

    var opacity: Float
        get() = textAlpha
        set(value) {
            textAlpha = value
        }

    var textSize: Float
        get() = brushSize.toFloat()
        set(value) {
            // toInt truncates toward zero: 42.9f is stored as 42, and -0.5f as 0.
            brushSize = value.toInt()
        }

    var eraserWidth: Float
        get() = eraserSize
        set(value) {
            eraserSize = value
        }

    /**
     * Read-only: panels read the size fraction under this name but set it through
     * drawingScaledSize.
     */
    val sizeRatio: Float
        get() = drawingScaledSize

    /**
     * Read-only Float copy of index; set index itself.
     */
    val paintIndex: Float
        get() = index.toFloat()
}
