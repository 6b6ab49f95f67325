package app.permissions

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.editor.callbacks.EditOptionPermissionListener
import app.functions.DismissCallback
import app.search.LogoResponseCoroutine
import app.search.PosterSubCatViewModel
import com.brirevio.design.digital.businessadsmaker.model.Logo.LogoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.karumi.dexter.listener.PermissionGrantedResponse
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runtime-permission requests of the screens (getInstance().request(permissions, callback)) and
 * the small callbacks that answer them. The request is made through the resumed activity's
 * result registry, so no screen has to forward onRequestPermissionsResult.
 *
 * As a callback object it carries a kind: 6 resumes an ad flow (its target is the DismissCallback
 * to run when the ad is done), 7 opens the background store of the edit options once the media
 * permissions are granted, 14 hands a poster-images response to its PosterSubCatViewModel.
 */
class ActivityBinding(@JvmField val target: Any?, @JvmField val kind: Int) : PermissionCallback, Callback<LogoModel> {

    /** The full-screen ad this holder keeps while it shows; cleared when the ad is gone. */
    @JvmField
    var ad: Any? = null

    constructor() : this(null, -1)

    /** Kind 6: the ad flow is over, shown or not; the caller's next step runs. */
    fun onDone() {
        if (kind == 6) {
            (target as DismissCallback).invoke()
        }
    }

    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
        if (kind == 7) {
            val name = allPermissions.firstOrNull()?.name ?: ""
            EditOptionPermissionListener(target as MainEditOptionFragment, 1)
                .onPermissionGranted(PermissionGrantedResponse.from(name))
        }
    }

    override fun onResponse(call: Call<LogoModel>, response: Response<LogoModel>) {
        if (kind == 14) {
            val viewModel = target as PosterSubCatViewModel
            CoroutineScope(Dispatchers.IO).launch {
                LogoResponseCoroutine(response, viewModel).run()
            }
        }
    }

    override fun onFailure(call: Call<LogoModel>, t: Throwable) {
        Log.e(TAG, "poster request failed: " + t.message)
        if (kind == 14) {
            val viewModel = target as PosterSubCatViewModel
            viewModel.loadingData.postValue(false)
            viewModel.errorData.postValue(t.message ?: "")
        }
    }

    /**
     * Asks for permissions the app does not hold yet; callback hears onPermissionsGranted when all
     * are granted (at once when they already were) and onPermissionsRefused otherwise.
     */
    fun request(permissions: List<String>, callback: PermissionCallback) {
        val activity = currentActivity
        val missing = permissions.filter { name ->
            activity == null || ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED
        }
        if (activity != null && missing.isEmpty()) {
            callback.onPermissionsGranted(permissions.map { Permission(it, true) }.toTypedArray())
            return
        }
        if (activity !is ComponentActivity) {
            Log.w(TAG, "no resumed activity to ask for $permissions")
            callback.onPermissionsRefused(permissions.map { Permission(it, false) }.toTypedArray())
            return
        }
        val key = "app.permissions.request." + nextRequest.incrementAndGet()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            val all = permissions.map { name ->
                Permission(name, result[name] ?: (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED))
            }
            val refused = all.filter { !it.granted }
            if (refused.isEmpty()) {
                callback.onPermissionsGranted(all.toTypedArray())
            } else {
                callback.onPermissionsRefused(refused.toTypedArray())
            }
        }
        launcher.launch(missing.toTypedArray())
    }

    fun request(permissions: Array<String>, callback: PermissionCallback) = request(permissions.toList(), callback)

    @JvmName("requestPermissionArray")
    fun request(permissions: Array<Permission>, callback: PermissionCallback) = request(permissions.map { it.name }, callback)

    fun requestPermissions(permissions: List<String>, callback: PermissionCallback) = request(permissions, callback)

    fun requestPermissions(permissions: Array<String>, callback: PermissionCallback) = request(permissions.toList(), callback)

    /** The names wrapped by ListenerAdapter.fromPermissionNames, which keeps the Permission array as its owner. */
    @Suppress("UNCHECKED_CAST")
    fun request(permissions: app.callbacks2.ListenerAdapter, callback: PermissionCallback) =
        request(permissions.owner as Array<Permission>, callback)

    fun requestPermissions(permissions: app.callbacks2.ListenerAdapter, callback: PermissionCallback) = request(permissions, callback)

    companion object {
        private const val TAG = "ActivityBinding"
        private val nextRequest = AtomicInteger()

        @Volatile
        private var currentActivity: Activity? = null

        @get:JvmName("getInstanceLazy")
        private val instance: ActivityBinding by lazy { ActivityBinding() }

        @JvmStatic
        fun getInstance(): ActivityBinding = instance

        @JvmStatic
        fun permissions(): ActivityBinding = instance

        /**
         * Follows the resumed activity of the app, which the requests are made from; called once
         * when the application starts.
         */
        @JvmStatic
        fun init(application: Application) {
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    currentActivity = activity
                }

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityResumed(activity: Activity) {
                    currentActivity = activity
                }

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityDestroyed(activity: Activity) {
                    if (currentActivity === activity) {
                        currentActivity = null
                    }
                }
            })
        }
    }
}
