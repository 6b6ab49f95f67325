/*
 * Reads the single anim integer from a navigation Bundle into AnimationFragmentArgs; when the key
 * is absent the value is 0, so fromBundle never throws for a missing argument.
 */
package app.editor.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class AnimationFragmentArgs(val anim: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AnimationFragmentArgs {
            bundle.setClassLoader(AnimationFragmentArgs::class.java.classLoader)

            val anim = if (bundle.containsKey("anim")) bundle.getInt("anim") else 0

            return AnimationFragmentArgs(anim)
        }
    }
}
