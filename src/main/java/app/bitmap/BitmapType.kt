/*
 * Tells a TypedBitmap consumer whether to draw the picture or clear its view.
 */
package app.bitmap

/**
 * What a [TypedBitmap] holds: a drawn picture, or nothing (the view showing it is cleared).
 */
enum class BitmapType {
    RENDERED,
    EMPTY,
}
