/*
 * Each function takes the view or message as its first argument and, in most cases, returns
 * whatever the matching ViewUtils call returns, since they use expression bodies. Several names
 * share one target: printLog and log both call ViewUtils.log, and logD, logDebug and showDebugLogs
 * all call ViewUtils.logDebug. Only resetPadding, the no-argument setOnClick and logE work without
 * ViewUtils.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.utils2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity

// Plain (non-extension) forms of the app's loose view and log helpers: hide(view), log(msg, tag) ...

fun hide(view: View) = ViewUtils.hide(view)

fun show(view: View) = ViewUtils.show(view)

fun hideView(view: View) = ViewUtils.hideView(view)

fun showView(view: View) = ViewUtils.showView(view)

fun revealView(view: View) = ViewUtils.revealView(view)

fun makeVisible(view: View) = ViewUtils.makeVisible(view)

fun setVisible(view: View, visible: Boolean) = ViewUtils.setVisible(view, visible)

fun setEnabledState(view: View, enabled: Boolean) = ViewUtils.setEnabledState(view, enabled)

/** Clears the padding the layout gave the view. */
fun resetPadding(view: View) {
    // Also clears padding a SystemBarsPaddingListener set, until insets are dispatched again.
    view.setPadding(0, 0, 0, 0)
}

fun setClickListener(view: View, action: (View) -> Any?) = ViewUtils.setClickListener(view, action)

fun setOnClick(view: View, action: (View) -> Any?) = ViewUtils.setOnClick(view, action)

/** For handlers that do not need the clicked view. */
@kotlin.internal.LowPriorityInOverloadResolution
@JvmName("setOnClickNoArg")
fun setOnClick(view: View, action: () -> Any?) {
    // Low priority makes a lambda that fits both forms, such as { }, go to the (View) overload and
    // so to ViewUtils.setOnClick.
    view.setOnClickListener { action() }
}

fun openActivity(context: Context, activityClass: Class<*>, configure: ((Bundle) -> Any?)?) =
    ViewUtils.launchActivity(context, activityClass, configure)

fun applyWindowInsets(activity: ComponentActivity, view: View, vAnd15StatusBar: View, isLightTheme: Boolean) =
    ViewUtils.applyWindowInsets(activity, view, vAnd15StatusBar, isLightTheme)

fun dpToPx(dp: Float, context: Context): Float = ViewUtils.dpToPx(dp, context)

fun checkTag(message: Any?, tag: String) = ViewUtils.checkTag(message, tag)

/**
 * A null message reaches ViewUtils as the string "null", since toString is called here first.
 */
fun checkDefaultTag(message: Any?) = ViewUtils.checkDefaultTag(message.toString())

/**
 * JvmOverloads gives Java callers a second overload without tag, which uses DEFAULT_TAG.
 */
@JvmOverloads
fun log(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) = ViewUtils.log(message, tag)

@JvmOverloads
fun logD(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) = ViewUtils.logDebug(message, tag)

@JvmOverloads
fun logE(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) {
    // Goes straight to Log.e at error level; a null message is logged as "null".
    Log.e(tag, message.toString())
}

@JvmOverloads
fun logDebug(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) = ViewUtils.logDebug(message, tag)

@JvmOverloads
fun logMessage(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) = ViewUtils.logMessage(message, tag)

@JvmOverloads
fun logWithTag(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) = ViewUtils.logWithTag(message, tag)

@JvmOverloads
fun logTagged(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) = ViewUtils.logTagged(message, tag)

@JvmOverloads
fun logEvent(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) = ViewUtils.logEvent(message, tag)

@JvmOverloads
fun printLog(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) = ViewUtils.log(message, tag)

@JvmOverloads
fun showDebugLogs(message: Any?, tag: String = ViewUtils.DEFAULT_TAG) = ViewUtils.logDebug(message, tag)

/** Saves an int under name in the "DATA" preferences, as ViewUtils.saveIntPreference does. */
fun saveInt(context: Context, value: Int?, name: String) = ViewUtils.saveIntPreference(context, value, name)
