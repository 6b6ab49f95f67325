/*
 * Writes seek bar values and drag state into two LiveData holders, and the type written is chosen
 * at run time from what each holder already holds. Progress keeps its type: an Int stays an Int,
 * and anything else, null included, becomes a Float. State is a String or a Boolean by the same
 * check. Callbacks arrive on the main thread, where setValue is allowed.
 */
package app.listeners

import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData

/**
 * Seek bar listener of the editor's option panels (rotation, spacing, text effect): a change made
 * by the user is written to [progress] (as a Float, or as an Int where the panel keeps Int values),
 * and [state] tells the panel that a drag is running: a Boolean state is true while the finger is
 * down, a text state holds the dragged bar's kind ("0" to "3") while the finger is down and "" after.
 */
class ProgressChangeListener(
    private val progress: MutableLiveData<*>,
    private val state: MutableLiveData<*>,
    private val kind: Int,
) : SeekBar.OnSeekBarChangeListener {

    @Suppress("UNCHECKED_CAST")
    override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
        // Changes not made by the user are ignored, so setting the bar from code does not write
        // back into progress.
        if (!fromUser) return
        val target = progress as MutableLiveData<Any?>
        target.value = if (target.value is Int) value else value.toFloat()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        mark(true)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        mark(false)
    }

    @Suppress("UNCHECKED_CAST")
    private fun mark(dragging: Boolean) {
        val target = state as MutableLiveData<Any?>
        // A state that holds null or any non-String gets a Boolean. A text state must therefore
        // start with a String to get the kind marks, and for kind 2 a drag writes "2" and then a
        // blank value.
        target.value = if (target.value is String) (if (dragging) kind.toString() else "") else dragging
    }
}
