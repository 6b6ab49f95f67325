/*
 * Routes callbacks from several screens to the host object the router was built with. Gallery
 * picks go to StoreActivity, permission results to TrendingFragment, trim progress and outcome to
 * TrimActivity, and search-result clicks to SearchDataActivity. Each handler casts host to the
 * type it expects, so a router must be given the host that matches the callback it is registered
 * for, or the cast throws. A picked image opens an embedded uCrop fragment, a picked video goes
 * straight to the store, and granted permissions open the multi-select image picker.
 */
package app.callbacks3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.clicks.NextClickListener
import app.listeners.ColorChangeListener
import app.core.DispatchHolder
import app.media.MediaPickListener
import app.permissions.PermissionCallback
import app.permissions.Permission
import picker.ImagePickerState
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.store.ui.StoreUiTask
import app.utils2.ViewUtils
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.search.model.SearchModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.ucrop.UCropFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import java.io.File
import java.util.Calendar
import com.yalantis.ucrop.UCrop
import com.brirevio.design.digital.businessadsmaker.stores.imgSearch

class MediaRouter : ColorChangeListener, MediaPickListener, PermissionCallback, NextClickListener {
    /**
     * Set by the one-argument constructor. With the no-argument constructor it stays null, and
     * every handler then fails at its cast.
     */
    var host: Any? = null

    constructor(o: Any?) {
        this.host = o
    }

    constructor()

    /** The store gallery grid's pick (MediaClickListener) under the name it calls. */
    fun onMediaSelected(uri: Uri) = onUriPicked(uri)

