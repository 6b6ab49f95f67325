package app.utils

import android.content.Intent
import android.util.Log
import android.app.Activity as ActivityHost
import android.content.Context
import com.google.gson.Gson

/**
 * Debug logging and the JSON text of models for the logs.
 */
object LogUtils {

/**
 * A single shared Gson instance is used for every toJson call.
 */
@JvmField
val gson: Gson = Gson()

@JvmStatic
fun logDebug(tag: String, message: String) {
    Log.d(tag, message)
}

@JvmStatic
fun logError(message: String) {
    Log.e("LOGOACTIVITYDEV", message)
}

fun ActivityHost.startActivityOf(activityClass: Class<*>) {
    this.startActivity(Intent(this, activityClass))
}

/**
 * Gson turns null into the text "null" instead of throwing.
 */
@JvmStatic
fun toJson(value: Any?): String {
    val json = gson.toJson(value)
    return json
}

// ---- Members the callers use beside the ones above ----

private const val DEFAULT_TAG: String = "LOGUTILS"

@JvmStatic
fun log(message: Any?) {
    Log.d(DEFAULT_TAG, message.toString())
}

@JvmStatic
fun d(tag: String, message: String) {
    Log.d(tag, message)
}

/** The message is prefix followed by value, logged under tag. */
@JvmStatic
fun logWithPrefix(prefix: String, value: Any?, tag: String) {
    Log.d(tag, prefix + value)
}

/** s2 is the tag; the message is s followed by s1. */
@JvmStatic
fun logDebugConcat(s: String, s1: String?, s2: String) {
    Log.d(s2, "$s$s1")
}

@JvmStatic
fun toJson2(value: Any?): String = toJson(value)

@JvmStatic
fun listToString(list: List<*>?): String = list.toString()

@JvmStatic
@JvmName("startActivityOfContext")
fun startActivityOf(context: Context, activityClass: Class<*>) {
    context.startActivity(Intent(context, activityClass))
}
}
