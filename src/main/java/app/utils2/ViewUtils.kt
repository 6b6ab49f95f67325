package app.utils2

import B4.G_2
import B6.i_2
import C9.e_2
import Ic.o_2
import Ic.q_2
import P9.MediaType
import a0.A0_2
import a0.B0_2
import a0.C0_2
import a0.K_2
import a0.U_2
import a0.z0_2
import app.base.BaseActivity
import app.callbacks3.ActionRunnable
import app.clicks.ClickHandler
import app.core.DispatchHolder
import app.data.m
import g.n_2
import jc.i0_2
import app.callbacks2.j_2
import s5.B_2
import s5.E_2
import s5.S_2
import u8.TextFormatter
import com.android.billingclient.api.W_2
import com.bumptech.glide.d_2
import com.google.android.gms.common.internal.H_2
import com.google.android.gms.internal.firebase_auth_api.zzahk
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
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
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.SortedSet

abstract class ViewUtils(@JvmField val kind: Int) {

    abstract val itemCount: Int
    abstract val context: Context

    abstract fun describe(): String
    abstract fun isAuthenticated(): Boolean
    abstract fun requestToken(s: String?): Task<*>

    /**
     * Only kind 3 uses describe(); every other kind keeps the default Object text.
     */
    override fun toString(): String = when (kind) {
        3 -> describe()
        else -> super.toString()
    }

    abstract fun release()
    abstract fun onKeyDownEvent(keyCode: Int, event: KeyEvent): Boolean
    open fun onKeyEvent(event: KeyEvent): Boolean = false
    abstract fun setTitle(title: CharSequence)
    abstract fun setIcon(icon: Drawable)
    abstract fun setCheckable(checkable: Boolean)
    abstract fun setLoading(loading: Boolean)
    abstract fun setHighlighted(highlighted: Boolean)
    abstract fun setRefreshing(refreshing: Boolean)
    abstract fun onPrepare()
    abstract fun dismiss()
    open fun canHandleBack(): Boolean = false
    open fun isReady(): Boolean = false
    open fun isActive(): Boolean = false
    open fun onCleared() {}
    open fun createHandler(e: DispatchHolder): i0_2? = null

    open fun reauthenticateWithRecaptcha(firebaseAuth: FirebaseAuth, str: String, recaptchaAction: RecaptchaAction): Task<*> {
        val continuation = y1.i_2(4, false)
        continuation.b = this
        val config = firebaseAuth.f()
        // Without a configuration, or when the email/password provider is not enabled in it, the
        // flow falls back to requestToken(null) followed by the token continuation.
        if (config != null) {
            // Reads the provider configuration under its lock
            val passwordProviderEnabled = synchronized(config.a_3) {
                val providerConfig = config.c as zzahk?
                providerConfig != null && providerConfig.zzc("EMAIL_PASSWORD_PROVIDER")
            }
            if (passwordProviderEnabled) {
                val task = config.L(str, false, recaptchaAction)
                val recaptchaContinuation = y9.l_2(str, config, recaptchaAction, continuation)
                // The shared continuation runs before the recaptcha continuation, which receives
                // its result.
                val task2 = task.continueWithTask(continuation)
                return task2.continueWithTask(recaptchaContinuation)
            }
        }
        val task3 = requestToken(null)
        val tokenContinuation = app.callbacks3.L_2()
        tokenContinuation.c = recaptchaAction
        tokenContinuation.d = firebaseAuth
        tokenContinuation.b = str
        tokenContinuation.e = continuation
        return task3.continueWithTask(tokenContinuation)
    }

