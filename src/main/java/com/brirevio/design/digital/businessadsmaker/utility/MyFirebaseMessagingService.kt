/*
 * Receives Firebase Cloud Messaging messages. Each message's data map is scanned for an
 * activity_name entry, whose value is stored and turned into one of four screen flags, and a
 * notification payload's title and body are logged. The whole message is then handed to
 * handleMessage on a background coroutine. The flags and activityName are per-instance fields that
 * the shown code never resets, and new tokens are only logged.
 */
package com.brirevio.design.digital.businessadsmaker.utility

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.utils2.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.handleMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        ViewUtils.log("on Message Recive From Firebase", "DEMOUSERRRRR")

        // Check if message contains a data payload.
        val data = remoteMessage.data
        if (data.isNotEmpty()) {
            for ((key,  value) in data) {
                Log.wtf("FATZ", "Firebase FCM: Key: " + key)
                if (key == "activity_name") {
                    activityName = value
                    Log.wtf("FATZ", "Firebase FCM: Key: $key Value: $activityName")

                    // Exact, case-sensitive matches decide the flag; several values can turn flags
                    // on across messages, and none turns one off.
                    if (activityName == "LogoDetailAct") {
                        logoDetailOpen = true
                    } else if (activityName == "VideoOpen") {
                        videoOpen = true
                    } else if(activityName == "SettingActivity" || activityName == "LanguageActivity"){
                        // these screens set no flag
                    } else if (activityName=="HomeOpen"){
                        homeOpen = true
                    } else {
                        // Any unlisted value, for example "ProfileAct", sets otherOpen to true.
                        otherOpen = true
                    }

                    // Map keys are unique, so no later entry can match activity_name; the loop
                    // stops here.
                    break
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            ViewUtils.logMessage("Title: "+remoteMessage.notification!!.title+" Body: "+remoteMessage.notification!!.body)

        }

        // A fresh IO scope not bound to the service lifecycle, so onMessageReceived returns before
        // handleMessage finishes.
        CoroutineScope(Dispatchers.IO).launch {
            handleMessage(remoteMessage, this@MyFirebaseMessagingService)
        }
    }

    override fun onNewToken(token: String) {
        Log.wtf("FATZ", "onNewToken: ====>" + token)
    }

    var otherOpen = false
    var logoDetailOpen = false
    var videoOpen = false
    var homeOpen = false
    /**
     * Keeps its previous value when a message has no activity_name entry.
     */
    var activityName: String? = ""
}
