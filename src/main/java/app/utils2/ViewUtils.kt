/*
 * Gathers view, window-inset, logging, cursor, parcel, scheduling and reflection helpers behind an
 * abstract class whose subclasses supply a set of item callbacks, while the shared logic lives in
 * the companion object as @JvmStatic members that Java callers reach as ViewUtils.name. Most
 * static forms are thin wrappers. The view ones set visibility, enabled state and alpha directly
 * or delegate to the View extension functions, and the activity and inset ones funnel into
 * startActivityWithExtras and ComponentActivity.applyWindowInsets. The only shared mutable state
 * is the reflection cache that isTraceTagEnabled fills on its first call below API 29.
 */
package app.utils2

import androidx.core.view.ViewCompat
import app.media.MediaType
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.work.BackoffPolicy
import app.util2.CommonHelpers
import com.bumptech.glide.Glide
import app.base.BaseActivity
import app.callbacks3.ActionRunnable
import app.clicks.ClickHandler
import app.functions.Callback2
import androidx.activity.enableEdgeToEdge
import androidx.activity.ComponentActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.revenuecat.purchases.CustomerInfo
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * kind is fixed at construction, and within this class only toString reads it; every other member
 * is either abstract or an open default that subclasses may override.
 */
abstract class ViewUtils(@JvmField val kind: Int) {

    abstract val itemCount: Int
    abstract val context: Context

    abstract fun describe(): String
    abstract fun isAuthenticated(): Boolean
    abstract fun requestToken(s: String?): Task<*>

    /**
     * Only kind 3 routes through the subclass's describe(); for example, kind 0 or 5 falls back to
     * the default class-name-and-hash form.
     */
    override fun toString(): String = when (kind) {
        3 -> describe()
        else -> super.toString()
    }

    abstract fun release()
    abstract fun onKeyDownEvent(keyCode: Int, event: KeyEvent): Boolean
    /**
     * Returns false by default, so a key event counts as unhandled unless a subclass overrides
     * this.
     */
    open fun onKeyEvent(event: KeyEvent): Boolean = false
    abstract fun setTitle(title: CharSequence)
    abstract fun setIcon(icon: Drawable)
    abstract fun setCheckable(checkable: Boolean)
    abstract fun setLoading(loading: Boolean)
    abstract fun setHighlighted(highlighted: Boolean)
    abstract fun setRefreshing(refreshing: Boolean)
    abstract fun onPrepare()
    abstract fun dismiss()
    /**
     * These three open queries all default to false, so a subclass that overrides none of them
     * reports that it cannot handle back, is not ready and is not active.
     */
    open fun canHandleBack(): Boolean = false
    open fun isReady(): Boolean = false
    open fun isActive(): Boolean = false
    open fun onCleared() {}


    companion object {
        @JvmField
        var cachedMethod: Method? = null
        /**
         * Null until the first isTraceTagEnabled call below API 29 looks it up; after that, the
         * call reuses the handle instead of repeating the reflection.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null
        @JvmField
        var cachedMethod2: Method? = null
        /**
         * Holds the value of Trace.TRACE_TAG_APP, read by reflection in the same step that sets
         * isTagEnabledMethod, so it is only meaningful once that method is non-null.
         */
        @JvmField
        var traceTagApp: Long = 0

        /**
         * An InvocationTargetException means the reflected method itself threw, so its cause is
         * rethrown (directly if it is a RuntimeException, otherwise wrapped); any other exception
         * only means the reflective lookup or call failed, and it is merely logged at verbose
         * level.
         */
        @JvmStatic
        fun logReflectionError(str: String, e2: Exception) {
            if (e2 is InvocationTargetException) {
                val cause = e2.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
            Log.v("Trace", "Unable to call " + str + " via reflection", e2)
        }



        /**
         * Disables the view and dims it to 0.4 alpha; enableView, setEnabledState(view, true) or
         * setViewEnabled(true) bring the alpha back to 1.
         */
        @JvmStatic
        fun View.disableView() {
            this.isEnabled = false
            this.alpha = 0.4f
        }

        /**
         * Ignores both arguments, but callers such as checkDefaultTag and checkTagOf still
         * evaluate the receiver string before calling it.
         */
        @JvmStatic
        fun String.checkTag(tag: String) {
            // Intentionally does nothing.
        }

        @JvmStatic
        fun View.revealView() {
            this.visibility = View.VISIBLE
        }

        @JvmStatic
        fun View.hideView() {
            this.visibility = View.GONE
        }

        /**
         * Has the same effect as hideView: both use GONE, so the view gives up its layout space.
         */
        @JvmStatic
        fun View.makeGone() {
            this.visibility = View.GONE
        }

        /**
         * From API 29, Trace.isEnabled answers directly; below that, the hidden Trace.isTagEnabled
         * is called through reflection with the app trace tag, and the field and method are looked
         * up only on the first call.
         */
        @JvmStatic
        fun isTraceTagEnabled(): Boolean {
            var valueOf: Any? = null
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Trace.isEnabled()
            } else {
                try {
                    if (isTagEnabledMethod == null) {
                        // valueOf is still null here, and a null receiver is what reading a static
                        // field through Field.getLong requires.
                        traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(valueOf)
                        isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                    }
                    valueOf = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
                    valueOf as Boolean
                }
                catch (e2: Exception) {
                    // Only failures other than InvocationTargetException reach the false result,
                    // because logReflectionError rethrows that case instead of returning.
                    logReflectionError("isTagEnabled", e2)
                    false
                }
            }
        }


        /**
         * Shows insetView and lets the window draw behind the system bars; the
         * SystemBarsPaddingListener attached to view then receives the insets, and both bars get
         * dark icons regardless of theme.
         */
        @JvmStatic
        fun setupWindowInsets(activity: BaseActivity, view: View, insetView: View) {
            insetView.showView()
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            val insetsListener = SystemBarsPaddingListener()
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener)
            // Forces left-to-right layout on the whole decor view, whatever the device locale.
            activity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            val window = activity.window
            val decorView = activity.window.decorView
            // WindowInsetsControllerCompat picks its implementation by API level itself.
            val controller = WindowInsetsControllerCompat(window, decorView)
            controller.isAppearanceLightStatusBars = true
            controller.isAppearanceLightNavigationBars = true
        }



