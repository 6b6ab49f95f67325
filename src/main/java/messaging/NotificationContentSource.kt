package messaging

import com.google.firebase.messaging.RemoteMessage

/**
 * The notification part of a received push message, which the notification task posts.
 */
class NotificationContentSource(private val message: RemoteMessage) {
    /**
     * Title and body of the message's notification, or null for a data-only message.
     */
    fun content(): RemoteMessage.Notification? = message.notification
}
