package shapes

/**
 * How the three finder patterns ("eyes") of a QR code are drawn.
 */
enum class ShapeRegion {
    /** Drawn from the code's own modules, like the data. */
    SQUARE,

    /** Drawn with the chosen eye picture (RenderOption.eyeIcon) when there is one. */
    EYES,
}
