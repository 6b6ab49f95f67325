/*
 * Lets the user browse albums, pick an image and optionally crop it, styling every screen from a
 * config passed in the starting intent, and ends by returning the chosen or cropped image to the
 * caller. onCreate reads that config, colours the toolbars, status bar and background, and, if
 * permissions are granted, calls loadImages, which reads the media on an io thread and hands the
 * result to a LoadResultCallback on the main looper. The screen switches between the album list
 * and the image grid through toggleAlbumView. While isCropping is true, resetPicker removes
 * cropFragment and returns to the grid. Crop results arrive through onCropResult from the fragment
 * and through onActivityResult from the second crop screen, and the options menu shows either a
 * crop action or a spinning loader depending on loading.
 */
package com.brirevio.design.digital.businessadsmaker.vasupicker.activity

import app.tasks.DispatchTask
import app.loaders.CoroutineListenerLoader
import app.async.HandlerExecutor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import cropcallback.CropFragmentCallback
import cropcallback.CropResult

import app.gallery.adapters.AlbumAdapter
import app.gallery.adapters.ImageAdapter

import androidx.core.content.ContextCompat as ContextHelper

import camera.ImagePickerConfig as Config

import cropoptions.CropActivityResult
import cropoptions.CropOptions
import cropoptions.GuidelinesMode

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.brirevio.design.digital.businessadsmaker.cropper.CropImageActivity
import com.brirevio.design.digital.businessadsmaker.ucrop.UCropFragment


import java.io.File
import java.util.ArrayList

import app.callbacks2.CompatActivity

import app.resources2.DrawableIds
import com.brirevio.design.digital.businessadsmaker.R
import app.resources2.ResourceIds
import app.resources2.StringIds



import pickerlisteners.LoadResultCallback
import pickerlisteners.PickerClickListener
import pickersettings.MediaSettings
import app.media.MediaType
import app.selection.SelectionState
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityImagePickerBinding
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import app.listeners.MediaGridAdapter

/**
 * Implements CropFragmentCallback so the crop fragment reports its outcome through onCropResult,
 * and overrides setMenuLoading so that outcome can switch the toolbar to the loader icon.
 */
class ImagePickerActivity : CompatActivity(), CropFragmentCallback {
    lateinit var bind: ActivityImagePickerBinding

    var imageList: List<Any>? = null
    lateinit var mRVImage: RecyclerView

    var lastTapTime: Long = DEFAULT_VALUE.toLong()
    lateinit var mRVAlbum: RecyclerView
    lateinit var mPBAlbum: ProgressBar

    /**
     * Read only by onPrepareOptionsMenu; change it through setMenuLoading so the menu is rebuilt.
     */
    var loading = false

    /**
     * Checked first by onBackPressed, so while it is true Back leaves crop mode instead of the
     * grid; cleared by resetPicker and on the 104 path of onCropResult.
     */
    var isCropping = false
    /**
     * Removed by resetPicker; the crop menu item calls cropAndSaveImage on it only while it is
     * added.
     */
    var cropFragment: UCropFragment? = null
    /**
     * Null until onCreate reads the intent extra; the other methods use config!!, so they rely on
     * onCreate having passed its null check.
     */
    var config: Config? = null
    var imageAdapter: ImageAdapter? = null
    var adapter: AlbumAdapter? = null

    var outputUri: Uri? = null

    /** The albums the loader read, "All" first. */
    var mAlbumList: List<Album> = ArrayList()

    /** The image grid of the open album. */
    var mImageAdapter: MediaGridAdapter? = null

    val binding: ActivityImagePickerBinding
        get() = bind

    /** Shows the image grid (true) or the album list (false). */
    fun showImageList(showImages: Boolean) = toggleAlbumView(showImages)
    /**
     * Zero means onCreateOptionsMenu uses DrawableIds.ic_selected for the crop item; any other
     * value is used as the drawable id.
     */
    var menuIconId = 0


    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The binding is inflated before setContentView because applyInsets and the permission
        // check run on it first.
        bind = ActivityImagePickerBinding.inflate(layoutInflater)
        ViewUtils.applyInsets(this, bind.mainConstraint, bind.vAnd15StatusBar1, true)

