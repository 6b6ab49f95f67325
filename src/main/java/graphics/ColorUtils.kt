package graphics

import androidx.core.graphics.ColorUtils as AndroidColorUtils

/**
 * Colour helpers of the colour panels.
 */
object ColorUtils {
    /**
     * Mixes [color1] towards [color2]: a [ratio] of 0 gives [color1], 1 gives [color2].
     */
    @JvmStatic
    fun blendColors(ratio: Float, color1: Int, color2: Int): Int =
        AndroidColorUtils.blendARGB(color1, color2, ratio)

    /** [color] with its alpha set to [alpha] (0..255), e.g. 70 for the faint tint over a base image. */
    @JvmStatic
    fun adjustAlpha(color: Int, alpha: Int): Int =
        AndroidColorUtils.setAlphaComponent(color, alpha)
}
