/*
 * Lists device images in a four-column grid beside a horizontal album strip, and captures new
 * photos with the camera. The album and image lists live in companion fields, so a new instance
 * shows whatever an earlier load left there as soon as initViews runs. openCamera checks storage
 * permissions, then either launches the capture intent or requests camera plus storage
 * permissions. onRequestPermissionsResult calls openCamera again once every permission is granted,
 * or shows a dialog when no camera rationale should be shown. onActivityResult saves the returned
 * thumbnail as a JPEG under Pictures/kriadlCapture, through MediaStore on Android 10 and later, or
 * straight to a file before that.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import com.brirevio.design.digital.businessadsmaker.databinding.FragmentGalleryBinding
import androidx.core.content.ContextCompat as PermissionCompat
import androidx.core.app.ActivityCompat
import androidx.appcompat.app.AlertDialog
import com.brirevio.design.digital.businessadsmaker.gallery.model.Folder
import com.brirevio.design.digital.businessadsmaker.gallery.model.Image
import app.creation.GalleryPermissionDialogListener
import app.gallery.adapters.AlbumAdapter
import app.gallery.adapters.ImageAdapter
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.ui2.TaskRunnable
import app.callbacks4.FolderSelectionListener
import app.holders.FragmentHolder
import views.ViewFinder
import app.utils2.ViewUtils
import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class GalleryFragment : BaseFragment() {
    lateinit var binding: FragmentGalleryBinding
    /**
     * Despite its name, this holds the AlbumAdapter that fills rvAlbum; albumAdapter below holds
     * the ImageAdapter for rvImage.
     */
    var imageAdapter: AlbumAdapter? = null
    var albumAdapter: ImageAdapter? = null

    companion object {
        /**
         * Request code for the capture intent; onActivityResult ignores results carrying any other
         * code.
         */
        const val REQUEST_IMAGE_CAPTURE = 2
        /**
         * Shared by every GalleryFragment instance for the life of the process. initViews shows
         * these at once whenever albumsList is non-empty.
         */
        @JvmField
        val imagesList = ArrayList<Image>()
        val albumsList = ArrayList<Folder>()
    }

    override fun initViews(mainView: View) {
        val gridLayoutManager = GridLayoutManager(appContext, 4)
        (binding.rvImage as RecyclerView).layoutManager = gridLayoutManager
        albumAdapter = ImageAdapter(FragmentHolder(this))
        (binding.rvImage as RecyclerView).adapter = albumAdapter
        val linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        (binding.rvAlbum as RecyclerView).layoutManager = linearLayoutManager
        imageAdapter = AlbumAdapter(FolderSelectionListener(this, 9))
        (binding.rvAlbum as RecyclerView).adapter = imageAdapter

        // The progress bar stays visible only when no cached albums exist. With cached data, both
        // lists are filled and the bar is hidden straight away.
        ViewUtils.makeVisible(binding.progressBar as ProgressBar)
        if (albumsList != null && albumsList.size > 0) {
            imageAdapter!!.submitList(albumsList)
            albumAdapter!!.submitList(imagesList)
            ViewUtils.makeGone(binding.progressBar as ProgressBar)
        }
        (Log.d(className, "loadImage: "))
        // runOnUiThread runs the TaskRunnable, built with this fragment and the number 8,
        // immediately when already on the main thread, and otherwise posts it.
        requireActivity().runOnUiThread(TaskRunnable(this, 8))
    }

    fun openCamera() {
        // The check covers storage access only. It uses READ_MEDIA_IMAGES from Android 13 and read
        // plus write external storage below that. The camera permission appears only in the
        // request further down.
        val hasCameraPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionCompat.checkSelfPermission(appContext, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    PermissionCompat.checkSelfPermission(appContext, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            PermissionCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    (PermissionCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        }

        if (hasCameraPermission) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
        } else {
            val storagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            // Code 1003 routes the answer to onRequestPermissionsResult. On Android 12, for
            // example, this asks for CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
            // together.
            requestPermissions(arrayOf(Manifest.permission.CAMERA) + storagePermissions, 1003)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The intent carries no output URI, so the camera app returns only a small bitmap in
            // the data extra. If that extra is missing or is not a Bitmap, the method returns
            // without saving.
            val imageBitmap = data?.extras?.get("data") as? Bitmap ?: return
            val bytes = ByteArrayOutputStream()
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val wallpaperDirectory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "kriadlCapture"
            )
            Log.d(className, "saveImage: " + wallpaperDirectory.absolutePath)
            // have the object build the directory structure, if needed.
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs()
            }

            // The name is the current epoch time in milliseconds followed by .jpg. The same name
            // and relative folder are used on both branches below.
            val fileName = "${System.currentTimeMillis()}.jpg"
            val relativePath = "${Environment.DIRECTORY_PICTURES}/kriadlCapture"
            val collection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // The labeled run lets a failed insert or openOutputStream leave through
            // return@saving, which skips the write without throwing.
            run saving@{
                val outputStream: OutputStream
                // From Android 10 the image is registered through MediaStore with RELATIVE_PATH,
                // so no direct file path is needed. Earlier versions write to the public directory
                // path with a FileOutputStream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                    }

                    val resolver: ContentResolver = requireActivity().contentResolver
                    val uri = requireActivity().contentResolver.insert(collection, values) ?: return@saving
                    outputStream = resolver.openOutputStream(uri) ?: return@saving
                } else {
                    val imagePath = File(
                        Environment.getExternalStoragePublicDirectory(relativePath)
                            .absolutePath, fileName
                    )
                    outputStream = FileOutputStream(imagePath)
                }
                // use closes the stream after the write even if compress throws; quality 100 is
                // the JPEG maximum.
                outputStream.use { out ->
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
                val file = "$relativePath/$fileName"
            }
            Environment.getExternalStorageDirectory().absolutePath
            File.separator
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemView = inflater.inflate(LayoutRes.fragment_gallery, container, false)
        val imageView9 = ViewFinder.findChildViewById<ImageView>(itemView, ResourceIds.imageView9)
        val no_data_found = ViewFinder.findChildViewById<TextView>(itemView, ResourceIds.no_data_found)
        val progressBar8 = ViewFinder.findChildViewById<ProgressBar>(itemView, ResourceIds.progressBar8)
        val rv_album = ViewFinder.findChildViewById<RecyclerView>(itemView, ResourceIds.rv_album)
        val rv_image = ViewFinder.findChildViewById<RecyclerView>(itemView, ResourceIds.rv_image)

        // All five views must be found. The binding built from them is what initViews later reads
        // for the two lists and the progress bar.
        if (imageView9 != null && no_data_found != null && progressBar8 != null && rv_album != null && rv_image != null) {
            val rootLayout = itemView as ConstraintLayout
            binding = FragmentGalleryBinding(
                rootLayout,
                imageView9,
                no_data_found,
                progressBar8,
                rv_album,
                rv_image,
            )
            return rootLayout
        } else {
            // The when follows the same order as the check, so the message names the first missing
            // view. rv_image is reported only when the other four were found.
            val missingId = itemView.resources.getResourceName(
                when {
                    imageView9 == null -> ResourceIds.imageView9
                    no_data_found == null -> ResourceIds.no_data_found
                    progressBar8 == null -> ResourceIds.progressBar8
                    rv_album == null -> ResourceIds.rv_album
                    else -> ResourceIds.rv_image
                }
            )
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the 1003 request made by openCamera is handled here; every other code goes to the
        // default handling.
        if (requestCode == 1003) {
            Log.d(className, "onRequestPermissionsResult: ")
            // An empty result array, which Android delivers when the request is interrupted, is
            // treated the same as a denial.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                // When no rationale should be shown for CAMERA, a dialog on appContext shows the
                // camera_permission_required_to_capture_image_from_camera string. Its listener
                // receives 0 for Cancel and 1 for OK. mActivity must be set, or the !! throws.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity!!, Manifest.permission.CAMERA)) {
                    Log.d(className, "onRequestPermissionsResult: ")
                    AlertDialog.Builder(appContext).apply {
                        setMessage(getString(StringIds.camera_permission_required_to_capture_image_from_camera))
                        setNegativeButton(getString(StringIds.cancel), GalleryPermissionDialogListener(this@GalleryFragment, 0))
                        setPositiveButton("OK", GalleryPermissionDialogListener(this@GalleryFragment, 1))
                        show()
                    }
                } else {
                    Log.d(className, "onRequestPermissionsResult: else ")
                }
            } else {
                // With every permission granted, openCamera's storage check now passes, so the
                // capture intent starts.
                openCamera()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}

/** The gallery tab's empty-state views (no images found) under the names its state observer uses. */
val FragmentGalleryBinding.emptyText: TextView
    get() = noDataFound

val FragmentGalleryBinding.emptyImage: ImageView
    get() = imageView9
