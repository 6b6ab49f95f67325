/*
 * Implements many listener, callback and strategy interfaces, mostly with empty bodies or fixed
 * results, and adds a few working behaviours. computeTabRect builds the rectangle for one tab, and
 * applyIndicatorBounds interpolates an indicator drawable between the rectangles of two tabs.
 * parse turns a settings JSON object into AppSettings and fills in defaults for absent keys. trim
 * shortens very long stack traces. onIconUp and onCropIconUp remove the currently referenced
 * object from the given view and redraw it. The class holds no fields of its own.
 */
package app.measurement

import android.app.Activity
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.Log
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.NestedScrollView

import animation.MathUtils
import cache.Factory
import cropping.CropIconEvent
import flags.FlagSupplier
import hooks.SharedHook
import items.PlaceholderItem
import scroll.ScrollListener
import session.SessionData
import settings.AppSettings
import settings.FeatureFlags
import settings.SettingsParser
import stickers.IconEvent
import storage.StorageDefaults
import storage.StorageProvider
import tabs.ViewRefresher
import tasks.TaskHook
import text.Formatter
import trace.TrimStrategy
import units.DisplayUnits
import widgets.SpinnerHost

import com.google.android.gms.internal.measurement.zzrl
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.xiaopo.flying.sticker.StickerView

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

open class StickerHelper : ToggleIconsListener, SharedHook, ScrollListener, SpinnerHost, Continuation<Any?, Any?>, IconEvent, Formatter, CropIconEvent, TaskHook, SettingsParser, TrimStrategy, FlagSupplier, Factory {
    companion object {
        /**
         * Returns an empty RectF for a null view. It returns the view's full left/top/right/bottom
         * bounds when layout.M is true or the view is not a ViewRefresher. In every other case it
         * returns a content-sized rectangle centred in the tab.
         */
        @JvmStatic
        fun computeTabRect(layout: TabLayout, view: View?): RectF {
            if (view == null) {
                return RectF()
            }

            if (layout.M || view !is ViewRefresher) {
                return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
            }
            val tabView: ViewRefresher = view

            // The content bounds are centered in the tab and at least 24dp wide.
            var contentWidth = tabView.getContentWidth()
            val contentHeight = tabView.getContentHeight()
            val minContentWidth = DisplayUnits.dpToPx(tabView.getContext(), 24).toInt()
            // Example: take content of 40x20 px in a tab spanning x 100..300 and y 0..48, with
            // 24dp equal to 48 px. The width is raised to 48 and the result is RectF(176, 14, 224,
            // 34).
            if (contentWidth < minContentWidth) {
                contentWidth = minContentWidth
            }

            val centerX = (tabView.getRight() + tabView.getLeft()) / 2
            val centerY = (tabView.getBottom() + tabView.getTop()) / 2
            // Integer division truncates, so an odd content width or height gives a rectangle one
            // pixel smaller than the content, for example 49 becomes 48.
            val halfWidth = contentWidth / 2

            return RectF(
                (centerX - halfWidth).toFloat(),
                (centerY - contentHeight / 2).toFloat(),
                (halfWidth + centerX).toFloat(),
                (contentHeight / 2 + centerY).toFloat()
            )
        }
    }
    constructor(): super()
    constructor(storageManager: StorageProvider): super() {
        StorageDefaults.name
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }
    /**
     * Wraps c.toString() as text with no spans.
     */
    override fun format(c: Any): SpannableString = SpannableString(c.toString())
    override fun create(): Any = PlaceholderItem()

    override fun onResult(number: Int, document: Serializable?) { }
    open fun onActivityAttached(activity: Activity) { }

    override fun onIconDown(stickerView: StickerView, event: MotionEvent) = Unit

    /**
     * Every key except features falls back to a default when absent. A missing features object
     * makes getJSONObject throw JSONException, so parsing fails.
     */
    override fun parse(provider: HomeCategoryErrorCoroutine, jSONObject: JSONObject): AppSettings {
        val settingsVersion = jSONObject.optInt("settings_version", 0)
        val cacheDuration = jSONObject.optInt("cache_duration", 60 * 60) // One hour

        // Without a session object the limit is read from an empty JSONObject, so it is always the
        // default of 8.
        val loggerLimits = if (jSONObject.has("session")) {
            SessionData(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8))
        } else {
            // Use default value
            SessionData(JSONObject().optInt("max_custom_exception_events", 8))
        }