    override fun onUriPicked(uri: Uri) {
        // An empty URI string shows a toast instead of starting a pick.
        if (uri.toString().isNotEmpty()) {
            val context = this.host as StoreActivity
            // For video, the URI is resolved to a file path, and a null path adds nothing.
            if (context.mediaType == "Video") {
                val filePath = StoreActivity.getFilePath(context, uri)
                if (filePath !== null) {
                    context.addFromGallery(filePath)
                }
            } else {
                val appCompatImageView = context.binding.imgSearch
                ViewUtils.disableView(appCompatImageView)
                // The search image is disabled at once, and StoreUiTask with code 3 is posted to
                // run one second later on the main looper.
                Handler(Looper.getMainLooper()).postDelayed(StoreUiTask(context, 3), 1000L)
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                // The crop output goes into the cache directory under the current time in
                // milliseconds, so each crop gets its own name such as "<millis>.jpg".
                val stringBuilder = (currentTimeMillis.toString() + "") + ".jpg"
                val cropIntent = DispatchHolder.buildCropIntent(uri, Uri.fromFile(File(context.cacheDir, stringBuilder)))
                val options = Bundle()
                options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
                val ucropData = context.cropWidth
                // A cropWidth of 0 leaves the crop free-style. Otherwise X is width/height and Y
                // is 1, so 1080 by 1920 gives X 0.5625 and Y 1.
                if (ucropData != 0) {
                    ViewUtils.checkDefaultTag("Heree Cropping: " + ucropData + " | " + context.cropHeight)
                    options.putFloat("com.yalantis.ucrop.AspectRatioX", ucropData.toFloat() / context.cropHeight)
                    options.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
                }
                options.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", context.resources.getColor(ColorRes.white))
                options.putInt("com.yalantis.ucrop.UcropColorWidgetActive", context.resources.getColor(ColorRes.black))
                options.putInt("com.yalantis.ucrop.CropFrameColor", context.resources.getColor(ColorRes.black))
                cropIntent.withOptions(UCrop.Options().apply { optionBundle.putAll(options) })
                // The fragment gets the extras of the built crop intent as its arguments
                val arguments = cropIntent.getIntent(context).extras
                cropIntent.withOptions(UCrop.Options().apply { optionBundle.putAll(arguments) })
                val cropFragment = UCropFragment()
                cropFragment.arguments = arguments
                context.cropFragment = cropFragment
                // commitAllowingStateLoss lets the crop fragment be added even after the activity
                // has saved its state, where commit() would throw.
                val fragmentTransaction = context.supportFragmentManager.beginTransaction()
                fragmentTransaction.add(ResourceIds.fragmentContainer, context.cropFragment!!, "UCropFragment")
                fragmentTransaction.commitAllowingStateLoss()
                context.binding.constraintTool!!.visibility = View.VISIBLE
                context.binding.toolbarTitle.setTextColor(ContextCompat.getColor(context, ColorRes.white))
                context.binding.toolbarTitle.setText("Crop Image")
            }
        } else {
            Toast.makeText(this.host as StoreActivity, "Please Select Image", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The "ActivityOpen" flag in "MySetting" is cleared with a synchronous commit before the
     * picker opens, and a failure there is ignored.
     */
    override fun onAllPermissionsGranted(allPermissions: Array<Permission?>) {
        val trendingFragment = this.host as TrendingFragment
        try {
            val edit = trendingFragment.requireActivity().getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
            edit.putBoolean("ActivityOpen", false)
            edit.commit()
        } catch (_: Exception) {
        }

        val activity = trendingFragment.requireActivity()
        val resources = activity.resources
        val imagePickerConfig = ImagePickerConfig()
        imagePickerConfig.multiSelect = true
        imagePickerConfig.showFolder = true
        // Int.MAX_VALUE removes the selection cap in practice.
        imagePickerConfig.limit = Int.MAX_VALUE
        imagePickerConfig.doneText = resources.getString(StringIds.imagepicker_action_done)
        imagePickerConfig.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
        imagePickerConfig.imageTitle = resources.getString(StringIds.imagepicker_title_image)
        imagePickerConfig.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
        imagePickerConfig.cameraOption = CameraOption.DEFAULT
        imagePickerConfig.showCameraTile = false
        imagePickerConfig.showProgress = false
        imagePickerConfig.requestCode = 103
        ImagePickerState.enabled = false
        val intent = Intent(activity, ImagePickerActivity::class.java)
        intent.putExtra("ImagePickerConfig", imagePickerConfig)
        // Because it is started from the activity, the result arrives in the activity's
        // onActivityResult with request code 100, while the config itself carries 103.
        activity.startActivityForResult(intent, 100)
    }

    override fun onPermissionsRefused(refusedPermissions: Array<Permission?>) {
        TrendingFragment.showPermissionDialog(this.host as TrendingFragment)
    }

    /**
     * runOnUiThread runs ProgressBroadcaster (code 1) at once when already on the main thread and
     * otherwise posts it.
     */
    override fun onProgress(f: Float) {
        val trimActivity = this.host as TrimActivity
        trimActivity.runOnUiThread(ProgressBroadcaster(f, trimActivity, 1))
    }

    override fun onItemClick(position: Int, item: Any?) {
        val model = item as SearchModel?
        ViewUtils.checkTag("Search Adapter Click", "ALEXMORGANNNNN")
        // Debounce: a click within 100 ms of the last accepted one is dropped. With the last at
        // 5000, a click at 5060 is ignored and one at 5100 is accepted.
        if (SystemClock.elapsedRealtime() - (this.host as SearchDataActivity).lastClickTime >= 100L) {
            (this.host as SearchDataActivity).lastClickTime = SystemClock.elapsedRealtime()
            val searchDataActivity2 = this.host as SearchDataActivity
            // The placeholder rows "No Suggestions" and "No Recent" are not searchable. A null
            // model gives a null text, which passes both checks.
            if ((model?.text != "No Suggestions") && (model?.text != "No Recent")) {
                // The adapter's listener is read as its row list. When its first row is the "No
                // Recent" placeholder, the search view loses focus, and an empty list would throw
                // here.
                if ((((searchDataActivity2.resultAdapter!!).listener as java.util.ArrayList<*>)[0] as SearchModel).text == "No Recent") {
                    searchDataActivity2.binding.searchView.clearFocus()
                }
                // The results frame replaces the empty layout, and setQuery with true then submits
                // the picked text as a search.
                ViewUtils.showView(searchDataActivity2.binding.resultsFrame)
                ViewUtils.hideView(searchDataActivity2.binding.emptyLayout)
                (searchDataActivity2.binding.searchView).setQuery(model?.text, true)
            }
        }
    }

    /**
     * Failure and success both hand TrimActivityTask to the UI thread, with code 3 for failure and
     * 2 for success.
     */
    override fun onFailure() {
        val trimActivity = this.host as TrimActivity
        trimActivity.runOnUiThread(TrimActivityTask(trimActivity, 3))
    }

    override fun onSuccess() {
        val trimActivity = this.host as TrimActivity
        trimActivity.runOnUiThread(TrimActivityTask(trimActivity, 2))
    }
}
