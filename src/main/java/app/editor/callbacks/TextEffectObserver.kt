/*
 * Acts on an observed value for the text effect fragment by kind: 0 takes a glow colour, 1 takes a
 * colour palette and any other kind takes a stroke width. Each branch writes into the fragment's
 * fields and view model states, then refreshes the sticker view or list items. Each branch casts
 * the value unchecked, so its type must match the kind.
 */
package app.editor.callbacks

import android.graphics.Color
import android.util.Log
import androidx.lifecycle.Observer
import app.config.AppConfig
import app.resources2.StringIds
import com.valrero.vision.stickerview.OnStickerOperations
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEffectFragment

class TextEffectObserver(val fragment: TextEffectFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val color = t as Int?
                val callback = fragment.requireContext() as OnStickerOperations
                callback.onSpacingChanged(color!!)
                fragment.textColor = color
                AppConfig.applyColor(fragment, color, fragment.getString(StringIds.tempcolor))
                fragment.currentEffect = "GLOW"
                fragment.viewModel.effectName = "GLOW"
                // The position is looked up after effectName becomes GLOW, giving -1 if
                // effectNames lacks that entry.
                fragment.viewModel.getColorState().selectedPosition = fragment.effectNames.indexOf(fragment.viewModel.effectName)
                ViewUtils.show(fragment.binding.mClGlow)
                fragment.viewModel.getColorState().setItems(fragment.effectNames)
                Log.d("TAG", "onViewCreated:getNavigationResult " + fragment.viewModel.effectName)
            }
            1 -> {
                val colorList = t as List<Int>?
                fragment.colorList.clear()
                fragment.colorList.addAll(colorList!!)
                // keep white as the first two entries
                if (Color.parseColor("#ffffff") != fragment.colorList.get(0)) {
                    fragment.colorList.remove(0)
                    fragment.colorList.add(0, Color.parseColor("#ffffff"))
                }
                if (fragment.colorList.get(1) != Color.parseColor("#ffffff")) {
                    fragment.colorList.add(1, Color.parseColor("#ffffff"))
                }
                // temp is the text colour's index in the palette, or -1 if it is absent, in which
                // case the else branch passes -1 on.
                val temp = fragment.colorList.indexOfFirst { it == fragment.textColor }
                if(temp == 0){
                    // For index 0, position 3 is chosen only when a sticker is selected and its
                    // view or paint is missing; otherwise the selection is left as it was.
                    if(fragment.mStickerCallback.getCurrentSticker().isStickerSelected()) {
                        val paint = fragment.mStickerCallback.getCurrentSticker().getStickerView()?.paint
                        if (paint == null) {
                            fragment.viewModel.getStyleState().selectPosition(3)
                        }
                    }
                }
                else {
                    fragment.viewModel.getStyleState().selectPosition(temp)
                }
                fragment.viewModel.getStyleState().setItems(fragment.colorList)
            }
            else -> {
                val stokeValue = t as Float
                // Widths at or below 5 are raised to 5, e.g. 2.5 becomes 5 while 7.0 stays 7.0.
                if (stokeValue <= 5f) {
                    val view = fragment.mStickerCallback.getCurrentSticker().getStickerView()
                    view?.mStokeWidth = 5f
                } else {
                    val view = fragment.mStickerCallback.getCurrentSticker().getStickerView()
                    view?.mStokeWidth = stokeValue
                }
                fragment.mStickerCallback.getCurrentSticker().getStickerView()?.invalidate()
            }
        }
    }
}
