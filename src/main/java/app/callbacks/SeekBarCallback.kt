/*
 * Connects a start-point seek bar to a TextEffectViewModel. One listener instance passes drag
 * start, every value change and drag end to the model's three callbacks, in the order the bar
 * reports them.
 */
package app.callbacks

import app.fonts.TextEffectViewModel
import com.brirevio.design.digital.businessadsmaker.widgets.seekbar.StartPointSeekBar

/**
 * Listener of the text effect panel's curve bar: a drag start runs the model's onShowCallback, each
 * value goes to its dispatchHandler as the sticker's curve progress, and the drag end runs
 * onHideCallback. The bar works on twice the sticker's progress (the panel sets it to progress * 2),
 * so the value is halved on the way back.
 */
class SeekBarCallback(private val model: TextEffectViewModel) : StartPointSeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(bar: StartPointSeekBar) {
        model.onShowCallback()
    }

    override fun onOnSeekBarValueChange(bar: StartPointSeekBar, value: Double) {
        // toInt truncates toward zero after halving. A bar value of 7.0 sends 3 and -7.0 sends -3,
        // so the half step of an odd bar value is lost.
        model.dispatchHandler((value / 2.0).toInt())
    }

    override fun onStopTrackingTouch(bar: StartPointSeekBar) {
        model.onHideCallback()
    }
}