        /**
         * Caps a string at 127 characters; for example, a 200-character string keeps characters 0
         * through 126, while a 127-character string is returned as is.
         */
        @JvmStatic
        fun truncateString(str: String): String {
            return if (str.length <= 127) str else str.substring(0, 127)
        }

        /**
         * Folds every key's value into a 31-based running hash that starts at 1, recursing into
         * nested Bundles and hashing arrays by content, so an empty bundle hashes to 1; keys feed
         * in keySet order.
         */
        @JvmStatic
        fun bundleHashCode(bundle: Bundle): Int {
            var hashCode = 1
            for (str in bundle.keySet()) {
                val obj = bundle.get(str)
                // Arrays are hashed by content rather than by identity, so two separate IntArrays
                // holding 1, 2, 3 contribute the same value, consistent with how
                // areBundlesEqualRecursive compares them.
                hashCode = (hashCode * 31) + (when (obj) {
                    null -> 0
                    is Bundle -> bundleHashCode(obj)
                    is Array<*> -> obj.contentDeepHashCode()
                    is ByteArray -> obj.contentHashCode()
                    is ShortArray -> obj.contentHashCode()
                    is IntArray -> obj.contentHashCode()
                    is LongArray -> obj.contentHashCode()
                    is FloatArray -> obj.contentHashCode()
                    is DoubleArray -> obj.contentHashCode()
                    is CharArray -> obj.contentHashCode()
                    is BooleanArray -> obj.contentHashCode()
                    else -> obj.hashCode()
                }
                        )
            }
            return hashCode
        }

        /**
         * Always passes true, so the view is enabled and its alpha reset to 1.
         */
        @JvmStatic
        fun View.enableViewFully() {
            setViewEnabled(true)
        }

        /**
         * The lambda is wrapped in ClickHandler with the code 21 through Callback2, and its
         * argument is cast back to View before the caller's callback runs.
         */
        @JvmStatic
        fun View.setClickAction(callback: (View) -> Unit) {
            this.setOnClickListener(ClickHandler(Callback2 { callback(it as View) }, 21))
        }

        /**
         * A new Gson instance is built on each call, so no serializer configuration is shared
         * between calls.
         */
        @JvmStatic
        fun Any.toJson(): String {
            return Gson().toJson(this)
        }




        /**
         * Scales by densityDpi over DENSITY_DEFAULT (160); for example, 10 dp on a 480-dpi screen
         * gives 10 × 3 = 30 px, and the result stays fractional.
         */
        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Float {
            val metrics = context.resources.displayMetrics
            val densityDpi = metrics.densityDpi.toFloat()
            val density = DisplayMetrics.DENSITY_DEFAULT.toFloat()
            return dp * (densityDpi / density)
        }

        /**
         * Compares two bundles key by key, recursing into nested Bundles and comparing arrays by
         * content, so it pairs with bundleHashCode.
         */
        @JvmStatic
        fun areBundlesEqualRecursive(e1: Bundle, e2: Bundle): Boolean {
            if (e1 === e2) {
                return true
            }
            // The size check runs first, so bundles with different key counts fail before any
            // value is read.
            if (e1.size() != e2.size()) {
                return false
            }
            for (str in e1.keySet()) {
                val obj1 = e1.get(str)
                val obj2 = e2.get(str)
                // Equal references or values that are equal under equals(), including both being
                // null, skip all further checks for that key.
                if (obj1 === obj2 || obj1 == obj2) {
                    continue
                } else if (obj1 == null || obj2 == null) {
                    return false
                } else if (obj1 is Bundle && obj2 is Bundle) {
                    if (!areBundlesEqualRecursive(obj1, obj2)) return false
                    continue
                } else if (obj1 is Array<*> && obj2 is Array<*>) {
                    if (!obj1.contentDeepEquals(obj2)) return false
                    continue
                } else if (obj1 is ByteArray && obj2 is ByteArray) {
                    if (!obj1.contentEquals(obj2)) return false
                    continue
                } else if (obj1 is ShortArray && obj2 is ShortArray) {
                    if (!obj1.contentEquals(obj2)) return false
                    continue
                } else if (obj1 is IntArray && obj2 is IntArray) {
                    if (!obj1.contentEquals(obj2)) return false
                    continue
                } else if (obj1 is LongArray && obj2 is LongArray) {
                    if (!obj1.contentEquals(obj2)) return false
                    continue
                } else if (obj1 is FloatArray && obj2 is FloatArray) {
                    if (!obj1.contentEquals(obj2)) return false
                    continue
                } else if (obj1 is DoubleArray && obj2 is DoubleArray) {
                    if (!obj1.contentEquals(obj2)) return false
                    continue
                } else if (obj1 is CharArray && obj2 is CharArray) {
                    if (!obj1.contentEquals(obj2)) return false
                    continue
                } else if (obj1 is BooleanArray && obj2 is BooleanArray) {
                    if (!obj1.contentEquals(obj2)) return false
                    continue
                }
                // Arrays of different kinds, such as an IntArray against a LongArray, match none
                // of the branches above and reach this point, where arrays compare by reference
                // and therefore fail.
                if (obj1 == obj2) {
                    continue
                }
                return false
            }
            return true
        }


