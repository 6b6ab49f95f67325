/*
 * Dispatches the same way as DispatchHolder. Each callback acts only for the kind fixed at
 * construction and casts target and payload to the types that kind expects, while the dialog
 * callbacks dismiss first for any kind. Kind 2 turns the app's own permission result into a Dexter
 * granted response, so the edit-option listener runs the same code on either path. The pair
 * constructor stores kind -1, which no callback handles, and first and second just return target
 * and payload.
 */
package app.core

import android.util.Log
import android.view.View
import app.editor.callbacks.EditOptionPermissionListener
import app.permissions.Permission
import app.permissions.PermissionCallback
import app.search.CategoryViewModel
import app.search.HomeCategoryLoadCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.karumi.dexter.listener.PermissionGrantedResponse
import dialog.DialogListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A callback that dispatches on its kind:
 * 2 - media permissions granted: the edit options open the graphics store (as the Dexter path does),
 * 10 - the "Save Cut-Out" dialog: saving stores the cut image, cancelling re-enables the tool,
 * 13 - the home categories response of a CategoryViewModel (payload is the requested type),
 *      turned into its home rows by HomeCategoryLoadCoroutine.
 * Built from two objects without a kind it is a plain pair (first, second), such as the ad
 * repository and its configuration that a native-ad view model is set up with.
 */
class TaggedDispatcher : PermissionCallback, DialogListener, Callback<Any?> {

    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val payload: Any?
    @JvmField val flag: Boolean

    constructor(kind: Int, target: Any?, payload: Any?, flag: Boolean) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.flag = flag
    }

    constructor(target: Any?, kind: Int) : this(kind, target, null, false)

    /**
     * A call whose second argument is typed Int picks the (target, kind) constructor above, since
     * Int is more specific than Any?. Only a second argument not statically typed Int reaches this
     * pair form.
     */
    constructor(first: Any?, second: Any?) : this(-1, first, second, false)

    val first: Any?
        get() = target

    val second: Any?
        get() = payload

    /** Built around a full-screen ad flow: the outcome callback the flow waits on. */
    val callback: Any?
        get() = target

    /** The interstitial could not be shown: the waiting flow is told it did not run. */
    fun onAdFailedToShow() {
        (target as app.callback.ResultCallback).invoke(false)
    }

    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
        if (kind == 2) {
            // Only the first permission is forwarded; an empty array gives an empty name instead
            // of failing.
            val name = allPermissions.firstOrNull()?.name ?: ""
            EditOptionPermissionListener(target as MainEditOptionFragment, 0)
                .onPermissionGranted(PermissionGrantedResponse.from(name))
        }
    }

    override fun onConfirm(customDialog: CustomDialog) {
        customDialog.dismiss()
        if (kind == 10) {
            val activity = target as FreeHandCropNewActivity
            FreeHandCropNewActivity.startSaveImage(activity, activity.getCroppedBitmap())
        }
    }

    override fun onCancel(customDialog: CustomDialog) {
        customDialog.dismiss()
        if (kind == 10) {
            (payload as View).isEnabled = true
        }
    }

    override fun onDismiss() {
        if (kind == 10) {
            (payload as View).isEnabled = true
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (kind == 13) {
            // The response is turned into the home category rows off the main thread.
            val viewModel = target as CategoryViewModel
            // Runs on IO in a scope tied to no lifecycle. Retrofit sends HTTP error responses here
            // too, so the coroutine receives those as well.
            CoroutineScope(Dispatchers.IO).launch {
                HomeCategoryLoadCoroutine(response, viewModel, payload as String).run()
            }
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        Log.e("TaggedDispatcher", "request failed: " + t.message)
        // postValue may be called from any thread, so this works on Retrofit's callback thread.
        // The text is the payload, a colon and the message: a payload "logos" with message
        // "timeout" gives "logos: timeout", and a null payload prints as "null".
        if (kind == 13) {
            (target as CategoryViewModel).errorData.postValue("$payload: " + t.message)
        }
    }
}
