/*
 * Copies a sticker's properties into the fragment's view model, or applies a picked font path,
 * depending on the slot an instance was built for. Instances act as plain one-argument functions:
 * slots 0 and 1 expect a StickerDataModel, and every other slot expects a nullable String. Both
 * sticker slots store the effect first, then read it back to hide or show ivVerticalSpace.
 */
package app.editor.callbacks

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment
import com.valrero.vision.stickerview.model.StickerDataModel
import app.utils2.hide
import app.utils2.log
import app.utils2.show

// Callbacks of TextEditOptionFragment; callbackIndex selects which one runs
class StickerUpdateAction(
    val fragment: TextEditOptionFragment,
    val callbackIndex: Int
) : (Any?) -> Any? {
    /**
     * Always returns Unit. Any index other than 0 or 1, negatives included, falls to the string
     * branch.
     */
    override fun invoke(param: Any?): Any? {
        when (callbackIndex) {
            0 -> {
                // A null or non-sticker argument makes this cast throw before any field is copied.
                val it = param as StickerDataModel
                Log.d(fragment.TAG, "onAttach: ${it.textSize} ${it.isBold} ${it.isUnderLine}")
                // Property and field names differ. textSize goes into alphaData truncated toward
                // zero, so 24.7 becomes 24, and isBold goes into shadowEnabledData. Branch 1 keeps
                // the same pairing.
                fragment.viewModel.alphaData.setValue(it.textSize.toInt())
                fragment.viewModel.textColorData.setValue(it.color)
                fragment.viewModel.alignmentData.setValue(it.align)
                fragment.viewModel.fontPathData.setValue(it.fontName)
                fragment.viewModel.shadowEnabledData.setValue(it.isBold)
                fragment.viewModel.underlineEnabledData.setValue(it.isItalic)
                fragment.viewModel.outlineEnabledData.setValue(it.isUnderLine)
                fragment.viewModel.boldEnabledData.setValue(it.isNumberList)
                fragment.viewModel.rotationData.setValue(it.rotateX)
                fragment.viewModel.spacingData.setValue(it.rotateY)
                fragment.viewModel.decorationData.setValue(it.format)
                fragment.viewModel.italicEnabledData.setValue(it.isCapital)
                fragment.viewModel.fontStyleData.setValue(it.textEffect)

                // Update UI based on textEffect
                if (fragment.viewModel.fontStyleData.getValue() == "CURVE") {
                    // Only the exact string CURVE hides it; null or any other effect shows it.
                    fragment.binding.ivVerticalSpace.hide()
                } else {
                    fragment.binding.ivVerticalSpace.show(true)
                }
            }
            1 -> {
                val it = param as StickerDataModel
                fragment.viewModel.alphaData.setValue(it.textSize.toInt())
                fragment.viewModel.textColorData.setValue(it.color)
                fragment.viewModel.alignmentData.setValue(it.align)
                fragment.viewModel.fontPathData.setValue(it.fontName)
                fragment.viewModel.decorationData.setValue(it.format)
                fragment.viewModel.shadowEnabledData.setValue(it.isBold)
                fragment.viewModel.outlineEnabledData.setValue(it.isUnderLine)
                fragment.viewModel.boldEnabledData.setValue(it.isNumberList)
                fragment.viewModel.decorationData.setValue(it.format)
                fragment.viewModel.italicEnabledData.setValue(it.isCapital)
                fragment.viewModel.underlineEnabledData.setValue(it.isItalic)
                fragment.viewModel.fontStyleData.setValue(it.textEffect)
                if (fragment.viewModel.fontStyleData.getValue() == "CURVE") {
                    fragment.binding.ivVerticalSpace.hide()
                } else {
                    fragment.binding.ivVerticalSpace.show(true)
                }
                // The visibility check above does not read rotation or spacing, so setting them
                // last leaves it unaffected.
                fragment.viewModel.rotationData.setValue(it.rotateX)
                fragment.viewModel.spacingData.setValue(it.rotateY)
            }
            else -> {
                // Null is accepted and skipped below, but a non-String argument still throws.
                val value = param as String?
                log("onItemClick1111: $value")
                if (value != null) {
                    // This write is posted rather than set, unlike every other write in this
                    // class.
                    fragment.viewModel.fontPathData.postValue(value)
                }
            }
        }
        return Unit
    }
}

// The fragment keeps its log tag in a private field.
private val TextEditOptionFragment.TAG: String get() = "TextEditOptionFragment"
