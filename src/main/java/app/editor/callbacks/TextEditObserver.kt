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
    override fun onChanged(value: Any?) {
        // Each index expects a specific value type (Float for 0 and 1, Boolean for 2 to 5 and
        // else, String for 6, 8 and 9, Int for 7); a mismatch throws ClassCastException.
        when (index) {
            0 -> {
                val newValue = value as Float?
                Log.d(fragment.TAG, "onViewCreated: 3dx $newValue")
                fragment.viewModel.rotationData.k(newValue)
                // Every branch ends by calling setLocked(true), so any observed change locks the
                // sticker.
                fragment.stickerCallback.setLocked(true)
            }
            1 -> {
                val newValue = value as Float?
                Log.d(fragment.TAG, "onViewCreated: 3dy $newValue")
                fragment.viewModel.spacingData.k(newValue)
                fragment.stickerCallback.setLocked(true)
            }
            2 -> {
                val newValue = value as Boolean?
                fragment.viewModel.italicEnabledData.k(newValue)
                fragment.stickerCallback.setLocked(true)
            }
            3 -> {
                val newValue = value as Boolean?
                fragment.viewModel.outlineEnabledData.k(newValue)
                fragment.stickerCallback.setLocked(true)
            }
            4 -> {
                val newValue = value as Boolean?
                fragment.viewModel.shadowEnabledData.k(newValue)
                fragment.stickerCallback.setLocked(true)
            }
            5 -> {
                val newValue = value as Boolean?
                fragment.viewModel.underlineEnabledData.k(newValue)
                fragment.stickerCallback.setLocked(true)
            }
            6 -> {
                val newValue = value as String?
                try {
                    Log.d(fragment.TAG, "onViewCreated: textEffect $newValue")
                    fragment.viewModel.fontStyleData.k(newValue)
                    if (fragment.viewModel.fontStyleData.d() == "CURVE") {
                        fragment.binding.ivVerticalSpace.hide()
                    } else {
                        fragment.binding.ivVerticalSpace.show(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment.stickerCallback.setLocked(true)
            }
            7 -> {
                val colorValue = value as Int?
                (fragment.requireContext() as StickerEditorCallback).onSpacingChanged(colorValue!!)
                fragment.viewModel.textColorData.k(colorValue)
                Log.d(fragment.TAG, "onViewCreated: TempColor")
                fragment.stickerCallback.setLocked(true)
            }
            8 -> {
                val newValue = value as String?
                fragment.viewModel.alignmentData.k(newValue)
                fragment.stickerCallback.setLocked(true)
            }
            9 -> {
                val newValue = value as String?
                fragment.viewModel.decorationData.k(newValue)
                fragment.stickerCallback.setLocked(true)
            }
            else -> {
                // Every index above 9 falls here and is treated as the bold flag.
                val newValue = value as Boolean?
                fragment.viewModel.boldEnabledData.k(newValue)
                fragment.stickerCallback.setLocked(true)
            }
        }
    }
}
