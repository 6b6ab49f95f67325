/*
 * Most helpers either set visibility or a click listener directly or forward to ViewUtils, and
 * several are exact aliases: hide, gone and collapseView all set GONE, and setSafeClick,
 * onSingleClick and setOnSingleClickListener all wrap the action in SafeClickListener. The
 * Suppress lets the file use kotlin.internal.LowPriorityInOverloadResolution on the no-argument
 * onClick.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.utils2

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.google.gson.Gson

// The app's loose view and log helpers, used as extensions (view.hide(), "text".checkTag(tag))
// and as plain calls (hide(view), log(message, tag)). The plain forms live in ViewFunctions.kt.

fun View.hide() {
    // GONE also frees the view's layout space, unlike invisible below.
    visibility = View.GONE
}

/** visible = false hides the view instead. */
fun View.show(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    // INVISIBLE hides the view but keeps its space in the layout.
    visibility = View.INVISIBLE
}

fun View.collapseView() {
    visibility = View.GONE
}

/** show = false hides the view. */
fun View.setVisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Shows a view that was left hidden, such as an ad container or a card placeholder. */
fun View.setVisibility() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    ViewUtils.hideView(this)
}

fun View.showView() {
    ViewUtils.showView(this)
}

fun View.revealView() {
    ViewUtils.revealView(this)
}

fun View.disableView() {
    ViewUtils.disableView(this)
}

fun View.setViewEnabled(enabled: Boolean) {
    ViewUtils.setViewEnabled(this, enabled)
}

/** Enabled views are fully opaque, disabled ones dimmed to 40%. */
fun View.setEnabledState(enabled: Boolean) {
    ViewUtils.setEnabledState(this, enabled)
}

fun View.enable(enabled: Boolean) {
    // enable and disable go through setEnabledState rather than setViewEnabled or disableView.
    ViewUtils.setEnabledState(this, enabled)
}

fun View.disable() {
    ViewUtils.setEnabledState(this, false)
}

/** Makes the progress indicator visible while something loads. */
fun ProgressBar.showProgress() {
    visibility = View.VISIBLE
}

/** Readies a container for new content: it is shown and measured again. */
fun View.prepare() {
    visibility = View.VISIBLE
    // requestLayout makes the parent measure the view again on the next layout pass.
    requestLayout()
}

/** Lays the view out again and redraws it, e.g. after an ad view changed size. */
fun View.refreshLayout() {
    requestLayout()
    invalidate()
}

/** The view turns fully transparent and comes back after four seconds. */
fun View.transparentForFourSeconds() {
    alpha = 0.0f
    // The delayed reset runs on the main thread, and a second call within four seconds does not
    // extend the wait: the earlier reset still fires, so with calls at 0 s and 3 s the view is
    // opaque again at 4 s.
    Handler(Looper.getMainLooper()).postDelayed({ alpha = 1.0f }, 4000L)
}

// ---- Clicks ----

fun View.onClick(action: (View) -> Any?) {
    // Each call replaces any earlier listener on the view; the action's return value is ignored.
    setOnClickListener { clicked -> action(clicked) }
}

/** For handlers that do not need the clicked view. */
@kotlin.internal.LowPriorityInOverloadResolution
@JvmName("onClickNoArg")
fun View.onClick(action: () -> Any?) {
    // A lambda that could fit both overloads, such as { }, resolves to the (View) form because
    // this one has low priority.
    setOnClickListener { action() }
}

fun View.setOnClick(action: (View) -> Any?) {
    setOnClickListener { clicked -> action(clicked) }
}

fun View.setClick(action: (View) -> Any?) {
    setOnClickListener { clicked -> action(clicked) }
}

fun View.setClickListener(action: (View) -> Any?) {
    setOnClickListener { clicked -> action(clicked) }
}

fun View.setClickAction(action: (View) -> Any?) {
    ViewUtils.setClickAction(this, action)
}

/** Taps within a second of the last handled one are dropped. */
fun View.setSafeClick(action: (View) -> Any?) {
    // Each call makes a new SafeClickListener, so setting it again starts with no remembered tap.
    setOnClickListener(SafeClickListener(action))
}

fun View.onSingleClick(action: (View) -> Any?) {
    setOnClickListener(SafeClickListener(action))
}

fun View.setOnSingleClickListener(action: (View) -> Any?) {
    setOnClickListener(SafeClickListener(action))
}

// ---- Activities ----

fun Context.openActivity(activityClass: Class<*>, configure: ((Bundle) -> Any?)?) {
    ViewUtils.launchActivity(this, activityClass, configure)
}

/** Starts the next screen, then runs onStarted (callers finish the current screen there). */
fun screenIsTrue(activity: Activity, activityClass: Class<*>, onStarted: () -> Unit) {
    ViewUtils.launchActivity(activity, activityClass, null)
    // onStarted runs right after launchActivity returns, on the same thread.
    onStarted()
}

// ---- Units ----

fun Float.dpToPx(context: Context): Float = ViewUtils.dpToPx(this, context)

/**
 * Uses the system display density, not a Context, and truncates: 3 at density 2.625 gives 7.875,
 * so 7.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

// ---- Logging ----

/** Debug trace that is dropped, like ViewUtils.checkTag. */
fun String.checkTag(tag: String) {
    ViewUtils.checkTag(this, tag)
}

fun String.checkDefaultTag() {
    ViewUtils.checkDefaultTag(this)
}

fun String.logMessage(tag: String) {
    // Unlike the plain logMessage in ViewFunctions.kt, which goes through ViewUtils, this calls
    // Log.d directly.
    Log.d(tag, this)
}

/**
 * A new Gson is built on every call; a null receiver gives "null".
 */
fun Any?.toJson(): String = Gson().toJson(this)

fun Context.isContextOnline(): Boolean = app.utils.AppUtils.isContextOnline(this)
