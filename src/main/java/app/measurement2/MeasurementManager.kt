package app.measurement2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import P0.a
import T0.d_2
import w5.n_2

abstract class MeasurementManager {
    /**
     * Registers an attribution source, optionally tied to the input event that produced it.
     *
     * @param attributionSource The attribution exposure source.
     * @param inputEvent The user input event, if any.
     */
    abstract fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): n_2

    companion object {
        /**
         * Returns null unless the device reports AdServices version 5 or higher. Below API 30 the
         * version is treated as 0, so those devices always get null.
         */
        fun create(context: Context): MeasurementManagerImpl? {
            Log.d(
                "MeasurementManager",
                "AdServicesInfo.version=" + (if (Build.VERSION.SDK_INT >= 30) a.a.a() else 0)
            )
            val version = if (Build.VERSION.SDK_INT >= 30) a.a.a() else 0
            return if (version >= 5) MeasurementManagerImpl(d_2(context)) else null
        }
    }
}
