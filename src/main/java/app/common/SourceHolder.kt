/*
 * One object serves as a permission, dialog and Retrofit callback. Its kind decides which of these
 * callbacks act, and target supplies the object they act on. Callbacks for other kinds do nothing,
 * except that both dialog buttons always dismiss the dialog and every failed request is logged.
 */
package app.common

import android.util.Log
import app.editor.callbacks.EditOptionPermissionListener
import app.permissions.Permission
import app.permissions.PermissionCallback
import app.search.TemplateViewModel
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.karumi.dexter.listener.PermissionGrantedResponse
import dialog.DialogListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the source a callback reports to; its kind picks the role:
 * 8 - media permissions granted: the edit options open the graphics store (as the Dexter path does),
 * 13 - the discard dialog of the cut-out screen: "Continue" keeps editing, "Discard" leaves,
 * 15 - the hashtag list (hash_tags_list) of the trending screen.
 * Built around another object, it also hands that object out as the input view of a form or the
 * completion of a task.
 */
class SourceHolder(@JvmField val target: Any?, @JvmField val kind: Int) : PermissionCallback, DialogListener, Callback<Any?> {

    /** The form field this holder was built around. */
    val input: Any?
        get() = target

    /** The completion source this holder was built around. */
    val completion: Any?
        get() = target

    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
        if (kind == 8) {
            // Only the first permission's name is passed on, and an empty array gives an empty
            // name. The grant then goes to a new EditOptionPermissionListener of kind 3 over the
            // fragment.
            val name = allPermissions.firstOrNull()?.name ?: ""
            EditOptionPermissionListener(target as MainEditOptionFragment, 3)
                .onPermissionGranted(PermissionGrantedResponse.from(name))
        }
    }

    /** "Continue": the dialog closes and editing goes on. */
    override fun onConfirm(customDialog: CustomDialog) {
        customDialog.dismiss()
    }

    /** "Discard": the changes are dropped and the cut-out screen closes. */
    override fun onCancel(customDialog: CustomDialog) {
        customDialog.dismiss()
        // The dialog is dismissed for every kind; only kind 13 also finishes the activity.
        if (kind == 13) {
            (target as FreeHandCropNewActivity).finish()
        }
    }

    override fun onDismiss() {
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (kind == 15) {
            val viewModel = target as TemplateViewModel
            // A success with no body posts an empty list. Null entries and entries whose name is
            // null are dropped, so the list holds only names.
            if (response.isSuccessful) {
                // The trending screen lists the hashtags by name.
                val tags = response.body() as com.brirevio.design.digital.businessadsmaker.data.hashtagmodel.HashTagResponse?
                viewModel.categoryLiveData.postValue(tags?.data.orEmpty().mapNotNull { it?.name })
            } else {
                viewModel.errorLiveData.postValue(response.message())
            }
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // This is logged for every kind before the kind check; a null message logs as "request
        // failed: null".
        Log.e("SourceHolder", "request failed: " + t.message)
        if (kind == 15) {
            (target as TemplateViewModel).errorLiveData.postValue(t.message)
        }
    }
}