        // finish() only requests that the activity close, so when permissions are missing the rest
        // of onCreate still runs; loadImages is guarded by a second check further down.
        try {
            if (!checkPermissions()) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setContentView(bind.root)

        // These lateinit views must be set here, before any click, back press or load callback
        // touches them.
        mRVAlbum = findViewById(ResourceIds.rv_album)
        mRVImage = findViewById(ResourceIds.rv_image)
        mPBAlbum = findViewById(ResourceIds.pb_album)



        // Resets the shared selection index to -1, the same value onBackPressed restores when
        // leaving the image grid.
        SelectionState.selectedPosition = -1


        // Without this extra there is nothing to style the screen with, so the error is logged and
        // return skips every config!! below.
        config = intent.getParcelableExtra<Config>("ImagePickerConfig")
        if (config == null) {
            Log.e("ImagePickerActivity", "Missing Config.EXTRA_CONFIG")
            finish()
            return
        }


        if (config!!.keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }


        // Each string colour falls back to a fixed colour when null or empty; otherwise
        // Color.parseColor must accept it or it throws IllegalArgumentException, e.g. "" gives
        // #fb525b while "#000000" gives black.
        window.statusBarColor = if (TextUtils.isEmpty(config!!.statusBarColor)) {
            Color.parseColor("#fb525b")
        } else {
            Color.parseColor(config!!.statusBarColor)
        }

        mPBAlbum.indeterminateTintList = ColorStateList.valueOf(if (TextUtils.isEmpty(config!!.progressBarColor)) {
            Color.parseColor("#fb525b")
        } else {
            Color.parseColor(config!!.progressBarColor)
        })


        // toolbarColor() and toolbarIconColor() already return colour ints, so unlike the string
        // fields they need no parsing or fallback here.
        bind.toolbar.setBackgroundColor(config!!.toolbarColor())


        bind.toolbarTitle.setTextColor(if (TextUtils.isEmpty(config!!.toolbarTextColor)) {
            Color.parseColor("#FFFFFF")
        } else {
            Color.parseColor(config!!.toolbarTextColor)
        })

        bind.toolbarTitle.text = config!!.folderTitle
        bind.imgBack.setColorFilter(config!!.toolbarIconColor())

        bind.mainConstraint.setBackgroundColor(if (TextUtils.isEmpty(config!!.backgroundColor)) {
            Color.parseColor("#FFFFFF")
        } else {
            Color.parseColor(config!!.backgroundColor)
        })

        // The image-grid toolbar gets the same colours as the album toolbar, so switching views
        // keeps one look.
        bind.toolbarImage.setBackgroundColor(config!!.toolbarColor())
        bind.imgBackImage.setColorFilter(config!!.toolbarIconColor())
        bind.imgDoneImage.setColorFilter(config!!.toolbarIconColor())


        bind.txtFolderName.setTextColor(if (TextUtils.isEmpty(config!!.toolbarTextColor)) {
            Color.parseColor("#FFFFFF")
        } else {
            Color.parseColor(config!!.toolbarTextColor)
        })


        // Loading starts only once permissions are confirmed; any exception from the check or the
        // load is printed and swallowed, leaving the album list empty.
        try {
            if (checkPermissions()) {
                loadImages()
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }



        this.imageList = ArrayList()

        // Every button shares one listener class; the second argument, 0 to 3, tells it which
        // button was tapped.
        bind.imgBack.setOnClickListener(PickerClickListener(this, 0))
        bind.imgBackImage.setOnClickListener(PickerClickListener(this, 1))
        bind.imgDoneImage.setOnClickListener(PickerClickListener(this, 2))
        bind.imgDoneImageImageCrop.setOnClickListener(PickerClickListener(this, 3))

    }

    /**
     * On API 33 and above, READ_MEDIA_IMAGES is checked (the same check appears twice). Below 33,
     * both the read and the write storage permissions are required.
     */
    fun checkPermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextHelper.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED && ContextHelper.checkSelfPermission(
                this, "android.permission.READ_MEDIA_IMAGES"
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextHelper.checkSelfPermission(
                this, "android.permission.READ_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED && ContextHelper.checkSelfPermission(
                this, "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    // Loads the media on the io scheduler and delivers the result on the main thread.
    fun loadImages() {
        // The media kind comes from the global MediaSettings.isVideo flag, so the same screen
        // lists videos when that flag is set.
        val mediaType = if (MediaSettings.isVideo) MediaType.VIDEO else MediaType.IMAGE
        // The loader is the Single's callable and runs on the io scheduler; its result is
        // delivered through a HandlerExecutor on the main looper to LoadResultCallback with code
        // 0.
        Single.fromCallable(CoroutineListenerLoader(7, mediaType, this))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(HandlerExecutor(Handler(Looper.getMainLooper()), 1)))
            .subscribe(LoadResultCallback(this, 0))
    }

    /**
     * Leaves crop mode: clears the flag, removes the fragment if present, swaps the crop toolbar
     * for the image toolbar and shows the grid again; any exception is printed and the rest of the
     * steps are skipped.
     */
    fun resetPicker() {
        try {
            isCropping = false
            if (cropFragment != null) {


                val fragment = cropFragment
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(fragment!!)
                // commitAllowingStateLoss does not throw when called after the state has been
                // saved, so a late back press or crop error can still remove the fragment.
                transaction.commitAllowingStateLoss()
            }

            bind.toolbarImageCrop.visibility = View.GONE
            bind.toolbarImage.visibility = View.VISIBLE

            Log.d("ImagePickerActivity", "onBackPressed: 4")
            mRVImage.visibility = View.VISIBLE

        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * Exactly one pair is visible at a time: the album list with its toolbar, or the image grid
     * with its toolbar.
     */
    fun toggleAlbumView(showImages: Boolean) {
        if (showImages) {
            mRVAlbum.visibility = View.GONE
            bind.toolbar.visibility = View.GONE
            mRVImage.visibility = View.VISIBLE

            bind.toolbarImage.visibility = View.VISIBLE
        } else {
            mRVAlbum.visibility = View.VISIBLE
            bind.toolbar.visibility = View.VISIBLE
            mRVImage.visibility = View.GONE
            bind.toolbarImage.visibility = View.GONE
        }
    }

    /**
     * Nothing happens when the result carries no Intent; -1 is Activity.RESULT_OK, and 96 is the
     * code that comes with the uCrop error extra.
     */
    override fun onCropResult(result: CropResult) {

        val intent = result.resultData as Intent?
        if (intent != null) {
            when (result.resultCode) {
                -1 -> {
                    val uri = intent.getParcelableExtra<Uri?>("com.yalantis.ucrop.OutputUri")
                    try {
                        // The requested mode decides the path: 103 returns the cropped file path
                        // at once, 104 sends the cropped image on to a second, square crop screen,
                        // and any other code shows a toast. If the output URI extra is missing,
                        // uri!! throws and the catch only prints it.
                        if (config!!.requestCode == 103) {
                            val boo = Intent()
                            boo.putExtra("EXTRA_SELECTED_URI", uri!!.path)
                            Log.d(
                                "ImagePickerActivity",
                                "onCreate: ${File(uri.path).absolutePath}"
                            )
                            setResult(103, boo)
                            finish()
                            // Runs DispatchTask two seconds after finish(), on the main looper.
                            Handler(Looper.getMainLooper()).postDelayed(
                                DispatchTask(this, 15), 2000
                            )

                        } else if (config!!.requestCode == 104) {
                            isCropping = false

                            // Fixes a 1:1 aspect ratio and turns off rotation and flipping; -1 as
                            // an ARGB int is opaque white, used for the border, corner and
                            // guideline colours.
                            val build = CropOptions().apply {
                                guidelines = GuidelinesMode.ON
                                activityTitle = "Crop Image"
                                cropMenuIcon = DrawableIds.ucrop_ic_done
                                borderLineColor = -1
                                borderCornerColor = -1
                                guidelinesColor = -1
                                fixAspectRatio = true
                                aspectRatioX = 1
                                aspectRatioY = 1
                                fixAspectRatio = true
                                allowRotation = false
                                allowFlipping = false
                                validate()
                                Log.d(
                                    "Tamsin",
                                    "onCreate: h4 : "
                                )
                                validate()
                            }
                            val boo_ed = Intent().apply {
                                setClass(
                                    this@ImagePickerActivity,
                                    CropImageActivity::class.java
                                )
                            }
                            // The source URI and the options travel together inside one bundle
                            // extra; request code 203 is what onActivityResult waits for.
                            val bundle = Bundle().apply {
                                putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                                putParcelable("CROP_IMAGE_EXTRA_OPTIONS", build)
                            }
                            boo_ed.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                            startActivityForResult(boo_ed, 203)
                        } else {
                            Toast.makeText(
                                this,
                                getString(StringIds.check_request_code),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Shows the error's message when the Throwable is present, otherwise a generic
                // string, then returns to the grid in either case.
                96 -> {
                    val serializableExtra = intent.getSerializableExtra("com.yalantis.ucrop.Error") as Throwable?
                    if (serializableExtra != null) {
                        Toast.makeText(
                            this, serializableExtra.message, Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            this, StringIds.toast_unexpected_error, Toast.LENGTH_SHORT
                        ).show()
                    }
                    resetPicker()
                }

            }
        }
    }



    /**
     * Invalidating the menu makes onPrepareOptionsMenu run again, so the crop item and the loader
     * swap visibility.
     */
    override fun setMenuLoading(isLoading: Boolean) {
        this.loading = isLoading
        this.supportInvalidateOptionsMenu()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the CropImageActivity launch with code 203 are handled; others only
        // reach super.
        if (requestCode == 203) {

            when (resultCode) {
                -1 -> {
                    // A success result must carry the CropActivityResult extra, or cropResult!!
                    // throws; the URI is sent back as text through toString together with the
                    // ratio string, under result code 1212.
                    val cropResult =
                        data?.getParcelableExtra<CropActivityResult>("CROP_IMAGE_EXTRA_RESULT")
                    val r = cropResult!!.uri

                    val ratio = data!!.getStringExtra("CROP_IMAGE_EXTRA_RATIO")
                    val stringUri = r.toString()

                    Log.d("TAG", "onActivityResult: $r")
                    Log.d("TAG", "onActivityResult: Ratio $ratio")




                    val intent = Intent()


                    intent.putExtra("EXTRA_SELECTED_URI", stringUri)
                    intent.putExtra("EXTRA_SELECTED_RATIO", ratio)
                    Log.d("ImagePickerActivity", "onCreate: ${stringUri}")
                    setResult(1212, intent)
                    finish()








                }

                // The template turns a null message into the text "null"; the activity stays open
                // so the user can pick again.
                204 -> {
                    val cropResult =
                        data?.getParcelableExtra<CropActivityResult>("CROP_IMAGE_EXTRA_RESULT")

                    val error = cropResult!!.error
                    Toast.makeText(this, "${error.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Back unwinds one level at a time: crop mode to grid, grid to album list, and only from the
     * album list does the default behaviour run.
     */
    override fun onBackPressed() {


        if (isCropping) {
            Log.d("ImagePickerActivity", "onBackPressed: 1")
            resetPicker()
        } else if (mRVImage.visibility == View.VISIBLE) {
            Log.d("ImagePickerActivity", "onBackPressed: 2")
            toggleAlbumView(false)
            // The three done and crop buttons are hidden and the selection index is cleared, so
            // reopening an album starts with nothing selected.
            bind.imgDoneImageImageCrop.visibility = View.GONE
            bind.imageView9.visibility = View.GONE
            bind.imgDoneImage.visibility = View.GONE
            SelectionState.selectedPosition = -1
        } else {
            Log.d("ImagePickerActivity", "onBackPressed: 3")
            super.onBackPressed()
        }
    }

    /**
     * Both icons are mutated before tinting so the colour filter does not spread to other users of
     * the same drawable.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ucrop_menu_activity, menu)

        val menuItemLoader = menu.findItem(ResourceIds.menu_loader)
        val icon = menuItemLoader.icon
        if (icon != null) {
            try {
                icon.mutate()
                icon.setColorFilter(config!!.toolbarIconColor(), PorterDuff.Mode.SRC_ATOP)
                menuItemLoader.setIcon(icon)
            } catch (e: IllegalStateException) {
                // A mutate failure is logged with a hint string; other exceptions are ignored and
                // the icon is still started.
                Log.i(
                    ImagePickerActivity::class.java.name, String.format("%s - %s", *arrayOf<Any?>(e.message, getString(StringIds.ucrop_mutate_exception_hint))))
            } catch (ignored: Exception) {
            }
            (menuItemLoader.icon as Animatable).start()
        }

        val menuItemCrop = menu.findItem(ResourceIds.menu_crop)
        val drawable = ContextHelper.getDrawable(this, if (menuIconId == 0) DrawableIds.ic_selected else menuIconId)
        if (drawable != null) {
            drawable.mutate()
            drawable.setColorFilter(config!!.toolbarIconColor(), PorterDuff.Mode.SRC_ATOP)
            menuItemCrop.setIcon(drawable)
        }
        return true
    }

    /**
     * The crop item saves only while the fragment is attached; the home button leaves crop mode,
     * and the item is then passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ResourceIds.menu_crop) {
            if (cropFragment != null && cropFragment!!.isAdded) {
                cropFragment!!.cropAndSaveImage()
            }
        } else if (item.itemId == android.R.id.home) {
            resetPicker()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Exactly one of the two items is visible: the loader while loading is true, otherwise the
     * crop action.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(ResourceIds.menu_crop).isVisible = !this.loading
        menu.findItem(ResourceIds.menu_loader).isVisible = this.loading
        return super.onPrepareOptionsMenu(menu)
    }
}
