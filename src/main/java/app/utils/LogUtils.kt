package app.utils

import android.content.Intent
import android.util.Log
import app.host.ActivityHost
import com.google.gson.Gson

/**
 * A single shared Gson instance is used for every toJson call.
 */
val gson: Gson = Gson()

fun logDebug(tag: String, message: String) {
    Log.d(tag, message)
}

fun logError(message: String) {
    Log.e("LOGOACTIVITYDEV", message)
}

fun ActivityHost.startActivityOf(activityClass: Class<*>) {
    this.startActivity(Intent(this, activityClass))
}

/**
 * Gson turns null into the text "null" instead of throwing.
 */
fun toJson(value: Any?): String {
    val json = gson.toJson(value)
    return json
}
