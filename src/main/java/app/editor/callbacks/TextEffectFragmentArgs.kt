/*
 * Holds the three arguments of the text effect screen and rebuilds them from a navigation Bundle.
 * In fromBundle, glowColor and glowWidth must be present. The effect value falls back to NORMAL
 * when absent but is rejected if stored as null. Equals and hashCode compare all three fields.
 */
package app.editor.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

class TextEffectFragmentArgs(
  public val glowColor: Int,
  public val glowWidth: Int,
  public val `effect`: String,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is TextEffectFragmentArgs) return false
    if (this.glowColor != other.glowColor) return false
    if (this.glowWidth != other.glowWidth) return false
    if (this.`effect` != other.`effect`) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = glowColor
    result = 31 * result + glowWidth
    result = 31 * result + `effect`.hashCode()
    return result
  }

  public override fun toString(): String =
      "TextEffectFragmentArgs(glowColor=${glowColor}, glowWidth=${glowWidth}, effect=${`effect`})"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TextEffectFragmentArgs {
      bundle.setClassLoader(TextEffectFragmentArgs::class.java.getClassLoader())
      val __effect : String?
      if (bundle.containsKey("effect")) {
        __effect = bundle.getString("effect")
        if (__effect == null) {
          throw IllegalArgumentException("Argument \"effect\" is marked as non-null but was passed a null value.")
        }
      } else {
        __effect = "NORMAL"
      }
      val __glowColor : Int
      // getInt would give 0 for a missing key, so presence is checked first to fail with a clear
      // message instead.
      if (bundle.containsKey("glowColor")) {
        __glowColor = bundle.getInt("glowColor")
      } else {
        throw IllegalArgumentException("Required argument \"glowColor\" is missing and does not have an android:defaultValue")
      }
      val __glowWidth : Int
      if (bundle.containsKey("glowWidth")) {
        __glowWidth = bundle.getInt("glowWidth")
      } else {
        throw IllegalArgumentException("Required argument \"glowWidth\" is missing and does not have an android:defaultValue")
      }
      return TextEffectFragmentArgs(__glowColor, __glowWidth,__effect)
    }
  }
}
