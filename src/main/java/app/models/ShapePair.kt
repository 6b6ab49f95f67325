package app.models

import android.graphics.Bitmap

/**
 * One shape of the shape screen: its outline (assets/unfill_shape, shown in the list and the
 * preview) and its filled form (assets/fill_shape, the mask the image is cut to).
 */
class ShapePair {
    var unfilled: Bitmap? = null
    var filled: Bitmap? = null

    /** The mask the picked image is cut to. */
    val shape: Bitmap?
        get() = filled
    val bitmap: Bitmap?
        get() = filled

    /** The outline shown for the shape. */
    val preview: Bitmap?
        get() = unfilled
}
