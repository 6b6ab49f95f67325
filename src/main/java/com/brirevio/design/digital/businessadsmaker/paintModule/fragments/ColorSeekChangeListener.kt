/*
 * Turns each colour seek bar change into a colour choice: the colour is always stored in the
 * fragment's view model, then either handed to the host PaintMainActivity's colour tools or
 * painted as a rectangle fill behind the paint view found by id in the activity. Both branches
 * report the colour and the fragment's change flag under the "textColor" result key.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.fragments

import android.graphics.drawable.GradientDrawable
import app.config.AppConfig
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.colorseekbarmodule.ColorSeekBar
import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity

/**
 * Colour seek bar listener of the paint colour panel: like a swatch, the colour goes to the
 * activity's colour tools when the panel was opened for a colour, otherwise it fills the paint
 * view's background and marks a change. Kind is the panel's listener code.
 */
class ColorSeekChangeListener(
    private val fragment: ColorFragment,
    private val kind: Int,
) : ColorSeekBar.OnColorChangeListener {
    override fun onColorChangeListener(colorBarPosition: Int, alphaBarPosition: Int, color: Int) {
        fragment.paintViewModel.colorState.setColor(color)
        if (fragment.isFromColor) {
            (fragment.toolsListener as PaintMainActivity).applyColor(color)
            (fragment.toolsListener as PaintMainActivity).updateColor(color)
            // Here the change flag is passed on as it stands; only the background branch sets it.
            AppConfig.sendResult(fragment, Pair(color, fragment.hasChanges), "textColor")
        } else {
            val fill = GradientDrawable()
            fill.shape = GradientDrawable.RECTANGLE
            fill.setColor(color)
            fragment.requireActivity().findViewById<PaintView>(ResourceIds.mainPaintSection).background = fill
            // Set before the results go out, so the "textColor" pair below carries true.
            fragment.hasChanges = true
            AppConfig.sendResult(fragment, true, "anyChanges")
            AppConfig.sendResult(fragment, Pair(color, fragment.hasChanges), "textColor")
        }
    }
}
