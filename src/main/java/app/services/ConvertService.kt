/*
 * Keeps a foreground service running for the length of one conversion. onStartCommand posts the
 * notification, enters the foreground and registers a receiver for progress broadcasts. The
 * receiver redraws the notification at each percentage. onDestroy unregisters the receiver and
 * removes the notification. A second start reuses the registered receiver and only refreshes the
 * file name and the notification.
 */
package app.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.brirevio.design.digital.businessadsmaker.R
import java.io.File

/**
 * Foreground service kept running while a picked video or GIF is converted (the editors start it
 * with the extras path and type = "convert" before they run the FFmpeg command, and stop it when
 * the command succeeds or fails). It shows an ongoing notification with the file's name and
 * follows the progress the converters broadcast ("com.crop.photo.image.resize.cut.tools" with the
 * extra "progress", 0 to 100). The conversion itself runs in the caller.
 */
class ConvertService : Service() {

    /**
     * Name part of the path from the last start, shown in the notification; it is empty when no
     * path extra was given.
     */
    private var fileName: String = ""

    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val progress = intent.getIntExtra("progress", -1)
            // A broadcast without the extra reads as -1 and is ignored, so only values of 0 or
            // more update the notification.
            if (progress >= 0) {
                notifyProgress(progress)
            }
        }
    }

    /**
     * Prevents a second registration when onStartCommand runs again, and prevents onDestroy from
     * unregistering a receiver that was never registered.
     */
    private var receiverRegistered = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val path = intent?.getStringExtra("path") ?: ""
        val type = intent?.getStringExtra("type") ?: ""
        fileName = if (path.isEmpty()) "" else File(path).name
        createChannel()
        val notification = buildNotification(0, type == "convert")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(
                this,
                progressReceiver,
                IntentFilter(PROGRESS_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            receiverRegistered = true
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(progressReceiver)
            receiverRegistered = false
        }
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun createChannel() {
        // Channels exist only from API 26, and creating a channel whose id already exists does not
        // add a second one, so every start may call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    /**
     * A progress of 0 shows an indeterminate bar, as at the start, while later values fill a bar
     * out of 100. setOnlyAlertOnce keeps the repeated updates from alerting again.
     */
    private fun buildNotification(progress: Int, converting: Boolean) =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(if (converting) "Converting $fileName" else fileName)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setProgress(100, progress, progress == 0)
            .build()

    private fun notifyProgress(progress: Int) {
        // From API 33, notify needs POST_NOTIFICATIONS; without it, updates are skipped and the
        // foreground notification keeps its last state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification(progress, true))
        }
    }

    companion object {
        /** Broadcast action the converters send their progress with. */
        const val PROGRESS_ACTION = "com.crop.photo.image.resize.cut.tools"
        private const val CHANNEL_ID = "convert_service"
        /**
         * startForeground and notify share this id, so each progress update replaces the
         * foreground notification instead of adding another one.
         */
        private const val NOTIFICATION_ID = 4040
    }
}
