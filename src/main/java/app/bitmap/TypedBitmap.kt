package app.bitmap

import android.graphics.Bitmap

/**
 * A bitmap paired with its type.
 */
class TypedBitmap(
    val bitmap: Bitmap?,
    val type: BitmapType,
)