        /**
         * Passes the fixed tag to checkTag, which ignores it, so the call has no effect beyond
         * evaluating s.
         */
        @JvmStatic
        fun checkDefaultTag(s: String) {
            s.checkTag("DEFAULTTAGGGGGGG")
        }

        @JvmStatic
        fun View.showView() {
            this.visibility = View.VISIBLE
        }

        /**
         * Rebuilds a SafeParcelable from bytes produced by Parcel.marshall; creator must be
         * non-null, and Preconditions throws otherwise.
         */
        @JvmStatic
        fun <T : SafeParcelable> unmarshallParcelable(bArr: ByteArray, creator: Parcelable.Creator<T>): T {
            Preconditions.checkNotNull(creator)
            val obtain = Parcel.obtain()
            obtain.unmarshall(bArr, 0, bArr.size)
            // unmarshall leaves the read position at the end of the data, so it is rewound to 0 so
            // the creator can read from the start.
            obtain.setDataPosition(0)
            val createFromParcel = creator.createFromParcel(obtain)
            // The parcel returns to the pool only after the creator has finished reading, so the
            // returned object must not keep a reference to it.
            obtain.recycle()
            return createFromParcel
        }

        /**
         * Enabling also restores full opacity, but disabling leaves alpha untouched, unlike
         * setEnabledState, which dims to 0.4.
         */
        @JvmStatic
        fun View.setViewEnabled(enabled: Boolean) {
            this@setViewEnabled.isEnabled = enabled
            if (enabled) {
                this@setViewEnabled.alpha = 1.0f
            }
        }

        /**
         * Measures the current display in raw pixels, not dp, so the result depends on orientation
         * and density; for example, 1080 px wide qualifies even on a phone in portrait.
         */
        @JvmStatic
        fun isTablet(ctx: Context): Boolean {
            val displayMetrics = DisplayMetrics()
            (ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels >= 1000
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Obtains the class loader of the installed WebView implementation and calls the static
         * createWebViewProviderFactory on the support-library glue class loaded from it, casting
         * the result to InvocationHandler.
         */
        fun loadWebViewProviderFactory(): InvocationHandler {
            val webViewFactoryClassLoader: ClassLoader?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                webViewFactoryClassLoader = WebView.getWebViewClassLoader()
            } else {
                val webViewFactory: Any?
                try {
                    val getFactoryMethod = WebView::class.java.getDeclaredMethod("getFactory")
                    getFactoryMethod.isAccessible = true
                    webViewFactory = getFactoryMethod.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e2: InvocationTargetException) {
                    throw RuntimeException(e2)
                } catch (e3: IllegalAccessException) {
                    throw RuntimeException(e3)
                }
                // Below API 28 there is no public getter for the loader, so it is taken from the
                // class of the factory returned by the private WebView.getFactory.
                webViewFactoryClassLoader = webViewFactory!!.javaClass.classLoader
            }
            // The glue class is loaded without running its static initializers (initialize =
            // false); a missing class or method propagates as the declared checked exceptions.
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewFactoryClassLoader).getDeclaredMethod("createWebViewProviderFactory").invoke(null) as InvocationHandler
        }



        /**
         * Writes into the private preference file "DATA", overwriting any earlier value stored
         * under the same name.
         */
        @JvmStatic
        fun Context.saveIntPreference(value: Int?, name: String) {
            // apply() writes in the background, and a null value throws before anything is written.
            val sp = this.getSharedPreferences("DATA", Context.MODE_PRIVATE)
            val edit = sp.edit()
            edit.putInt(name, value!!)
            edit.apply()
        }




        /**
         * A null closeable is ignored, and an IOException from close is logged instead of thrown;
         * other exceptions still propagate to the caller.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    Log.e("IOUtil", "closeSecure IOException")
                }
            }
        }

        /**
         * When configure is null, the intent carries no extras; otherwise a fresh Bundle is filled
         * by configure and attached before the activity starts.
         */
        @JvmStatic
        fun Context.startActivityWithExtras(activityClass: Class<*>, configure: ((Bundle) -> Unit)?) {


            val intent = Intent(this, activityClass)


            configure?.let {
                val bundle = Bundle()


                // configure must run before putExtras, because putExtras copies the bundle's
                // current entries into the intent.
                it.invoke(bundle)


                intent.putExtras(bundle)


            }


            this.startActivity(intent)


        }
        /**
         * Shows vAnd15StatusBar, turns on edge-to-edge, hands the inset padding to the
         * SystemBarsPaddingListener on view, and chooses dark or light bar icons from
         * isLightTheme.
         */
        @JvmStatic
        fun ComponentActivity.applyWindowInsets(
            view: View,
            vAnd15StatusBar: View,
            isLightTheme: Boolean
        ) { vAnd15StatusBar.showView()

            // Below API 35 edge-to-edge is enabled explicitly
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                this.enableEdgeToEdge()
            }

