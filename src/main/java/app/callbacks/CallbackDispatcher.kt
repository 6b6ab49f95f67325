/*
 * Logs a failed update check under the InAppUpdate tag, with one message for kind 1 and another
 * for any other kind.
 */
package app.callbacks

import app.measurement.StringHelper

import com.google.android.gms.tasks.OnFailureListener

class CallbackDispatcher(val kind: Int) :  OnFailureListener {

    override fun onFailure(e : Exception) {
        when (kind) {
            1 -> StringHelper.logError("Failed to check for app update: ", e.message, "InAppUpdate")
            else -> StringHelper.logError("Failed to check update info on resume: ", e.message, "InAppUpdate")
        }
    }

}
