/*
 * Builds a NotificationContentSource over the message and runs a new NotificationTask with it and
 * the service at once; nothing is kept between messages.
 */
package utils

import app.utils.NotificationTask
import com.brirevio.design.digital.businessadsmaker.utility.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import messaging.NotificationContentSource

/**
 * Posts the notification of a received push [message]; the screen it opens is the one [service]
 * picked from the message data.
 */
fun handleMessage(message: RemoteMessage, service: MyFirebaseMessagingService) {
    NotificationTask(NotificationContentSource(message), service).run()
}
