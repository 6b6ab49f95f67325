/*
 * Builds text-style screen arguments from a navigation Bundle.
 */
package app.editor.callbacks

import androidx.navigation.NavArgs
import android.os.Bundle

data class TextStyleFragmentArgs(
    val style: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TextStyleFragmentArgs {

            bundle.classLoader = TextStyleFragmentArgs::class.java.classLoader
            // The style key must exist or require throws IllegalArgumentException, though its
            // value may still be null.
            require(bundle.containsKey("style")) {
                "Required argument \"style\" is missing and does not have an android:defaultValue"
            }

            return TextStyleFragmentArgs(bundle.getString("style"))
        }
    }

}
