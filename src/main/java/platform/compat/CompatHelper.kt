/*
 * Thin static wrappers over Android 13 (API 33) framework calls. RequiresApi marks the whole
 * object, so callers must check the SDK level first. Parameters typed Any are cast inside the
 * methods, and a wrong type throws ClassCastException.
 */
package platform.compat

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi
import androidx.activity.result.ActivityResult as StoredResult

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object CompatHelper {
    @JvmStatic
    fun getParcelable(bundle: Bundle, key: String): Any? {
        // The class is fixed to ActivityResult whatever the key, and a missing key gives null.
        return bundle.getParcelable(key, StoredResult::class.java)
    }

    @JvmStatic
    fun getParcelableList(bundle: Bundle, key: String, clazz: Class<out Parcelable>): ArrayList<Parcelable>? {
        return bundle.getParcelableArrayList(key, clazz)
    }

    @JvmStatic
    fun getNodeUniqueId(info: AccessibilityNodeInfo): String? {
        return info.uniqueId
    }

    @JvmStatic
    fun isTextSelectable(info: AccessibilityNodeInfo): Boolean {
        return info.isTextSelectable
    }

    @JvmStatic
    fun getBackDispatcher(activity: Activity): OnBackInvokedDispatcher {
        return activity.onBackInvokedDispatcher
    }

    /**
     * Registers the callback at priority 0, the default priority.
     */
    @JvmStatic
    fun registerBackCallback(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(0, callback as OnBackInvokedCallback)
    }

    /**
     * Pass the same callback object that was registered.
     */
    @JvmStatic
    fun unregisterBackCallback(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
    }
}
