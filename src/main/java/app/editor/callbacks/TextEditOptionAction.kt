/*
 * Carries the eight text-format settings for the navigation action to the alignment screen:
 * actionId names the action, and arguments packs the values into a new Bundle on each read.
 * Equals, hashCode and toString treat the action as a value over all eight fields, so two actions
 * with the same settings compare equal.
 */
package app.editor.callbacks

import app.resources2.ResourceIds
import android.os.Bundle
import androidx.navigation.NavDirections

class TextEditOptionAction(
  val alignment: String,
  val `format`: String,
  val size: Float,
  val bold: Boolean,
  val italic: Boolean,
  val underline: Boolean,
  val numberlist: Boolean,
  val capital: Boolean,
) : NavDirections {
  override val actionId: Int = ResourceIds.action_textEditOptionFragment_to_alignmentFragment

  /** The eight values under the keys AlignmentFragmentArgs.fromBundle reads. */
  override val arguments: Bundle
    get() = Bundle().apply {
      putString("alignment", alignment)
      putString("format", `format`)
      putFloat("size", this@TextEditOptionAction.size)
      putBoolean("bold", bold)
      putBoolean("italic", italic)
      putBoolean("underline", underline)
      putBoolean("numberlist", numberlist)
      putBoolean("capital", capital)
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is TextEditOptionAction) return false
    if (this.alignment != other.alignment) return false
    if (this.`format` != other.`format`) return false
    // Floats are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
    // agrees with the Float hashCode used below.
    if (this.size.compareTo(other.size) != 0) return false
    if (this.bold != other.bold) return false
    if (this.italic != other.italic) return false
    if (this.underline != other.underline) return false
    if (this.numberlist != other.numberlist) return false
    if (this.capital != other.capital) return false
    return true
  }

  public override fun hashCode(): Int {
    // Combines all eight fields in declaration order with the 31 multiplier, so actions that are
    // equal always hash alike.
    var result = alignment.hashCode()
    result = 31 * result + format.hashCode()
    result = 31 * result + size.hashCode()
    result = 31 * result + bold.hashCode()
    result = 31 * result + italic.hashCode()
    result = 31 * result + underline.hashCode()
    result = 31 * result + numberlist.hashCode()
    result = 31 * result + capital.hashCode()
    return result
  }

  public override fun toString(): String =
      "ActionTextEditOptionFragmentToAlignmentFragment(alignment=${alignment}, format=${format}, size=${size}, bold=${bold}, italic=${italic}, underline=${underline}, numberlist=${numberlist}, capital=${capital})"
}
