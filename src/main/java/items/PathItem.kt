package items

import android.graphics.Path

/**
 * One eraser path of the paint canvas; brush strokes add a placeholder with no path.
 */
class PathItem(
    val path: Path?,
)
