package items

import android.graphics.Paint
import android.graphics.Path

/**
 * One text drawn along a path on the paint canvas: the string, the path it follows and the paint
 * it was drawn with. Brush strokes add an empty placeholder so the lists stay one entry a stroke.
 */
class TextItem(
    val text: String,
    val path: Path?,
    val paint: Paint?,
)
