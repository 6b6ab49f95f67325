/*
 * Supplies a click listener whose handler returns without acting for every kind, since its when
 * has only an else branch. Attaching it makes a view clickable and has it consume taps.
 */
package app.callbacks3

import android.view.View

/**
 * Click listener of the poster editor's blocking layer (kind 0). The call site captures nothing,
 * so the click reaches no editor state: being clickable, the layer takes the taps that would
 * otherwise reach the canvas under it while it is shown.
 */
class ClickRunnable(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The layer only swallows the tap.
            else -> Unit
        }
    }
}
