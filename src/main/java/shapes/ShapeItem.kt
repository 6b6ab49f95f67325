/*
 * Plain holder of two bitmaps, both null until set; shape reads shapeBitmap only.
 */
package shapes

import android.graphics.Bitmap

/** A picture shape of the video editor's shape list: the shape mask and its outline, from the assets. */
class ShapeItem {
    var shapeBitmap: Bitmap? = null
    var outlineBitmap: Bitmap? = null

    /** The mask a replaced picture is cut to. */
    val shape: Bitmap?
        get() = shapeBitmap
}
