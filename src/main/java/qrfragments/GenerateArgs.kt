/*
 * Carries the one required text across navigation: toBundle writes it under "data" and fromBundle
 * reads it back, throwing IllegalArgumentException for a bundle without the key or with a null
 * value there.
 */
package qrfragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the QR generate screen: [content] is the text to encode, passed under "data" by
 * the home screen's action_homeFragment_to_generateFragment.
 */
data class GenerateArgs(val content: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("data", content) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenerateArgs {
            // Set before any read so the bundle unparcels with this class's loader.
            bundle.classLoader = GenerateArgs::class.java.classLoader
            require(bundle.containsKey("data")) { "Required argument \"data\" is missing and does not have an android:defaultValue" }
            val content = bundle.getString("data")
                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            return GenerateArgs(content)
        }
    }
}
