/*
 * Checks install status first, so a finished download is installed even when an update flow is
 * also reported in progress. Any other state, such as an update available but not started, does
 * nothing here; kind is not read.
 */
package update

import app.ui.InAppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The update info the home screen asks for on every resume (app.callbacks3.ActivityLifecycleObserver,
 * kind 1): an update downloaded in the background is installed, and an update flow the app had
 * started is taken up again.
 */
class UpdateInfoCallback(private val manager: InAppUpdateManager, private val kind: Int) : (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.completeUpdate()
        } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            manager.startUpdateFlow(info, manager.lastResultCode)
        }
    }
}