        val features = jSONObject.getJSONObject("features")
        val featureFlags = FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )

        val onDemandUploadRatePerMinute = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = jSONObject.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60)

        // When present, expires_at is used as given; optLong yields 0 for a non-numeric value.
        // Otherwise expiry is now plus cache_duration seconds: cache_duration 120 gives now +
        // 120000 ms, and the default 3600 gives now + 3600000 ms.
        val expiresAtMillis = if (jSONObject.has("expires_at")) {
            jSONObject.optLong("expires_at")
        } else {
            // Multiplying by 1000L makes the product a Long, so a large cache_duration does not
            // overflow Int.
            System.currentTimeMillis() + cacheDuration * 1000L
        }

        return AppSettings(expiresAtMillis, loggerLimits, featureFlags, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds)
    }
    override fun onCropIconMove(c: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) = Unit
    override fun onCleared() { }

    // Keeps the first and last 512 frames of overly long stack traces.
    override fun trim(stackTraceElementArr: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val length = stackTraceElementArr.size
        // Arrays of up to 1024 entries are returned as the same array instance, not a copy.
        if (length <= 1024) {
            return stackTraceElementArr
        }
        // Example: 2000 frames give entries 0..511 followed by entries 1488..1999, which is
        // exactly 1024 in total.
        val stackTraceElementArr2 = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, 512)
        System.arraycopy(stackTraceElementArr, length - 512, stackTraceElementArr2, 512, 512)
        return stackTraceElementArr2
    }

    override fun onScrolled(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int) { }
    /**
     * If stickerView.y is held in stickerView.d, it is removed from d and passed to H.onDeleted
     * when H is set. y is then cleared if it still refers to that object, and the view is redrawn.
     * If y is not in d, only a debug log is written.
     */
    override fun onIconUp(stickerView: StickerView, event: MotionEvent) {
        val currentSticker = stickerView.y
        if (stickerView.d.contains(currentSticker)) {
            stickerView.d.remove(currentSticker)
            if (stickerView.H != null) {
                stickerView.H!!.onDeleted(currentSticker)
            }
            if (stickerView.y === currentSticker) {
                stickerView.y = null
            }
            stickerView.invalidate()
        } else {
            Log.d("StickerView", "remove: the sticker is not in this StickerView")
        }
    }
    override fun onCropIconDown(c: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) = Unit
    /**
     * Performs the same removal on the crop view using its w and e, but without any deletion
     * callback.
     */
    override fun onCropIconUp(c: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) {
        val handlingSticker = c.w
        if (c.e.contains(handlingSticker)) {
            c.e.remove(handlingSticker)
            if (c.w === handlingSticker) {
                c.w = null
            }
            c.invalidate()
        } else {
            Log.d("StickerView", "remove: the sticker is not in this StickerView")
        }
    }

    override fun onIconMove(stickerView: StickerView, event: MotionEvent) = Unit

    /**
     * Completes the continuation with null whatever the task's outcome.
     */
    override fun then(task: Task<Any?>): Any? = null
    open fun getDefaultSparseArrays(): Array<SparseIntArray?>? = null
    open fun getSparseArrays(): Array<SparseIntArray?>? = null
    open fun getSparseArraysForActivity(activity: Activity): Array<SparseIntArray?>? = null
    /**
     * The horizontal edges come from MathUtils.lerp of positionOffset between the start and end
     * tab rectangles, each truncated to Int. The drawable's current top and bottom are kept
     * unchanged.
     */
    open fun applyIndicatorBounds(
        layout: TabLayout,
        startTitle: View?,
        endTitle: View?,
        positionOffset: Float,
        indicatorDrawable: Drawable
    ) {
        val rectFStart = computeTabRect(layout, startTitle)
        val rectFEnd = computeTabRect(layout, endTitle)
        val rect = indicatorDrawable.bounds
        indicatorDrawable.setBounds(
            MathUtils.lerp(positionOffset, rectFStart.left.toInt(), rectFEnd.left.toInt()),
            rect.top,
            MathUtils.lerp(positionOffset, rectFStart.right.toInt(), rectFEnd.right.toInt()),
            rect.bottom
        )
    }
    override fun zza(): Any? = zzrl.zzh()
}
