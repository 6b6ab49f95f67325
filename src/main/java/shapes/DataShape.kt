package shapes

/**
 * How the data modules of a QR code are drawn.
 */
enum class DataShape {
    /** Each dark module is a full square, so neighbouring modules join. */
    SQUARE,
}
