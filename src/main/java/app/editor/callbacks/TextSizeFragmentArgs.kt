/*
 * Builds text-size screen arguments from a navigation Bundle, using defaults for any missing key.
 */
package app.editor.callbacks

import androidx.navigation.NavArgs
import android.os.Bundle

data class TextSizeFragmentArgs(
    val size: Int,
    val type: String,
    val letterSpacing: Float,
    val lineSpacing: Float
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TextSizeFragmentArgs {
            bundle.classLoader = TextSizeFragmentArgs::class.java.classLoader
            // A missing key gives 0 here, and both spacing values likewise default to 0f.
            val size = if (bundle.containsKey("size")) bundle.getInt("size") else 0
            val type = if (bundle.containsKey("type")) {
                // type must not be null: a key that is present with a null value throws
                // IllegalArgumentException, while an absent key falls back to the default below.
                bundle.getString("type") ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else "Text Size"
            val letterSpacing = if (bundle.containsKey("letterSpacing")) bundle.getFloat("letterSpacing") else 0f
            val lineSpacing = if (bundle.containsKey("lineSpacing")) bundle.getFloat("lineSpacing") else 0f
            return TextSizeFragmentArgs(size, type, letterSpacing, lineSpacing)
        }
    }
}
