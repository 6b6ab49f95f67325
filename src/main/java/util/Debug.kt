/*
 * Thin Log.d wrappers; a null message logs as the text null, and toText makes a new Gson per call,
 * turning null into the text null.
 */
package util

import android.util.Log
import com.google.gson.Gson

/**
 * Debug log lines of the purchase sync and the font lists.
 */
object Debug {
    private const val TAG = "Debug"

    fun log(message: Any?) {
        Log.d(TAG, message.toString())
    }

    fun logWithTag(message: Any?, tag: String) {
        Log.d(tag, message.toString())
    }

    /** The value as JSON text, for log lines. */
    fun toText(value: Any?): String = Gson().toJson(value)
}
