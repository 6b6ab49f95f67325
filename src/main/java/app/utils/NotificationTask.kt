package app.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.resources2.DrawableIds
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.utility.MyFirebaseMessagingService
import messaging.NotificationContentSource

class NotificationTask(
    private val dataSource: NotificationContentSource,
    private val service: MyFirebaseMessagingService
) {

    /**
     * Posts a notification, if the data source holds one, that opens the screen named by the service.
     */
    fun run() {
        // Nothing is posted when content() returns null.
        val notificationValue = dataSource.content() ?: return
        
        Log.wtf("FATZ", "Send NotificationValue: ${service.activityName}")

        // 1. Determine which activity to open when the user taps the notification
        val activityClass = when (service.activityName) {
            "HomeOpen", "VideoOpen" -> MainActivity::class.java
            "SettingActivity" -> SettingActivity::class.java
            "LanguageActivity" -> FirstLanguageAct::class.java
            "LogoDetailAct" -> LogoDetailAct::class.java
            else -> SearchDataActivity::class.java
        }

        // 2. Prepare the intent with its extras and launch flags
        val intent = Intent(service, activityClass).apply {
            // The target screen reads these extras; isFromNotify is always true here.
            putExtra("isVideoActOpen", service.videoOpen)
            putExtra("isOpenSearchAct", service.otherOpen)
            putExtra("isHomeActOpen", service.homeOpen)
            putExtra("isOpenLogoAct", service.logoDetailOpen)
            putExtra("keyword", service.activityName)
            putExtra("isFromNotify", true)
        }.apply {
            // Assigning flags replaces any earlier flags, then addFlags ORs in more bits, so
            // adding CLEAR_TOP again changes nothing.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // Request code 0 is shared by every notification this task posts, so
        // AppUtils.pendingIntentFlags decides whether an existing PendingIntent is reused or
        // updated.
        val pendingIntent = PendingIntent.getActivity(
            service,
            0,
            intent,
            AppUtils.pendingIntentFlags
        )

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = "default_channel_id"

        // Title and body are cast to String; any other type throws ClassCastException and
        // nothing is posted. The vibration pattern is in milliseconds, starting with a delay:
        // wait 1s, vibrate 1s, pause 1s, vibrate 1s, pause 1s. The sound plays as a notification
        // sonification (NotificationCompat sets those audio attributes with the sound).
        val builder = NotificationCompat.Builder(service, channelId)
            .setSmallIcon(DrawableIds.ic_launcher_foreground)
            .setContentTitle(notificationValue.title as String)
            .setContentText(notificationValue.body as String)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000L, 1000L, 1000L, 1000L, 1000L))
            .setSound(soundUri)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)

        val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // 3. Create channel for Android Oreo+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            channel.vibrationPattern = longArrayOf(1000L, 1000L, 1000L, 1000L, 1000L)
            // On Android O and later, a channel's settings are fixed once it exists, so this
            // vibration pattern only applies when the channel is first created.
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0 /* ID of notification */, builder.build())
    }
}
