/*
 * A mutable 2D float point: plus builds a new point, while setPosition and copyFrom overwrite this
 * one in place.
 */
package app.animation

data class AbsolutePoint(
    var x: Float = 0f,
    var y: Float = 0f
) {
    operator fun plus(
        absolutePoint: AbsolutePoint
    ): AbsolutePoint =
        AbsolutePoint(x + absolutePoint.x, y + absolutePoint.y)
    fun setPosition(x: Float, y: Float) {
        this.x = x
        this.y = y
    }
    fun copyFrom(other: AbsolutePoint) {
        setPosition(other.x, other.y)
    }
}
