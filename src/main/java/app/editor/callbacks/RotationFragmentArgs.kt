/*
 * Holds the x and y rotation passed to the rotation screen and rebuilds them from a navigation
 * Bundle, where either missing key falls back to 0.0f.
 */
package app.editor.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class RotationFragmentArgs(val x: Float, val y: Float) : NavArgs {


    companion object {

        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): RotationFragmentArgs {
            // The class loader is set before any read, as is done for every Bundle read through
            // this generated pattern.
            bundle.setClassLoader(RotationFragmentArgs::class.java.getClassLoader())
            var x1: Float
            // containsKey is checked because getFloat alone would also return 0.0f and hide
            // whether the key was present.
            x1 = if (bundle.containsKey("x")) {
                bundle.getFloat("x")
            } else 0.0f
            var y1: Float
            y1 = if (bundle.containsKey("y")) {
                bundle.getFloat("y")
            } else 0.0f
            return RotationFragmentArgs(x1, y1)
        }
    }
}
