/*
 * Holds the size, type and spacing values passed to the spacing screen and rebuilds them from a
 * navigation Bundle. Missing numbers default to 0 or 0.0f and a missing type defaults to "Text
 * Size".
 */
package app.editor.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class SpacingFragmentArgs(
    val size: Int,
    val type: String,
    val letterSpacing: Float,
    val lineSpacing: Float
) : NavArgs {


    companion object {

        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): SpacingFragmentArgs {
            bundle.setClassLoader(SpacingFragmentArgs::class.java.getClassLoader())
            var size1: Int
            // containsKey keeps the default explicit, since getInt would also yield 0 for an
            // absent key.
            size1 = if (bundle.containsKey("size")) {
                bundle.getInt("size")
            } else 0
            val type1: String?
            if (bundle.containsKey("type")) {
                // A present key whose value is null is rejected, while an absent key falls through
                // to the default below.
                type1 = bundle.getString("type")
                if (type1 == null) {
                    // Thrown so that the non-null type field can never hold null, even when the
                    // Bundle stores one explicitly.
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                // For example, a Bundle holding only size 40 gives (40, "Text Size", 0.0f, 0.0f).
                type1 = "Text Size"
            }
            var letterSpacing1: Float
            letterSpacing1 = if (bundle.containsKey("letterSpacing")) {
                bundle.getFloat("letterSpacing")
            } else 0.0f
            var lineSpacing1: Float
            lineSpacing1 = if (bundle.containsKey("lineSpacing")) {
                bundle.getFloat("lineSpacing")
            } else 0.0f
            return SpacingFragmentArgs(size1, type1, letterSpacing1, lineSpacing1)
        }
    }
}
