/*
 * A Runnable that enables the paint screen's back button again when it runs.
 */
package paint

import app.ui.editor.PaintEditorBinding

/**
 * Posted by ClickAction kind 5 one second after the paint screen's back press: enables the back
 * button (buttonOne, btnActionBack) again, which the click disabled against repeated taps.
 */
class StickerDeleteCallback(private val binding: PaintEditorBinding, private val kind: Int) : Runnable {
    override fun run() {
        // It only enables the button; the one-second delay is set by whoever posts it.
        binding.buttonOne.isEnabled = true
    }
}
