/*
 * Turns observed values into writes on the fragment's view model, with one observer instance per
 * index. Each branch casts the untyped value to the type that index expects and stores it in one
 * view-model field. Every branch then ends by calling setLocked(true) on the fragment's sticker
 * callback. Index 6 also updates ivVerticalSpace visibility, and index 7 first forwards the colour
 * to the hosting context.
 */
package app.editor.callbacks

import android.util.Log
import androidx.lifecycle.Observer
import app.sticker2.StickerEditorCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment
import app.utils2.hide
import app.utils2.show

// Observers of TextEditOptionFragment; index selects which one runs
class TextEditObserver(
    val fragment: TextEditOptionFragment,
    val index: Int
) : Observer<Any?> {
    /**
     * Any index above 9 or below 0 lands in the Boolean branch, which writes boldEnabledData.
     */
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                // Nullable casts let null through into the view model, while a value of the wrong
                // type throws ClassCastException.
                val newValue = value as Float?
                Log.d(fragment.TAG, "onViewCreated: 3dx $newValue")
                fragment.viewModel.rotationData.setValue(newValue)
                fragment.mStickerCallback.setLocked(true)
            }
            1 -> {
                val newValue = value as Float?
                Log.d(fragment.TAG, "onViewCreated: 3dy $newValue")
                fragment.viewModel.spacingData.setValue(newValue)
                fragment.mStickerCallback.setLocked(true)
            }
            2 -> {
                val newValue = value as Boolean?
                fragment.viewModel.italicEnabledData.setValue(newValue)
                fragment.mStickerCallback.setLocked(true)
            }
            3 -> {
                val newValue = value as Boolean?
                fragment.viewModel.outlineEnabledData.setValue(newValue)
                fragment.mStickerCallback.setLocked(true)
            }
            4 -> {
                val newValue = value as Boolean?
                fragment.viewModel.shadowEnabledData.setValue(newValue)
                fragment.mStickerCallback.setLocked(true)
            }
            5 -> {
                val newValue = value as Boolean?
                fragment.viewModel.underlineEnabledData.setValue(newValue)
                fragment.mStickerCallback.setLocked(true)
            }
            6 -> {
                val newValue = value as String?
                try {
                    Log.d(fragment.TAG, "onViewCreated: textEffect $newValue")
                    fragment.viewModel.fontStyleData.setValue(newValue)
                    if (fragment.viewModel.fontStyleData.getValue() == "CURVE") {
                        fragment.binding.ivVerticalSpace.hide()
                    } else {
                        fragment.binding.ivVerticalSpace.show(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment.mStickerCallback.setLocked(true)
            }
            7 -> {
                // The !! throws NullPointerException for a null colour before anything is stored.
                // requireContext throws if the fragment is detached, and the cast throws unless
                // the host context implements StickerEditorCallback.
                val colorValue = value as Int?
                (fragment.requireContext() as StickerEditorCallback).onSpacingChanged(colorValue!!)
                // The view model is updated only after the host has been notified.
                fragment.viewModel.textColorData.setValue(colorValue)
                Log.d(fragment.TAG, "onViewCreated: TempColor")
                fragment.mStickerCallback.setLocked(true)
            }
            8 -> {
                val newValue = value as String?
                fragment.viewModel.alignmentData.setValue(newValue)
                fragment.mStickerCallback.setLocked(true)
            }
            9 -> {
                val newValue = value as String?
                fragment.viewModel.decorationData.setValue(newValue)
                fragment.mStickerCallback.setLocked(true)
            }
            else -> {
                val newValue = value as Boolean?
                fragment.viewModel.boldEnabledData.setValue(newValue)
                fragment.mStickerCallback.setLocked(true)
            }
        }
    }
}

// The fragment keeps its log tag in a private field.
private val TextEditOptionFragment.TAG: String get() = "TextEditOptionFragment"
