package app.autocut

import android.util.Log
import android.widget.SeekBar
import androidx.preference.SeekBarPreference
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.otaliastudios.zoom.ZoomLayout

/**
 * type 0 brush size, 1 erase offset, 2 zoom, anything else a SeekBarPreference.
 */
class SeekBarListener(private val target: Any, private val type: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (type == 0) {
            // Do nothing for onStartTrackingTouch
        } else if (type == 1) {
            // Do nothing for onStartTrackingTouch
        } else if (type == 2) {
            // Do nothing for onStartTrackingTouch
        } else {
            val preference = target as SeekBarPreference
            preference.mTrackingTouch = true
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (type == 0) {
            // Do nothing for onStopTrackingTouch
        } else if (type == 1) {
            // Do nothing for onStopTrackingTouch
        } else if (type == 2) {
            // Do nothing for onStopTrackingTouch
        } else {
            val preference = target as SeekBarPreference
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
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (type == 0) {
            val changeBgActivity = target as FreeHandCropNewActivity
            if (changeBgActivity.cropView != null) {
                val progress2 = seekBar.progress
                Log.d("EditImageActivity", "onProgressChanged: $progress2")
                changeBgActivity.cropView!!.setBrushSize(seekBar.progress)
            }
        } else if (type == 1) {
            (target as FreeHandCropNewActivity).cropView!!.setEraseOffset(seekBar.progress)
        } else if (type == 2) {
            Log.d("EditImageActivity", "onProgressChanged: $progress")
            val pactivity = target as FreeHandCropNewActivity
            // ignoreZoomChange suppresses one programmatic update and is cleared afterwards either
            // way.
            if (!pactivity.ignoreZoomChange) {
                val engine = (pactivity.getZoomBinding().contentView as ZoomLayout).engine
                // Progress 50 gives a factor of 1.5, applied to the current zoom, so repeated
                // events compound the zoom.
                val zoomFactor = (progress.toFloat() / 100) + 1.0f
                val currentZoom = engine.h.d
                engine.c(zoomFactor * currentZoom, false)
            }
            pactivity.ignoreZoomChange = false
        } else {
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
}
