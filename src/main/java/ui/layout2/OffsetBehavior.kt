/*
 * Works out how far a node must move along each axis to reach its clamped or aligned position
 * inside its container, and the range an offset may take, from the bounds and container size of
 * the node returned by invokeFunction, the gravity bits and optional edge padding. computeOffset
 * does the core work; fillBounds and getOffsets both call it without padding, while the padding
 * path reads the placement's scale factor through the engine. getOffsets writes both axes into one
 * shared UpdateTarget that every call reuses.
 */
package ui.layout2

import app.actions.ActionHelper
import app.animation.ContainerHost
import app.animation.Placement
import app.animation.UpdateTarget
import app.animation.ValueGetter
import app.compat2.IdentityFunction
import app.measurement.TypedHolder

class OffsetBehavior(
    val engine: ContainerHost,
    valueGetter: ValueGetter,
) : TypedHolder(valueGetter) {
    var placement: Placement = Placement.DEFAULT
    var horizontalEnabled: Boolean = true
    var verticalEnabled: Boolean = true
    var gravity: Int = 51
    var snapEnabled: Boolean = true
    var clipEnabled: Boolean = true
    val offsets = UpdateTarget()

    companion object {
        init {
            // Runs once, when OffsetBehavior's class is first initialized.
            ActionHelper(OffsetBehavior::class.java.simpleName, 8)
        }

        fun alignFactor(containerSize: Float, gravity: Int, isHorizontal: Boolean): Float {
            // Masks gravity to the axis and returns the start position as a share of the free
            // space: alignFactor(400, 16, false) gives 16 and 112 = 16, so half, 200.
            return when (if (isHorizontal) gravity and 7 else gravity and 112) {
                0, 3, 48 -> 0.0f
                5, 80 -> containerSize
                1, 16 -> containerSize * 0.5f
                else -> 0.0f
            }
        }
    }

    fun computeOffset(isHorizontal: Boolean, isEdgeOffset: Boolean): Float {
        val node = invokeFunction()
        val boundsStart =
            if (isHorizontal) node.bounds.left.toFloat() else node.bounds.top.toFloat()
        val containerSize =
            if (isHorizontal) node.containerWidth else node.containerHeight
        val objectSize =
            if (isHorizontal) node.bounds.width().toFloat() else node.bounds.height().toFloat()
        val isSnapActive =
            if (isHorizontal) horizontalEnabled else verticalEnabled
        // Padding applies only when the axis flag is on and the caller asks for it, and it widens
        // the clamp range by that amount on both sides.
        val edgePadding =
            if (isSnapActive && isEdgeOffset) if (isHorizontal) getHorizontalPadding() else getVerticalPadding() else 0.0f
        // Maps the stored gravity bits to the flags understood by alignFactor.
        val gravityValue = if (isHorizontal) {
            // For default gravity 51, 51 and 0xf0 = 48 maps to 1, which alignFactor turns into
            // half the free space.
            when (gravity and 0xf0) {
                16 -> 3
                32 -> 5
                48 -> 1
                else -> 0
            }
        } else {
            // Keeps every bit except 0xf0; default 51 leaves 3, mapped to 16, again half.
            when (gravity and 0xf0.inv()) {
                0x01 -> 48
                0x02 -> 80
                0x03 -> 16
                else -> 0
            }
        }
        var maxLimit = 0.0f
        var minLimit: Float
        // Object fits: with no mapped gravity the start may range from 0 to the free space; with
        // one, both bounds collapse to the aligned spot, so container 500 and object 100 under
        // gravity 51 give 200.
        if (objectSize <= containerSize) {
            minLimit = containerSize - objectSize
            if (gravityValue != 0) {
                maxLimit = alignFactor(
                    minLimit,
                    gravityValue,
                    isHorizontal
                )
                minLimit = maxLimit
            }
        } else {
            // Object larger: the start may range from the negative overflow up to 0, so container
            // 300 and object 500 give -200 to 0.
            maxLimit = containerSize - objectSize
            minLimit = 0.0f
        }
        // maxLimit is the lower bound and minLimit the upper; padding is never negative, so the
        // range stays ordered and coerceIn cannot throw. The result is the move from the current
        // start, so start 50 clamped to 200 returns 150.
        val clampedStart = boundsStart.coerceIn(
            maxLimit - edgePadding,
            minLimit + edgePadding
        ) - boundsStart
        return clampedStart
    }

    fun fillBounds(isHorizontal: Boolean, output: OffsetBounds) {
        val node = invokeFunction()
        val boundsStart = (if (isHorizontal) node.bounds.left else node.bounds.top).toInt()
        val containerSize =
            (if (isHorizontal) node.containerWidth else node.containerHeight).toInt()
        val objectSize = (if (isHorizontal) node.bounds.width() else node.bounds.height()).toInt()
        val offset = computeOffset(isHorizontal, false).toInt()
        val gravityValue = if (isHorizontal) {
            gravity and 0xf0
        } else {
            gravity and 0xf0.inv()
        }
        // An oversized object may shift by up to its overflow, giving the same -200 to 0 range as
        // computeOffset.
        if (objectSize > containerSize) {
            output.min = -(objectSize - containerSize)
            output.max = 0
        } else when (gravityValue) {
            // For these masked values the full free range is allowed; any other value pins min and
            // max to the clamped start, so with gravity 51 start 50 plus offset 150 gives 200 for
            // both.
            0x44, 0x00, 0x40, 0x04 -> {
                val limit = containerSize - objectSize
                output.min = 0
                output.max = limit
            }

            else -> {
                val fixedValue = boundsStart + offset
                output.max = fixedValue
                output.min = fixedValue
            }
        }
        output.origin = boundsStart
        // Marks the axis as clipped whenever computeOffset had to move the start.
        output.clipped = offset != 0
    }

    /**
     * Writes into and returns the single offsets instance, so a result kept from an earlier call
     * changes on the next one.
     */
    fun getOffsets(): UpdateTarget {
        val x = computeOffset(true, false)
        val y = computeOffset(false, false)
        val barOffset = offsets
        barOffset.horizontal = x
        barOffset.vertical = y
        return barOffset
    }

    fun getHorizontalPadding(): Float {
        val value = (placement as IdentityFunction).scaleFactor(engine, true)
        // Turns any negative scale factor into 0, so the padding used in computeOffset is never
        // below zero.
        return if (value < 0.0f) value.coerceAtLeast(0.0f) else value
    }

    fun getVerticalPadding(): Float {
        val value = (placement as IdentityFunction).scaleFactor(engine, false)
        return if (value < 0.0f) value.coerceAtLeast(0.0f) else value
    }
}
