// Out of the build: the branches of SeekBarListener for any type other than 0, 1 and 2 are
// androidx.preference.SeekBarPreference's own seek-bar listener (R8 merged it into this class). They
// use the preference's package-private fields (mTrackingTouch, mMin, mSeekBarValue,
// mUpdatesContinuously, syncValueInternal); the preference library does this work itself, and no
// app code builds a SeekBarListener around a SeekBarPreference.
package app.autocut

import android.util.Log
import android.widget.SeekBar
import androidx.preference.SeekBarPreference

/**
 * Every method casts target to SeekBarPreference, so any other target throws ClassCastException on
 * the first callback.
 */
class SeekBarListenerInternals(private val target: Any) {
    fun onStartTrackingTouch(seekBar: SeekBar) {
            val preference = target as SeekBarPreference
            // Set while the finger is down, so onProgressChanged holds back syncing unless
            // mUpdatesContinuously is set.
            preference.mTrackingTouch = true
    }

    fun onStopTrackingTouch(seekBar: SeekBar) {
            val preference = target as SeekBarPreference
            // Cleared before the comparison, so once the finger is up, later progress changes from
            // the user sync at once.
            preference.mTrackingTouch = false
            val newProgress: Int = seekBar.progress
            // The bar starts at zero, so mMin is added back; with mMin 10 and progress 5 the value
            // is 15.
            val adjustNewProgress: Int = preference.mMin
            val currentValue: Int = newProgress + adjustNewProgress
            // Syncs only on a real change, avoiding redundant preference writes on release.
            if (currentValue != preference.mSeekBarValue) {
                preference.syncValueInternal(seekBar)
            }
    }

    fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            val sbPreference = target as SeekBarPreference
            // While dragging, values sync only if mUpdatesContinuously is set; otherwise they wait
            // for release.
            if (fromUser && (sbPreference.mUpdatesContinuously || !sbPreference.mTrackingTouch)) {
                sbPreference.syncValueInternal(seekBar)
            } else {
                val minValue: Int = sbPreference.mMin
            }
    }
}
