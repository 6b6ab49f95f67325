/*
 * Requests update info from Play Core when constructed and, on success, starts an update flow for
 * the activity with request code 500; a failed request is only logged. It also registers itself
 * for install state changes and calls completeUpdate when the status is 11. The type passed to the
 * flow is 1 when AppFlags.forceUpdate is set, otherwise 0.
 */
package app.ui

import app.measurement.StringHelper
import app.settings.AppFlags
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

import android.app.Activity
import android.content.IntentSender

class InAppUpdateManager(
    val activity: Activity
) : InstallStateUpdatedListener {

    val appUpdateManager: AppUpdateManager
    val requestCode: Int
    /**
     * Read when the info task succeeds, not when it is requested, and updated only after
     * startUpdateFlowForResult returns without throwing.
     */
    var lastResultCode: Int

    init {
        // The factory keeps one update component per process and uses the application context.
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        requestCode = 500
        lastResultCode = if (AppFlags.forceUpdate) 1 else 0
        appUpdateManager
                .appUpdateInfo
                .addOnSuccessListener { appUpdate ->
                    startUpdateFlow(appUpdate, lastResultCode)
                }
                .addOnFailureListener { e ->
                    StringHelper.logError("Failed to check for app update: ", e.message, "InAppUpdate")
                }
        appUpdateManager.registerListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == 11) {
            completeUpdate()
        }
    }

    fun completeUpdate() {
        // Without a bound install service the library fails the task with error -9; otherwise
        // the completion work runs on the service connection's handler.
        appUpdateManager.completeUpdate()
    }

    fun startUpdateFlow(updateInfo: AppUpdateInfo, resultCode: Int) {
        try {
            appUpdateManager.startUpdateFlowForResult(updateInfo, resultCode, activity, requestCode)
            lastResultCode = resultCode
        } catch (e: IntentSender.SendIntentException) {
            StringHelper.logError("Error starting update flow: ", e.message, "InAppUpdate")
        }
    }

}
