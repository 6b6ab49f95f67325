package drawing

import android.graphics.Bitmap

/**
 * Snapshots of the paint canvas, one per finished stroke, text or erase. PaintView draws the last
 * entry of undoBitmaps; undo moves that entry to redoBitmaps, redo moves it back, and a new stroke
 * recycles and clears redoBitmaps and recycles the oldest undo snapshots beyond MAX_UNDO.
 */
object StrokeHistory {
    /** Most undo snapshots kept; each is a full-size bitmap of the canvas. */
    const val MAX_UNDO = 10

    /** Snapshots that undo leaves: 1 once older ones are recycled, so their strokes stay shown. */
    @JvmField
    var floor = 0

    @JvmField
    val undoBitmaps = ArrayList<Bitmap>()

    @JvmField
    val redoBitmaps = ArrayList<Bitmap>()

    /** The undo snapshots under the name the toolbar's undo/redo uses. */
    val undoStack: ArrayList<Bitmap>
        get() = undoBitmaps

    /** The redo snapshots under the name the toolbar's undo/redo uses. */
    val redoStack: ArrayList<Bitmap>
        get() = redoBitmaps
}
