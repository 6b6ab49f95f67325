/*
 * Rebuilds the two required colour arguments, textColor and gradientColor, from a Bundle, and
 * fails fast when either key is absent.
 */
package app.editor.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class TextColorFragmentArgs(
    val textColor: Int,
    val gradientColor: Int
) : NavArgs {

    companion object {
        /**
         * Lets Java callers call fromBundle as a static method.
         */
        @JvmStatic
        @Suppress("deprecation")
        fun fromBundle(bundle: Bundle) : TextColorFragmentArgs {
           bundle.classLoader = TextColorFragmentArgs::class.java.classLoader
           val __textColor : Int
           // The key check is needed because Bundle.getInt returns 0 for a missing key, which
           // would otherwise pass silently as a colour value.
           if (bundle.containsKey("textColor")) {
               __textColor = bundle.getInt("textColor")
           } else {
               throw IllegalArgumentException("Required argument \"textColor\" is missing and does not have an android:defaultValue")
           }
           val __gradientColor : Int
           if (bundle.containsKey("gradientColor")) {
               __gradientColor = bundle.getInt("gradientColor")
           } else {
               throw IllegalArgumentException("Required argument \"gradientColor\" is missing and does not have an android:defaultValue")
           }
            return TextColorFragmentArgs(__textColor, __gradientColor)
        }
    }
}
