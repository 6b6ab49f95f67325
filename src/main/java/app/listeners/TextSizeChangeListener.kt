/*
 * Mirrors each value the user sets on the bar into an Int and a Float LiveData at once, and flags
 * drags in a Boolean LiveData.
 */
package app.listeners

import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData

/**
 * Seek bar listener of the text size panel: the user's value goes to [size] and, as a Float, to
 * [spacing] (the panel shows whichever its type needs); [state] is true while the finger is down.
 */
class TextSizeChangeListener(
    private val size: MutableLiveData<Int>,
    private val spacing: MutableLiveData<Float>,
    private val state: MutableLiveData<Boolean>,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
        // Values set from code are skipped, so putting a LiveData value back on the bar writes
        // nothing.
        if (!fromUser) return
        size.value = value
        // Both holders get the same number: 24 is stored as 24 and as 24.0.
        spacing.value = value.toFloat()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        state.value = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        state.value = false
    }
}
