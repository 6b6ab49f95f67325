/*
 * Rebuilds the alignment screen's navigation arguments from a Bundle. The two strings, alignment
 * and format, are required, and fromBundle throws IllegalArgumentException if either key is absent
 * or holds null. The six style values fall back to 0f or false when their key is missing, so a
 * caller only has to put the values that differ from those defaults.
 */
package app.editor.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlignmentFragmentArgs(
    val alignment: String, val format: String,
    val size: Float,
    val bold: Boolean,
    val italic: Boolean,
    val underline: Boolean,
    val numberlist: Boolean,
    val capital: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlignmentFragmentArgs {
            // The class loader is set before any read so the Bundle unparcels its contents with
            // this class's loader.
            bundle.setClassLoader(AlignmentFragmentArgs::class.java.classLoader)

            val size = if (bundle.containsKey("size")) bundle.getFloat("size") else 0f
            val bold = if (bundle.containsKey("bold")) bundle.getBoolean("bold") else false
            val italic = if (bundle.containsKey("italic")) bundle.getBoolean("italic") else false
            val underline =
                if (bundle.containsKey("underline")) bundle.getBoolean("underline") else false
            val numberlist =
                if (bundle.containsKey("numberlist")) bundle.getBoolean("numberlist") else false
            val capital = if (bundle.containsKey("capital")) bundle.getBoolean("capital") else false


            // Key presence and null are checked separately. A missing key and a key mapped to null
            // both throw, but with different messages, so the message shows which mistake the
            // caller made.
            if (!bundle.containsKey("alignment")) {
                throw IllegalArgumentException("Required argument \"alignment\" is missing and does not have an android:defaultValue")
            }
            val alignment = bundle.getString("alignment")
                ?: throw IllegalArgumentException("Argument \"alignment\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("format")) {
                throw IllegalArgumentException("Required argument \"format\" is missing and does not have an android:defaultValue")
            }

            val format = bundle.getString("format")
                ?: throw IllegalArgumentException("Argument \"format\" is marked as non-null but was passed a null value.")

            return AlignmentFragmentArgs(
                alignment,
                format,
                size,
                bold,
                italic,
                underline,
                numberlist,
                capital,
            )
        }
    }
}
