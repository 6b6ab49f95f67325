package app.autocut

import android.util.Log
import android.widget.SeekBar
import androidx.preference.SeekBarPreference
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.otaliastudios.zoom.ZoomLayout

/**
 * type 0 brush size, 1 erase offset, 2 zoom (the SeekBarPreference branches are library internals,
 * moved to SeekBarListenerInternals.kt).
 */
class SeekBarListener(private val target: Any, private val type: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (type == 0) {
            // Do nothing for onStartTrackingTouch
        } else if (type == 1) {
            // Do nothing for onStartTrackingTouch
        } else if (type == 2) {
            // Do nothing for onStartTrackingTouch
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (type == 0) {
            // Do nothing for onStopTrackingTouch
        } else if (type == 1) {
            // Do nothing for onStopTrackingTouch
        } else if (type == 2) {
            // Do nothing for onStopTrackingTouch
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
                val engine = pactivity.bind.zoomLayout.engine
                // Progress 50 gives a factor of 1.5, applied as the absolute zoom level.
                val zoomFactor = (progress.toFloat() / 100) + 1.0f
                val currentZoom = engine.zoom
                engine.zoomTo(zoomFactor, false)
            }
            pactivity.ignoreZoomChange = false
        }
    }
}