            val insetsListener = SystemBarsPaddingListener()
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener)
            // Forces left-to-right layout on the decor view regardless of locale, as
            // setupWindowInsets does.
            this.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            val window = this.window
            val decorView = this.window.decorView
            val sdkInt = Build.VERSION.SDK_INT
            // WindowInsetsControllerCompat picks its implementation by API level itself.
            val controller = WindowInsetsControllerCompat(window, decorView)

            // A light theme gets dark status-bar and navigation-bar icons (light appearance =
            // true); a dark theme gets light ones.
            if (isLightTheme) {
                controller.isAppearanceLightStatusBars = true
                controller.isAppearanceLightNavigationBars = true
            } else {
                controller.isAppearanceLightStatusBars = false
                controller.isAppearanceLightNavigationBars = false
            }
        }


        /**
         * Ignores both its receiver and tag, so calling it has no effect.
         */
        @JvmStatic
        fun String.verifyString(tag: String) {
            // Intentionally does nothing.
        }

        /**
         * Returns a column index by trying the exact name, then the name wrapped in backticks,
         * then (on API 25 and below) a suffix scan over all column names; it returns -1 if none of
         * these match.
         */
        @JvmStatic
        fun getColumnIndexCompat(cursor: Cursor, columnName: String): Int {
            val directIndex = cursor.getColumnIndex(columnName)
            if (directIndex >= 0) return directIndex
            // Catches cursors whose column names were reported with backticks around them.
            var columnIndex = cursor.getColumnIndex("`" + columnName + "`")
            if (columnIndex < 0) {
                columnIndex = -1
                // Older platforms may report column names with a table prefix
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && columnName.length != 0) {
                    val columnNames: Array<String> = cursor.columnNames
                    val dotSuffix = ".$columnName"
                    val escapedSuffix = CommonHelpers.concatWithChar('`', ".", columnName)
                    var i = 0
                    for (s in columnNames) {
                        val next = i + 1
                        // The length check requires at least two characters before the name; for
                        // example, "user.id" ends with ".id" and matches "id", and the first match
                        // in column order wins.
                        if (s.length >= columnName.length + 2 && (s.endsWith(dotSuffix) ||
                                    s[0] == '`' && s.endsWith(escapedSuffix))
                        ) {
                            columnIndex = i
                            break
                        }
                        i = next
                    }
                }
            }
            return columnIndex
        }

        /**
         * Uses the same lookup as getColumnIndexCompat but throws instead of returning -1, listing
         * the available columns in the message, or "unknown" if even reading the names fails.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, columnName: String): Int {
            val columnIndexCompat: Int = getColumnIndexCompat(cursor, columnName)
            if (columnIndexCompat >= 0) {
                return columnIndexCompat
            }
            val columnNamesString = try {
                val columnNames: Array<String> = cursor.columnNames
                columnNames.joinToString()
            } catch (exception: Exception) {
                Log.d(
                    "RoomCursorUtil",
                    "Cannot collect column names for debug purposes",
                    exception
                )
                "unknown"
            }
            throw IllegalArgumentException("column '" + columnName + "' does not exist. Available columns: " + columnNamesString)
        }



        /**
         * A null source clears the image; otherwise Glide loads it with the view's context, which
         * ties the request to that context's lifecycle.
         */
        @JvmStatic
        fun ImageView.loadImageInto(imageData: Any?) {
            if (imageData == null) {
                this.setImageDrawable(null)
                return
            }

            // Only a String that ends with ".gif" is treated as an animated image, and the check
            // is case-sensitive, so ".GIF", a Uri or a File goes through the regular load below.
            val isGif = when (imageData) {
                is String -> imageData.endsWith(".gif")
                else -> false
            }

            if (isGif) {
                Glide.with(this.context)
                    .asGif()
                    .load(imageData as String)
                    .into(this)
            } else {
                Glide.with(this.context)
                    .load(imageData)
                    .placeholder(-1)
                    .into(this)
            }
        }

        /**
         * From API 29, builds a content URI from the row's _ID under the images or video
         * collection chosen by type; below that, builds a file URI from the DATA path column.
         */
        @JvmStatic
        fun getMediaUri(cursor: Cursor, type: MediaType): Uri {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                return when (type) {
                    MediaType.IMAGE -> {
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    }
                    MediaType.VIDEO -> {
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                    }
                }
            }

            // The DATA column is deprecated, so this path is used only below API 29, where the
            // early return above was not taken.
            @Suppress("DEPRECATION")
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
            @Suppress("DEPRECATION")
            return Uri.fromFile(File(path))
        }

        /**
         * Copies in bufferSize chunks until read returns -1 and returns the total byte count;
         * neither stream is flushed or closed here, so that stays with the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, outputStream: OutputStream, bufferSize: Int): Long {
            var bytesCopied: Long = 0
            val buffer = ByteArray(bufferSize)
            var bytesRead = inputStream.read(buffer)
            while (bytesRead >= 0) {
                outputStream.write(buffer, 0, bytesRead)
                bytesCopied += bytesRead
                bytesRead = inputStream.read(buffer)
            }
            return bytesCopied
        }


        /**
         * Returns the absolute time in milliseconds at which a job may run next, choosing in
         * order: an override for periodic work, a backoff delay, a periodic schedule, or a one-off
         * interval; Long.MAX_VALUE means no time could be set.
         */
        @JvmStatic
        fun computeBackoffDelay(
            isBackedOff: Boolean,
            runAttemptCount: Int,
            backoffPolicy: BackoffPolicy,
            backoffDelayMillis: Long,
            lastEnqueueTime: Long,
            periodCount: Int,
            isPeriodic: Boolean,
            intervalMillis: Long,
            flexMillis: Long,
            periodStartTime: Long,
            nextScheduleTimeOverride: Long
        ): Long {
            var nextScheduleTimeMillis: Long = Long.MAX_VALUE
            // An override applies only to periodic work; after the first period it is clamped to
            // at least lastEnqueueTime + 900000, so with lastEnqueueTime 1000000 an override of
            // 1500000 becomes 1900000.
            if (nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
                if (periodCount != 0) {
                    val earliestTime = 900000L + lastEnqueueTime
                    if (nextScheduleTimeOverride < earliestTime) {
                        return earliestTime
                    }
                }
                return nextScheduleTimeOverride
            }
            if (isBackedOff) {
                // Linear backoff grows with the attempt count; for example, a 30000 ms delay at
                // attempt 3 gives 90000 ms.
                val delta = if (backoffPolicy == BackoffPolicy.LINEAR) {
                    runAttemptCount * backoffDelayMillis
                } else {
                    // scalb multiplies by 2^(runAttemptCount − 1), so 30000 ms at attempt 3 gives
                    // 30000 × 4 = 120000 ms.
                    Math.scalb(backoffDelayMillis.toFloat(), runAttemptCount - 1).toLong()
                }
                // The delay is capped at 18000000 ms before lastEnqueueTime is added, so large
                // attempt counts stop growing the wait past that point.
                nextScheduleTimeMillis = delta.coerceAtMost(18000000L) + lastEnqueueTime
            } else if (isPeriodic) {
                // The first period starts from lastEnqueueTime + intervalMillis; later periods
                // start from lastEnqueueTime + periodStartTime.
                var baseTime = if (periodCount == 0) lastEnqueueTime + intervalMillis else lastEnqueueTime + periodStartTime
                // Only in the first period does a flex that differs from periodStartTime shift the
                // time; for example, with lastEnqueueTime 0, intervalMillis 900000,
                // periodStartTime 900000 and flexMillis 300000, the result is 900000 + 600000 =
                // 1500000.
                nextScheduleTimeMillis =
                    if (flexMillis != periodStartTime && periodCount == 0) baseTime + (periodStartTime - flexMillis)
                    else baseTime
            } else if (lastEnqueueTime != -1L) {
                // A lastEnqueueTime of -1 leaves the result at Long.MAX_VALUE; any other value
                // schedules one intervalMillis later.
                nextScheduleTimeMillis = lastEnqueueTime + intervalMillis
            }
            return nextScheduleTimeMillis
        }

        /**
         * Maps a single-bit type flag to its bit position, so 1 → 0, 8 → 3 and 512 → 9; a combined
         * flag such as 3, a zero, or any larger bit throws.
         */
        @JvmStatic
        fun insetsTypeIndex(type: Int): Int = when (type) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            512 -> 9
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type)
        }

        /**
         * Posts an ActionRunnable built with the code 5, the activity and the text to the
         * activity's UI thread, which runs it immediately when the caller is already on that
         * thread.
         */
        @JvmStatic
        fun showOnUiThread(activity: Activity, str: String) {
            activity.runOnUiThread(ActionRunnable(5, activity, str))
        }

        // ---- Static forms used by the callers (ViewUtils.hide(view), ViewUtils.log(msg, tag) ...) ----

        /** Tag used by the log helpers when a caller gives none. */
        const val DEFAULT_TAG: String = "DEFAULTTAGGGGGGG"

        /** Dimmed opacity of a disabled view, the same as disableView uses. */
        private const val DISABLED_ALPHA: Float = 0.4f

        /**
         * hide, gone, setGone, collapseView, conceal, remove and dismiss all set GONE, so the view
         * takes no layout space until it is shown again.
         */
        @JvmStatic
        fun hide(view: View) {
            view.visibility = View.GONE
        }

        /** visible = false hides the view instead, so show(view, flag) follows the flag. */
        @JvmStatic
        @JvmOverloads
        fun show(view: View, visible: Boolean = true) {
            // With the default argument, Java callers also get a one-argument show(view) through
            // @JvmOverloads.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun gone(view: View) {
            view.visibility = View.GONE
        }

        @JvmStatic
        fun setGone(view: View) {
            view.visibility = View.GONE
        }

        @JvmStatic
        fun collapseView(view: View) {
            view.visibility = View.GONE
        }

        @JvmStatic
        fun conceal(view: View) {
            view.visibility = View.GONE
        }

        /** Takes the view out of the layout; a recycled holder can still show it again. */
        @JvmStatic
        fun remove(view: View) {
            view.visibility = View.GONE
        }

        /** Hides a one-off hint view such as the home "press" thumb. */
        @JvmStatic
        fun dismiss(view: View) {
            view.visibility = View.GONE
        }

        @JvmStatic
        fun visible(view: View) {
            view.visibility = View.VISIBLE
        }

        @JvmStatic
        fun makeVisible(view: View) {
            view.visibility = View.VISIBLE
        }

        @JvmStatic
        fun reveal(view: View) {
            view.visibility = View.VISIBLE
        }

        /**
         * INVISIBLE hides the view but keeps its space in the layout, unlike the GONE-based
         * helpers.
         */
        @JvmStatic
        fun invisible(view: View) {
            view.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun makeInvisible(view: View) {
            view.visibility = View.INVISIBLE
        }

        /**
         * Like setShown, a false flag gives GONE rather than INVISIBLE.
         */
        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun setShown(view: View, shown: Boolean) {
            view.visibility = if (shown) View.VISIBLE else View.GONE
        }

        @JvmStatic
        @JvmName("hideViewOf")
        fun hideView(view: View) {
            view.hideView()
        }

        @JvmStatic
        @JvmName("showViewOf")
        fun showView(view: View) {
            view.showView()
        }

        @JvmStatic
        @JvmName("revealViewOf")
        fun revealView(view: View) {
            view.revealView()
        }

        @JvmStatic
        @JvmName("makeGoneOf")
        fun makeGone(view: View) {
            view.makeGone()
        }

        @JvmStatic
        @JvmName("disableViewOf")
        fun disableView(view: View) {
            view.disableView()
        }

        /** dim = false only disables the view and leaves its opacity alone. */
        @JvmStatic
        fun disableView(view: View, dim: Boolean) {
            // Unlike disableView(view), the dim flag decides whether the alpha drops to 0.4.
            view.isEnabled = false
            if (dim) {
                view.alpha = DISABLED_ALPHA
            }
        }

        @JvmStatic
        fun disable(view: View) {
            view.disableView()
        }

        /**
         * Always re-enables the view and resets alpha to 1, whatever dim level it had before.
         */
        @JvmStatic
        fun enableView(view: View) {
            view.isEnabled = true
            view.alpha = 1.0f
        }

        /** Enabled views are fully opaque; disabled ones are dimmed as disableView does. */
        @JvmStatic
        fun setEnabledState(view: View, enabled: Boolean) {
            // For example, setEnabledState(view, false) yields a disabled view at 0.4 alpha, and
            // passing true afterwards restores it to an enabled view at 1.0.
            view.isEnabled = enabled
            view.alpha = if (enabled) 1.0f else DISABLED_ALPHA
        }

        @JvmStatic
        fun setEnabled(view: View, enabled: Boolean) {
            setEnabledState(view, enabled)
        }

        @JvmStatic
        fun enable(view: View, enabled: Boolean) {
            setEnabledState(view, enabled)
        }

        @JvmStatic
        @JvmName("setViewEnabledOf")
        fun setViewEnabled(view: View, enabled: Boolean) {
            // Unlike setEnabled, a false argument here leaves the current alpha unchanged.
            view.setViewEnabled(enabled)
        }

        @JvmStatic
        @JvmName("enableViewFullyOf")
        fun enableViewFully(view: View) {
            view.enableViewFully()
        }

        /** Brings a button back to its usable state after the editor content changed. */
        @JvmStatic
        fun updateButton(button: View) {
            button.isEnabled = true
            button.alpha = 1.0f
        }

        /** Only the click handling is switched; the view keeps its look. */
        @JvmStatic
        fun disableClick(view: View) {
            // A disabled view does not deliver clicks, but its alpha is left as it was.
            view.isEnabled = false
        }

        @JvmStatic
        fun setClickEnabled(view: View, enabled: Boolean) {
            view.isEnabled = enabled
        }

        /** While touch is off, every touch on the view is consumed before it reaches its children. */
        @JvmStatic
        fun setTouchEnabled(view: View, enabled: Boolean) {
            // Enabling clears the view's touch listener entirely, including one that other code
            // may have set.
            if (enabled) {
                view.setOnTouchListener(null)
            } else {
                view.setOnTouchListener { _, _ -> true }
            }
        }

        /** Stops the shimmer placeholder and takes it off the screen. */
        @JvmStatic
        fun hideShimmer(view: View) {
            // A non-shimmer view is simply hidden; a ShimmerFrameLayout is stopped first so its
            // animation does not keep running while it is gone.
            if (view is ShimmerFrameLayout) {
                view.stopShimmer()
            }
            view.visibility = View.GONE
        }

        /** Clears a running animation and puts the view back to full opacity and normal scale. */
        @JvmStatic
        fun resetView(view: View) {
            // clearAnimation stops Animation objects such as those from animationStart and pulse,
            // while animate().cancel() stops property animations such as the fade from
            // showAnimated; cancelling can leave values mid-way, so alpha and scale are reset
            // explicitly.
            view.clearAnimation()
            view.animate().cancel()
            view.alpha = 1.0f
            view.scaleX = 1.0f
            view.scaleY = 1.0f
        }

        /** Shows the view; with animate it fades in over 300 ms. */
        @JvmStatic
        fun showAnimated(view: View, animate: Boolean) {
            view.visibility = View.VISIBLE
            if (animate) {
                // Starting from alpha 0 makes the fade begin from fully transparent even if the
                // view was already visible; without animate, the current alpha is left untouched.
                view.alpha = 0.0f
                view.animate().alpha(1.0f).setDuration(300L).start()
            }
        }

        @JvmStatic
        fun setAnimated(view: View, animate: Boolean) {
            showAnimated(view, animate)
        }

        /** A short press-like bounce of a tapped card. */
        @JvmStatic
        fun animationStart(view: View) {
            // Scales to 95 % around the view's centre; because it reverses once, the full bounce
            // lasts 2 × 150 ms = 300 ms and ends at the original size without changing scaleX or
            // scaleY.
            val bounce = ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            bounce.duration = 150L
            bounce.repeatCount = 1
            bounce.repeatMode = Animation.REVERSE
            view.startAnimation(bounce)
        }

        /** Keeps the view gently growing and shrinking until its animation is cleared. */
        @JvmStatic
        fun pulse(view: View) {
            // Runs indefinitely, up to 108 % and back every 1400 ms; resetView or any other
            // clearAnimation call stops it.
            val pulse = ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            pulse.duration = 700L
            pulse.repeatCount = Animation.INFINITE
            pulse.repeatMode = Animation.REVERSE
            view.startAnimation(pulse)
        }

        /** The first row of a list is shown as the selected one. */
        @JvmStatic
        fun markFirstItem(view: View) {
            // Only sets this view's selected state; nothing here clears the selection of other
            // rows.
            view.isSelected = true
        }

        // ---- Clicks ----

        @JvmStatic
        fun setClickListener(view: View, action: (View) -> Any?) {
            // Replaces any earlier click listener, and the action's return value is discarded;
            // onClick, setOnClick, setClick and setListener all route here.
            view.setOnClickListener { clicked -> action(clicked) }
        }

        @JvmStatic
        fun onClick(view: View, action: (View) -> Any?) {
            setClickListener(view, action)
        }

        @JvmStatic
        fun setOnClick(view: View, action: (View) -> Any?) {
            setClickListener(view, action)
        }

        @JvmStatic
        fun setClick(view: View, action: (View) -> Any?) {
            setClickListener(view, action)
        }

        @JvmStatic
        fun setListener(view: View, action: (View) -> Any?) {
            setClickListener(view, action)
        }

        @JvmStatic
        @JvmName("setClickActionOf")
        fun setClickAction(view: View, action: (View) -> Any?) {
            // Goes through the View.setClickAction extension, so the action runs inside
            // ClickHandler rather than a plain listener.
            view.setClickAction { clicked -> action(clicked) }
        }

        /** Taps that follow the last handled one within SafeClickListener.INTERVAL_MS are dropped. */
        @JvmStatic
        fun onSingleClick(view: View, action: (View) -> Any?) {
            // setOnSafeClickListener routes here too; each call installs a new SafeClickListener,
            // replacing the previous listener.
            view.setOnClickListener(SafeClickListener(action))
        }

        @JvmStatic
        fun setOnSafeClickListener(view: View, action: (View) -> Any?) {
            onSingleClick(view, action)
        }

        // ---- Activities ----

        @JvmStatic
        fun launchActivity(context: Context, activityClass: Class<*>, configure: ((Bundle) -> Any?)?) {
            // Adapts a lambda that returns any value into the Unit-returning form that
            // startActivityWithExtras expects, while a null configure stays null so no extras are
            // added.
            context.startActivityWithExtras(activityClass, configure?.let { fill -> { bundle: Bundle -> fill(bundle); Unit } })
        }

        @JvmStatic
        fun openActivity(context: Context, activityClass: Class<*>, configure: ((Bundle) -> Any?)?) {
            launchActivity(context, activityClass, configure)
        }

        @JvmStatic
        fun navigateTo(context: Context, activityClass: Class<*>, configure: ((Bundle) -> Any?)?) {
            launchActivity(context, activityClass, configure)
        }

        @JvmStatic
        fun openScreen(context: Context, activityClass: Class<*>, configure: ((Bundle) -> Any?)?) {
            launchActivity(context, activityClass, configure)
        }

        @JvmStatic
        fun launch(context: Context, activityClass: Class<*>, configure: ((Bundle) -> Any?)?) {
            launchActivity(context, activityClass, configure)
        }

        @JvmStatic
        fun startActivity(context: Context, activityClass: Class<*>, configure: ((Bundle) -> Any?)?) {
            launchActivity(context, activityClass, configure)
        }

        @JvmStatic
        fun startActivityClass(context: Context, activityClass: Class<*>, configure: ((Bundle) -> Any?)?) {
            launchActivity(context, activityClass, configure)
        }

        // ---- Window insets ----

        @JvmStatic
        @JvmName("applyWindowInsetsOf")
        fun applyWindowInsets(activity: ComponentActivity, view: View, vAnd15StatusBar: View, isLightTheme: Boolean) {
            activity.applyWindowInsets(view, vAnd15StatusBar, isLightTheme)
        }

        /**
         * Edge-to-edge for a screen with a top and a bottom bar: the top bar is padded by the status
         * bar height and the bottom bar by the navigation bar height.
         */
        @JvmStatic
        fun applyWindowInsets(activity: ComponentActivity, topBar: View, bottomBar: View) {
            // Below API 35 edge-to-edge is turned on explicitly, as in the four-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                activity.enableEdgeToEdge()
            }
            activity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            // The top bar's top padding is replaced by the status-bar height, and the insets are
            // returned unconsumed so its children still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(topBar) { bar, insets ->
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                bar.setPadding(bar.paddingLeft, statusBars.top, bar.paddingRight, bar.paddingBottom)
                insets
            }
            // Only the bottom padding changes; the other three sides keep whatever padding the
            // layout gave them.
            ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { bar, insets ->
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                bar.setPadding(bar.paddingLeft, bar.paddingTop, bar.paddingRight, navigationBars.bottom)
                insets
            }
            val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            controller.isAppearanceLightStatusBars = true
            controller.isAppearanceLightNavigationBars = true
        }

        @JvmStatic
        fun applyInsets(activity: ComponentActivity, view: View, vAnd15StatusBar: View, isLightTheme: Boolean) {
            activity.applyWindowInsets(view, vAnd15StatusBar, isLightTheme)
        }

        @JvmStatic
        fun applyInsets(activity: ComponentActivity, view: View, bottomBar: View) {
            // Treats view as the top bar, so it receives the status-bar padding.
            applyWindowInsets(activity, view, bottomBar)
        }

        @JvmStatic
        fun setupStatusBar(activity: ComponentActivity, view: View, vAnd15StatusBar: View, isLightTheme: Boolean) {
            activity.applyWindowInsets(view, vAnd15StatusBar, isLightTheme)
        }

        @JvmStatic
        fun applyEdgeInsets(activity: ComponentActivity, view: View, insetView: View, isLightTheme: Boolean) {
            activity.applyWindowInsets(view, insetView, isLightTheme)
        }

        @JvmStatic
        fun applyEdgeToEdge(activity: ComponentActivity, view: View, vAnd15StatusBar: View, isLightTheme: Boolean) {
            activity.applyWindowInsets(view, vAnd15StatusBar, isLightTheme)
        }

        /** The light-theme window set-up for screens that name their root layout and tool bar. */
        @JvmStatic
        fun setupWindowInsets(activity: ComponentActivity, rootLayout: View, toolbar: View) {
            // Passes true for isLightTheme, so both bars always get dark icons.
            activity.applyWindowInsets(rootLayout, toolbar, true)
        }

        // ---- Logging ----

        @JvmStatic
        @JvmOverloads
        fun log(message: Any?, tag: String = DEFAULT_TAG) {
            // A null message is logged as the text "null", because Kotlin's toString on a nullable
            // value returns that string.
            Log.d(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun logDebug(message: Any?, tag: String = DEFAULT_TAG) {
            Log.d(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun debugLog(message: Any?, tag: String = DEFAULT_TAG) {
            Log.d(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun logMessage(message: Any?, tag: String = DEFAULT_TAG) {
            Log.d(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun logWithTag(message: Any?, tag: String = DEFAULT_TAG) {
            Log.d(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun logTagged(message: Any?, tag: String = DEFAULT_TAG) {
            Log.d(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun tagLog(message: Any?, tag: String = DEFAULT_TAG) {
            Log.d(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun logEvent(message: Any?, tag: String = DEFAULT_TAG) {
            Log.d(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun logPlain(message: Any?, tag: String = DEFAULT_TAG) {
            Log.d(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun infoLog(message: Any?, tag: String = DEFAULT_TAG) {
            // infoLog and logInfo log at info level; the other log helpers above log at debug
            // level with the same DEFAULT_TAG default.
            Log.i(tag, message.toString())
        }

        @JvmStatic
        @JvmOverloads
        fun logInfo(message: Any?, tag: String = DEFAULT_TAG) {
            Log.i(tag, message.toString())
        }

        /** Same as checkTag: the debug trace is dropped. */
        @JvmStatic
        @JvmName("checkTagOf")
        fun checkTag(message: Any?, tag: String) {
            // message.toString() is still evaluated even though checkTag discards it.
            message.toString().checkTag(tag)
        }

        @JvmStatic
        fun check(message: Any?, tag: String) {
            message.toString().checkTag(tag)
        }

        // ---- Text forms of models ----

        @JvmStatic
        @JvmName("toJsonOf")
        fun toJson(value: Any?): String = Gson().toJson(value)

        @JvmStatic
        fun toGson(value: Any?): String = Gson().toJson(value)

        @JvmStatic
        fun toJsonString(value: Any?): String = Gson().toJson(value)

        @JvmStatic
        fun stringify(value: Any?): String = Gson().toJson(value)

        @JvmStatic
        fun toLogString(value: Any?): String = Gson().toJson(value)

        @JvmStatic
        fun describe(value: Any?): String = Gson().toJson(value)

        /** "true" while the customer has at least one active subscription. */
        @JvmStatic
        fun subscriptionStatus(customerInfo: CustomerInfo): String =
            customerInfo.activeSubscriptions.isNotEmpty().toString()

        // ---- Messages, images, preferences, media ----

        @JvmStatic
        fun showToast(context: Context, message: String) {
            // Toast.makeText needs a thread with a Looper, so callers on a background thread can
            // post through showOnUiThread or runOnUiThread instead.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showMessage(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        @JvmName("loadImageIntoOf")
        fun loadImageInto(u: ImageView, obj: Any?) {
            // Same null and ".gif" rules as the ImageView.loadImageInto extension.
            u.loadImageInto(obj)
        }

        @JvmStatic
        fun loadIcon(imageView: ImageView, resId: Int) {
            // loadIcon and loadImage are identical: both load a resource id through Glide with no
            // placeholder.
            Glide.with(imageView.context).load(resId).into(imageView)
        }

        @JvmStatic
        fun loadImage(imageView: ImageView, resId: Int) {
            Glide.with(imageView.context).load(resId).into(imageView)
        }

        @JvmStatic
        @JvmName("saveIntPreferenceOf")
        fun saveIntPreference(context: Context, value: Int?, name: String) {
            // Inherits the extension's behaviour, so a null value throws before anything is
            // written.
            context.saveIntPreference(value, name)
        }

        /**
         * Identical to getMediaUri, including its API 29 split between content and file URIs.
         */
        @JvmStatic
        fun getContentUri(cursor: Cursor, type: MediaType): Uri = getMediaUri(cursor, type)
    }
}
