package app.progress

/**
 * The pair a list adapter keeps as its listener: kind 9 is the image picker's media grid, with
 * the picker's binding (first) and the picker activity (second).
 */
class CallbackPair(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
)
