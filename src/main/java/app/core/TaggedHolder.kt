/*
 * Adapts one object to three unrelated listener interfaces by casting `target` to whatever type
 * each callback expects. The permission callbacks treat it as a MainEditOptionFragment: they clear
 * the "ActivityOpen" preference, then either launch the image picker or show the permission
 * dialog. The Retrofit callbacks treat it as a PosterSubCatViewModel and post the loaded model or
 * an error message to it. The download progress callback treats it as a DownloadWorker and logs a
 * percentage under that worker's tag.
 */
package app.core

import app.resources2.StringIds
import app.utils.LogUtils
import app.search.PosterSubCatViewModel
import camera.ImagePickerConfig
import camera.CameraOption
import picker.ImagePickerState as PickerFlags

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.content.Context
import android.view.View
import app.permissions.PermissionCallback as PermissionListener
import app.permissions.Permission
import com.downloader.OnProgressListener as DownloadListener
import com.downloader.Progress as DownloadProgress

import android.content.Intent
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.PosterSubCatModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.brirevio.design.digital.businessadsmaker.workers.DownloadWorker


/**
 * Each callback casts `target` without checking, so a holder built around the wrong type throws
 * ClassCastException on the first callback it receives.
 */
class TaggedHolder(val target: Any?, val kind: Int) :
    PermissionListener,
    Callback<Any?>,
    DownloadListener {

    /**
     * Uses the container as the target and fixes `kind` at 28, so setEnabled acts on the container
     * view.
     */
    constructor(layout: ConstraintLayout, container: FragmentContainerView) : this(container, 28)

    companion object {
    }

    fun setEnabled(z: Boolean) = (target as View).setEnabled(z)

    override fun onPermissionsGranted(list: Array<Permission>) {
        val element = target as MainEditOptionFragment
        try {
            // This return leaves the whole method, so when the fragment is not attached the picker
            // is never launched.
            if (!element.isAdded) return
            val edit = element.requireActivity()
                .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
            edit.putBoolean("ActivityOpen", false)
            edit.commit()
        } catch (_: Exception) {
        }
        // Kept in a separate try so that a failure while writing the preference does not stop the
        // picker from launching.
        try {
            val requireActivity = element.requireActivity()
            val imagePickerConfig = ImagePickerConfig()
            val resources = requireActivity.resources
            imagePickerConfig.isMultipleMode = true
            imagePickerConfig.isFolderMode = true
            // With Int.MAX_VALUE as the size limit, selection is effectively unbounded in multiple
            // mode.
            imagePickerConfig.maxSize = Int.MAX_VALUE

            //  done button text
            imagePickerConfig.doneTitle = resources.getString(StringIds.imagepicker_action_done)

            //  set folder title
            imagePickerConfig.folderTitle = resources.getString(StringIds.imagepicker_title_folder)

            //  set image title
            imagePickerConfig.imageTitle = resources.getString(StringIds.imagepicker_title_image)

            //  set max selection limit warning
            imagePickerConfig.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)

            imagePickerConfig.cameraOption = CameraOption.DEFAULT
            imagePickerConfig.isCameraOnly = false
            imagePickerConfig.isShowCamera = false
            // The config carries 103 inside the extra, but the activity is started with request
            // code 100, so the result comes back under 100.
            imagePickerConfig.requestCode = 103

            PickerFlags.enabled = false
            val intent = Intent(requireActivity, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", imagePickerConfig)
            requireActivity.startActivityForResult(intent, 100)
            LogUtils.logDebug("Alex", "Picking Image:")
        } catch (e: Exception) {
            LogUtils.logDebug("Alex", "Exception:" + e.message)
        }
    }

    override fun onPermissionsRefused(list: Array<Permission>) {
        val element = target as MainEditOptionFragment
        LogUtils.logDebug("Alex", "onPermissionDenied: $list")
        try {
            // When the fragment is not attached, this return also skips the permission dialog
            // below.
            if (!element.isAdded) return
            val edit = element.requireActivity()
                .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
            edit.putBoolean("ActivityOpen", false)
            edit.commit()
        } catch (_: Exception) {
        }
        MainEditOptionFragment.showPermissionDialog(element)
    }

    override fun onFailure(call: Call<Any?>, th: Throwable) {
        val sb = "API Call Failed: " + th.localizedMessage
        val posterSubCatViewModel = target as PosterSubCatViewModel
        // The loading flag is posted as true and then false around the error, so observers see a
        // loading toggle that ends with the error message set.
        posterSubCatViewModel.subCatLoadingData.postValue(true)
        posterSubCatViewModel.errorData.postValue(sb)
        posterSubCatViewModel.subCatLoadingData.postValue(false)
    }

    override fun onResponse(call: Call<Any?>, result: Response<Any?>) {
        val success = result.isSuccessful()
        val element = target as PosterSubCatViewModel
        if (success) {
            // Success requires both an HTTP 2xx status and a body ResponseCode of "1". For
            // example, a 200 response with code "0" falls through to the error path with the
            // body's own message.
            val posterSubCatModel = result.body() as PosterSubCatModel?
            if (posterSubCatModel?.ResponseCode == "1") {
                element.subCatLoadingData.postValue(false)
                element.progressData.postValue(posterSubCatModel)
                return
            }
        }
        // Retrofit's body() is null for unsuccessful HTTP responses, so those always report
        // "Unknown error".
        val responseMessage = (result.body() as PosterSubCatModel?)?.ResponseMessage ?: "Unknown error"
        val sb: String = "Error: " + responseMessage

        element.subCatLoadingData.postValue(true)
        element.errorData.postValue(sb)
        element.subCatLoadingData.postValue(false)
    }

    override fun onProgress(progress: DownloadProgress) {
        Log.d(
            (target as DownloadWorker).logTag,
            "downloadTask: " + (progress.currentBytes * 100 / progress.totalBytes)
        )
    }
}
