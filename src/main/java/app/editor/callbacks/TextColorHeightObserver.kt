/*
 * Applies a colour picked on the text colour screen to the current sticker, then resets the
 * heights of the two colour rows. A non-zero height fixes both rows to it. Zero lets them wrap and
 * posts TextColorRunnable jobs that record the measured height after layout.
 */
package app.editor.callbacks

import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.valrero.vision.stickerview.OnStickerOperations
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextColorFragment
import androidx.core.graphics.ColorUtils

class TextColorHeightObserver(
    private val fragment: TextColorFragment,
    private val height: Int
) : Observer<Int> {
    override fun onChanged(value: Int) {
        val color = value
        if (fragment.mStickerCallback.currentSticker.isBackgroundMode()) {
            // In background mode the colour goes through setAlphaComponent with 70 before reaching the
            // callback; text mode passes it raw through the host context.
            fragment.mStickerCallback.onSpacingChanged(ColorUtils.setAlphaComponent(color, 70))
        } else {
            (fragment.requireContext() as OnStickerOperations).onSpacingChanged(color)
        }
        fragment.selectedColor = color
        fragment.isUpdating = true
        // isUpdating is true only for this synchronous block; the posted runnables run later,
        // after it is false again.
        fragment.binding.recyclerOne.layoutParams.height = if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height
        fragment.binding.recyclerOne.requestLayout()
        fragment.binding.recyclerTwo.layoutParams.height = if (height != 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
        fragment.binding.recyclerTwo.requestLayout()
        fragment.binding.recyclerOne.post(TextColorRunnable(height, fragment, 2))
        fragment.binding.recyclerTwo.post(TextColorRunnable(height, fragment, 3))
        fragment.isUpdating = false
    }
}
