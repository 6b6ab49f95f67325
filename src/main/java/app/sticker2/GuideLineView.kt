/*
 * Transparent overlay view that draws alignment guides for a StickerView. On each draw it reads
 * the sticker view's guide flags, positions and paint, then draws a full-height vertical line and
 * a full-width horizontal line as each is enabled, plus one extra segment given through
 * setLineXArr. That segment is one-shot: setLineXArr stores it, marks it pending and invalidates,
 * and the next draw renders it and clears the flag. Clearing showOverlay suppresses everything for
 * a single frame.
 */
package app.sticker2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.valrero.vision.stickerview.StickerView

class GuideLineView(private val stickerView: StickerView, context: Context?) : View(context) {
    /**
     * Endpoints of the extra segment as x1, y1, x2, y2; onDraw reads indices 0 to 3, so a shorter
     * array throws.
     */
    private var lineCoords = FloatArray(4)
    private var hasPendingLine = false

    /** Cleared when a text sticker starts editing: the next redraw leaves the guides and the pending line out. */
    var showOverlay = true

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.TRANSPARENT)
        if (!showOverlay) {
            // One frame without lines; later redraws show the guides again.
            showOverlay = true
            hasPendingLine = false
            return
        }
        if (stickerView.showGuideX) {
            canvas.drawLine(
                stickerView.guideX,
                0f,
                stickerView.guideX,
                height.toFloat(),
                stickerView.guidePaint
            )
        }
        if (stickerView.showGuideY) {
            canvas.drawLine(
                0f,
                stickerView.guideY,
                width.toFloat(),
                stickerView.guideY,
                stickerView.guidePaint
            )
        }
        if (hasPendingLine) {
            canvas.drawLine(
                lineCoords.get(0),
                lineCoords.get(1),
                lineCoords.get(2),
                lineCoords.get(3),
                stickerView.guidePaint
            )
            hasPendingLine = false
        }
    }

    /**
     * The array is kept by reference, so changes the caller makes before the next draw show up in
     * the segment.
     */
    fun setLineXArr(arr: FloatArray) {
        lineCoords = arr
        hasPendingLine = true
        invalidate()
    }
}