    companion object {
        @JvmField
        var cachedMethod: Method? = null
        @JvmField
        var isTagEnabledMethod: Method? = null
        @JvmField
        var cachedMethod2: Method? = null
        @JvmField
        var traceTagApp: Long = 0

        @JvmStatic
        fun logReflectionError(str: String, e2: Exception) {
            // An InvocationTargetException is unwrapped. A RuntimeException cause is rethrown
            // as-is, and any other cause is wrapped. Only lookup or access failures are logged and
            // swallowed.
            if (e2 is InvocationTargetException) {
                val cause = e2.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
            Log.v("Trace", "Unable to call " + str + " via reflection", e2)
        }

        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, collection: Collection<*>): Boolean {
            // A SortedSet without its own comparator is compared as if it used E_2.a. Collections
            // that are neither kind never match.
            val comparator2: Comparator<*> = if (collection is SortedSet<*>) {
                collection.comparator() ?: E_2.a
            } else if (collection is S_2<*>) {
                (collection as B_2<*>).d_3
            } else {
                return false
            }
            return comparator == comparator2
        }


        @JvmStatic
        fun View.disableView() {
            this.isEnabled = false
            // Dims the view to 40% opacity alongside disabling it.
            this.alpha = 0.4f
        }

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

        @JvmStatic
        fun View.makeGone() {
            this.visibility = View.GONE
        }

        @JvmStatic
        fun isTraceTagEnabled(): Boolean {
            var valueOf: Any? = null
            return if (Build.VERSION.SDK_INT >= 29) {
                o1.a.c()
            } else {
                try {
                    // The field value and Method are resolved once and reused on later calls. The
                    // static field is read with a null receiver.
                    if (isTagEnabledMethod == null) {
                        traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(valueOf)
                        isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                    }
                    valueOf = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
                    valueOf as Boolean
                }
                catch (e2: Exception) {
                    logReflectionError("isTagEnabled", e2)
                    false
                }
            }
        }


        @JvmStatic
        fun setupWindowInsets(activity: BaseActivity, view: View, insetView: View) {
            insetView.showView()
            d_2.x(activity.window, false)
            val insetsListener = com.google.gson.internal.a(29)
            val weakHashMap = U_2.a_3
            K_2.l(view, insetsListener)
            activity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            val window = activity.window
            val decorView = activity.window.decorView
            val keyboardController = G_2(decorView)
            val sdkInt = Build.VERSION.SDK_INT
            val controller: m = if (sdkInt >= 35) {
                C0_2(window, keyboardController)
            } else if (sdkInt >= 30) {
                B0_2(window, keyboardController)
            } else if (sdkInt >= 26) {
                A0_2(window, keyboardController)
            } else {
                z0_2(window, keyboardController)
            }
            // This variant always sets both flags to true, with no theme parameter.
            controller.J(true)
            controller.I(true)
        }



        @JvmStatic
        fun truncateString(str: String): String {
            // Keeps at most 127 characters: a 200-character string returns its first 127.
            return if (str.length <= 127) str else str.substring(0, 127)
        }

        @JvmStatic
        fun bundleHashCode(bundle: Bundle): Int {
            var hashCode = 1
            for (str in bundle.keySet()) {
                val obj = bundle.get(str)
                // This is a 31-based fold over keySet order. One key holding null gives 1 × 31 + 0
                // = 31. Arrays and nested bundles hash by content, so bundles that
                // areBundlesEqualRecursive treats as equal get equal hashes when their keys
                // iterate in the same order.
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

        @JvmStatic
        fun View.enableViewFully() {
            setViewEnabled(true)
        }

        @JvmStatic
        fun View.setClickAction(callback: (View) -> Unit) {
            this.setOnClickListener(ClickHandler(callback, 21))
        }

        @JvmStatic
        fun Any.toJson(): String {
            return Gson().toJson(this)
        }




        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Float {
            val metrics = context.resources.displayMetrics
            val densityDpi = metrics.densityDpi.toFloat()
            val density = DisplayMetrics.DENSITY_DEFAULT.toFloat()
            // Scales by densityDpi / 160. At 480 dpi, 10 dp becomes 30 px.
            return dp * (densityDpi / density)
        }

        @JvmStatic
        fun areBundlesEqualRecursive(e1: Bundle, e2: Bundle): Boolean {
            if (e1 === e2) {
                return true
            }
            // With equal sizes, walking only e1's keys is enough. A key missing from e2 reads as
            // null there and fails the null check below.
            if (e1.size() != e2.size()) {
                return false
            }
            for (str in e1.keySet()) {
                val obj1 = e1.get(str)
                val obj2 = e2.get(str)
                // Reference equality or equals() passes first. Arrays reach the content checks
                // below only when equals() has already failed.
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
                if (obj1 == obj2) {
                    continue
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun classMemberName(classDescriptor: jc.f_2, name: String): String {
            val className: String
            val defaultKotlinMapper = ic.d_2.a
            val byFqName = ic.d_2.f(Oc.f_2.g(classDescriptor).i())
            if (byFqName != null) {
                className = Pc.b_2.b(byFqName).e()
            } else {
                className = c.a.d(classDescriptor, Ac.k_2.d)
            }
            // The result has the form "<className>.<name>", using the mapped name when one is
            // found for the descriptor.
            return "$className.$name"
        }

        @JvmStatic
        fun checkDefaultTag(s: String) {
            s.checkTag("DEFAULTTAGGGGGGG")
        }

        @JvmStatic
        fun View.showView() {
            this.visibility = View.VISIBLE
        }

        @JvmStatic
        fun <T : i4.c_2> unmarshallParcelable(bArr: ByteArray, creator: Parcelable.Creator<T>): T {
            H_2.i(creator)
            val obtain = Parcel.obtain()
            obtain.unmarshall(bArr, 0, bArr.size)
            // unmarshall leaves the read position at the end of the data, so it must be rewound
            // before createFromParcel.
            obtain.setDataPosition(0)
            val createFromParcel = creator.createFromParcel(obtain)
            obtain.recycle()
            return createFromParcel
        }

        @JvmStatic
        fun View.setViewEnabled(enabled: Boolean) {
            this@setViewEnabled.isEnabled = true
            if (enabled) {
                this@setViewEnabled.alpha = 1.0f
            }
        }

        @JvmStatic
        fun isTablet(ctx: Context): Boolean {
            val displayMetrics = DisplayMetrics()
            (ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            // The threshold is 1000 raw pixels of width in the current orientation, not dp.
            return displayMetrics.widthPixels >= 1000
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun loadWebViewProviderFactory(): InvocationHandler {
            val webViewFactoryClassLoader: ClassLoader?
            if (Build.VERSION.SDK_INT >= 28) {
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
                webViewFactoryClassLoader = webViewFactory!!.javaClass.classLoader
            }
            // The class is loaded without running its static initialiser, and the factory method
            // is then invoked statically.
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewFactoryClassLoader).getDeclaredMethod("createWebViewProviderFactory").invoke(null) as InvocationHandler
        }



        @JvmStatic
        fun Context.saveIntPreference(value: Int?, name: String) {
            // Mode 0 is MODE_PRIVATE. apply() writes in the background, and a null value throws
            // before anything is written.
            val sp = this.getSharedPreferences("DATA", 0)
            val edit = sp.edit()
            edit.putInt(name, value!!)
            edit.apply()
        }


        @JvmStatic
        fun buildSessionComponent(name: String, version: String): M5.a<*> {
            val sessionInfo = X6.a(name, version)
            val componentBuilder = M5.a.b(X6.a::class.java)
            componentBuilder.b = 1
            componentBuilder.f = A9.c_2(sessionInfo, 10)
            return componentBuilder.b()
        }


        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // A null closeable is ignored. Only IOException is swallowed, so other exceptions from
            // close still propagate.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    m.b("IOUtil", "closeSecure IOException")
                }
            }
        }

        @JvmStatic
        fun Context.startActivityWithExtras(activityClass: Class<*>, configure: ((Bundle) -> Unit)?) {


            val intent = Intent(this, activityClass)


            // Extras are attached only when configure is given; otherwise the intent carries none.
            configure?.let {
                val bundle = Bundle()


                it.invoke(bundle)


                intent.putExtras(bundle)


            }


            this.startActivity(intent)


        }
        @JvmStatic
        fun j_2.applyWindowInsets(
            view: View,
            vAnd15StatusBar: View,
            isLightTheme: Boolean
        ) { vAnd15StatusBar.showView()

            // Below API 35 edge-to-edge is enabled explicitly
            if (Build.VERSION.SDK_INT < 35) {
                n_2.a(this)
            }

            val insetsListener = TextFormatter(0)
            val weakHashMap = U_2.a_3
            K_2.l(view, insetsListener)
            // Layout direction is forced to left-to-right whatever the locale.
            this.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            val window = this.window
            val decorView = this.window.decorView
            val keyboardController = G_2(decorView)
            val sdkInt = Build.VERSION.SDK_INT
            // The controller implementation is chosen by API level: 35+, 30+, 26+, or the oldest
            // fallback.
            val controller: m = if (sdkInt >= 35) {
                C0_2(window, keyboardController)
            } else if (sdkInt >= 30) {
                B0_2(window, keyboardController)
            } else if (sdkInt >= 26) {
                A0_2(window, keyboardController)
            } else {
                z0_2(window, keyboardController)
            }

            // Both controller flags follow isLightTheme together.
            if (isLightTheme) {
                controller.J(true)
                controller.I(true)
            } else {
                controller.J(false)
                controller.I(false)
            }
        }

        @JvmStatic
        fun buildContextComponent(name: String, extractor: i_2): M5.a<*> {
            val componentBuilder = M5.a.b(X6.a::class.java)
            componentBuilder.b = 1
            componentBuilder.a(M5.g_2.c(Context::class.java))
            componentBuilder.f = A1.S_2(8, name, extractor)
            return componentBuilder.b()
        }

        @JvmStatic
        fun String.verifyString(tag: String) {
            // Intentionally does nothing.
        }

        @JvmStatic
        fun getColumnIndexCompat(cursor: Cursor, columnName: String): Int {
            val directIndex = cursor.getColumnIndex(columnName)
            // The lookup order is the plain name, then the backquoted name, then the suffix scan.
            // The first hit wins, and -1 means no match.
            if (directIndex >= 0) return directIndex
            var columnIndex = cursor.getColumnIndex("`" + columnName + "`")
            if (columnIndex < 0) {
                columnIndex = -1
                // Older platforms may report column names with a table prefix
                if (Build.VERSION.SDK_INT <= 25 && columnName.length != 0) {
                    val columnNames: Array<String> = cursor.columnNames
                    val dotSuffix = ".$columnName"
                    val escapedSuffix = P3.l_2.j('`', ".", columnName)
                    var i = 0
                    for (s in columnNames) {
                        val next = i + 1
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

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, columnName: String): Int {
            val columnIndexCompat: Int = getColumnIndexCompat(cursor, columnName)
            if (columnIndexCompat >= 0) {
                return columnIndexCompat
            }
            // Failing to list the columns must not hide the missing-column error, so "unknown" is
            // reported instead.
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

        @JvmStatic
        fun <M : o_2<M>, T> o_2<M>.getExtensionOrNull(extension: q_2<M, T>): T? =
            if (k(extension)) j(extension) else null

        @JvmStatic
        fun <M : o_2<M>> o_2<M>.getRepeatedExtensionElement(
            extension: q_2<M, *>,
            index: Int
        ): Any? {
            n(extension)
            val fieldSet = this.a
            val descriptorType = extension.d
            if (!descriptorType.c) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val fields = fieldSet.a
            val repeatedValue = fields.get(descriptorType)
            val count = if (repeatedValue == null) 0 else (repeatedValue as List<*>).size
            // An index at or past the element count, including an absent field (count 0), returns
            // null rather than throwing. A negative index still reaches List.get and throws.
            if (index < count) {
                n(extension)
                if (!descriptorType.c) {
                    throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
                }
                val fieldValue = fields.get(descriptorType) ?: throw IndexOutOfBoundsException()
                return extension.a((fieldValue as List<*>).get(index))
            }
            return null
        }

        @JvmStatic
        fun ImageView.loadImageInto(imageData: Any?) {
            // A null source clears the current drawable and starts no load.
            if (imageData == null) {
                this.setImageDrawable(null)
                return
            }

            // Only String sources ending in lower-case ".gif" take the first Glide path. ".GIF",
            // URIs and other types take the second.
            val isGif = when (imageData) {
                is String -> imageData.endsWith(".gif")
                else -> false
            }

            if (isGif) {
                com.bumptech.glide.b_2.f(this.context)
                    .k()
                    .L(imageData as String)
                    .H(this)
            } else {
                com.bumptech.glide.b_2.f(this.context)
                    .o(imageData)
                    .n(-1)
                    .H(this)
            }
        }

        @JvmStatic
        fun getMediaUri(cursor: Cursor, type: MediaType): Uri {
            // API 29 and above build a content URI from _ID. Older levels build a file URI from
            // the DATA path column.
            if (Build.VERSION.SDK_INT >= 29) {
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

            @Suppress("DEPRECATION")
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
            @Suppress("DEPRECATION")
            return Uri.fromFile(File(path))
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, outputStream: OutputStream, bufferSize: Int): Long {
            var bytesCopied: Long = 0
            val buffer = ByteArray(bufferSize)
            // The loop ends only when read returns -1, and zero-length reads keep looping.
            // bufferSize must be positive: a zero-length buffer makes every read return 0, so the
            // loop never ends. The caller owns both streams, which stay open.
            var bytesRead = inputStream.read(buffer)
            while (bytesRead >= 0) {
                outputStream.write(buffer, 0, bytesRead)
                bytesCopied += bytesRead
                bytesRead = inputStream.read(buffer)
            }
            return bytesCopied
        }

        @JvmStatic
        fun parsePurchaseBundle(bundle: Bundle?, tag: String): e_2 {
            val ERROR_RESPONSE = W_2.k
            // The checks run in a fixed order: null bundle, response code, missing keys, then each
            // null list. Only the first failure is logged and returned.
            if (bundle == null) {
                zze.zzl("BillingClient", tag + " got null owned items list")
                return e_2(
                    ERROR_RESPONSE,
                    54,
                    9
                )
            }
            val responseCode = zze.zzb(bundle, "BillingClient")
            val debugMessage = zze.zzh(bundle, "BillingClient")
            val currentResultBuilder = com.android.billingclient.api.l_2.a()
            currentResultBuilder.b = responseCode
            currentResultBuilder.a = debugMessage
            val result = currentResultBuilder.a()
            // Any response code other than 0 is treated as a failure.
            if (responseCode != 0) {
                zze.zzl("BillingClient", tag + " failed. Response code: " + responseCode)
                return e_2(
                    result,
                    23,
                    9
                )
            }
            if (!bundle.containsKey("INAPP_PURCHASE_ITEM_LIST")
                || !bundle.containsKey("INAPP_PURCHASE_DATA_LIST") || !bundle.containsKey(
                    "INAPP_DATA_SIGNATURE_LIST"
                )
            ) {
                zze.zzl(
                    "BillingClient",
                    "Bundle returned from $tag doesn't contain required fields."
                )
                return e_2(
                    ERROR_RESPONSE,
                    55,
                    9
                )
            }
            val skuList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
            val purchaseList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
            val signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")
            if (skuList == null) {
                zze.zzl(
                    "BillingClient",
                    "Bundle returned from $tag contains null SKUs list."
                )
                return e_2(
                    ERROR_RESPONSE,
                    56,
                    9
                )
            }
            if (purchaseList == null) {
                zze.zzl(
                    "BillingClient",
                    "Bundle returned from $tag contains null purchases list."
                )
                return e_2(
                    ERROR_RESPONSE,
                    57,
                    9
                )
            }
            // Success is reported only when all three lists are present.
            if (signatureList != null) {
                return e_2(
                    W_2.l,
                    1,
                    9
                )
            }
            zze.zzl(
                "BillingClient",
                "Bundle returned from $tag contains null signatures list."
            )
            return e_2(
                ERROR_RESPONSE,
                58,
                9
            )
        }

        @JvmStatic
        fun computeBackoffDelay(
            isBackedOff: Boolean,
            runAttemptCount: Int,
            backoffPolicy: A1.a,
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
            if (nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
                if (periodCount != 0) {
                    val earliestTime = 900000L + lastEnqueueTime
                    // A scheduled-time override applies only to periodic work. After the first
                    // period it is never honoured earlier than 15 minutes (900000 ms) past
                    // lastEnqueueTime. With lastEnqueueTime 1000 and an override of 5000, the
                    // result is 901000.
                    if (nextScheduleTimeOverride < earliestTime) {
                        return earliestTime
                    }
                }
                return nextScheduleTimeOverride
            }
            // Back-off takes precedence over the periodic and one-off schedules below.
            if (isBackedOff) {
                // Linear grows as attempt × delay: attempt 3 with 30000 ms gives 90000 ms.
                // Exponential is delay × 2^(attempt-1): attempt 3 gives 120000 ms.
                val delta = if (backoffPolicy == A1.a.LINEAR) {
                    runAttemptCount * backoffDelayMillis
                } else {
                    Math.scalb(backoffDelayMillis.toFloat(), runAttemptCount - 1).toLong()
                }
                // The delay is capped at 18000000 ms (5 hours) before lastEnqueueTime is added.
                // For example, 30000 ms at attempt 12 would be 61440000 ms and is cut to the cap.
                nextScheduleTimeMillis = delta.coerceAtMost(18000000L) + lastEnqueueTime
            } else if (isPeriodic) {
                // The first period counts from the enqueue time plus the interval. Later periods
                // add periodStartTime instead.
                var baseTime = if (periodCount == 0) lastEnqueueTime + intervalMillis else lastEnqueueTime + periodStartTime
                nextScheduleTimeMillis =
                    if (flexMillis != periodStartTime && periodCount == 0) baseTime + (periodStartTime - flexMillis)
                    else baseTime
            } else if (lastEnqueueTime != -1L) {
                nextScheduleTimeMillis = lastEnqueueTime + intervalMillis
            }
            return nextScheduleTimeMillis
        }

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

        @JvmStatic
        fun showOnUiThread(activity: Activity, str: String) {
            // runOnUiThread runs the action immediately when already on the UI thread; otherwise
            // it posts the action.
            activity.runOnUiThread(ActionRunnable(5, activity, str))
        }
    }
}
