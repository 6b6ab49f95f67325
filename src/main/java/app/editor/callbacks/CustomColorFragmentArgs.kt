/*
 * Reads the selectedColor integer from a navigation Bundle into CustomColorFragmentArgs, using 0
 * when the key is absent, so building these arguments never fails on a missing color.
 */
package app.editor.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class CustomColorFragmentArgs(val selectedColor: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomColorFragmentArgs {
            bundle.setClassLoader(CustomColorFragmentArgs::class.java.classLoader)

            val selectedColor =
                if (bundle.containsKey("selectedColor")) bundle.getInt("selectedColor") else 0

            return CustomColorFragmentArgs(selectedColor)
        }
    }
}
