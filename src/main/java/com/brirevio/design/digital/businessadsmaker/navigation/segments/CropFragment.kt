/*
 * Hosts the crop and shape panel for the current image sticker, which it reaches through the host
 * activity cast to StickerEditorCallback. When the view is created, a sticker drawn by a
 * GradientDrawable is rendered to a timestamped PNG in AppGlobals.lastTitle, and the sticker is
 * pointed at that file. Clicks then split the sticker's loadedPath into a directory and a new
 * "_KriadlCrop" file name. From there they either launch uCrop through startCrop, or pass the
 * resolved source to the host's shape editor. EditorState.editMode is set before each launch
 * because applyCropOptions reads it to choose between the "Crop" and shape option sets.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.core.DispatchHolder
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.UCrop
import androidx.databinding.DataBindingUtil as BindingUtil
import app.editor.EditorState
import app.editor.callbacks.BitmapRequestListener
import app.fonts.CropOptionsPanel
import app.host.HostActivity
import app.callbacks3.AppGlobals
import app.receiver.FileUtils
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.results.ResultUtils
import app.sticker2.StickerEditorCallback
import app.ui.editor.AbstractEditorPanelBinding
import app.utils2.ViewUtils
import callback.AlignmentCallback

import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Arrays
import java.util.Calendar

/**
 * Every handler reads the sticker fresh through mStickerCallback.getCurrentSticker(), so a sticker
 * change while the panel is open is picked up on the next click.
 */
class CropFragment : Fragment(), AlignmentCallback {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException;
     * onViewCreated and onClick rely on that order.
     */
    lateinit var binding: AbstractEditorPanelBinding
    /**
     * Created in onCreate, which runs before onCreateView, where it is bound to the layout.
     */
    lateinit var viewModel: CropOptionsPanel
    /**
     * Assigned in onAttach from the host context; all sticker reads and writes in this fragment go
     * through it.
     */
    lateinit var mStickerCallback: StickerEditorCallback
    private val ids = ArrayList<Pair<String, String>>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement StickerEditorCallback or this cast throws
        // ClassCastException; setLocked(true) is then called on every attach.
        mStickerCallback = context as StickerEditorCallback
        mStickerCallback.setLocked(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the provider to this fragment gives each fragment instance its own
        // CropOptionsPanel, kept across configuration changes.
        viewModel = ViewModelProvider(this).get(CropOptionsPanel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        val shapeEditorFragmentBinding: AbstractEditorPanelBinding =
            BindingUtil.inflate<AbstractEditorPanelBinding>(
                inflater,
                LayoutRes.fragment_crop,
                container,
                false
            )
        // Binding the model and the view lifecycle owner lets layout expressions observe viewModel
        // only while the view exists.
        shapeEditorFragmentBinding.editorModel = viewModel
        shapeEditorFragmentBinding.setLifecycleOwner(viewLifecycleOwner)
        // Gives the panel a back reference to this fragment.
        viewModel.cropFragment = (this)
        binding = shapeEditorFragmentBinding
        return shapeEditorFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same drawable is loaded into both toolIcon and closeIcon.
        Glide.with(requireActivity()).load(DrawableIds.ic_crop_bg_edit)
            .into(binding.toolIcon)

        Glide.with(requireActivity()).load(DrawableIds.ic_crop_bg_edit)
            .into(binding.closeIcon)

        // Runs only for a GradientDrawable; a missing image sticker makes the check false and the
        // block is skipped.
        if (mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                ?.drawable is GradientDrawable
        ) {
            // The name comes from the current time in milliseconds, so two opens within the same
            // millisecond would produce the same file name.
            val name = Calendar.getInstance().timeInMillis.toString() + ".png"
            // Read once and reused below, so the file location and the recorded loadedPath use the
            // same directory.
            val filePath: String = AppGlobals.lastTitle
            var dwgBitmap: Bitmap? = null
            // The view's width and height are passed as nullable values and reach toBitmap as they
            // are.
            mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                ?.drawable?.let {
                    dwgBitmap = FileUtils.toBitmap(
                        it,
                        width = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.width,
                        height = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.height,
                        context = requireContext()
                    )
                }

            // Only FileNotFoundException is caught here; it is logged and the sticker is still
            // updated below.
            try {
                val path = File(AppGlobals.lastTitle, name)
                val objectOutputStream = FileOutputStream(path)
                dwgBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, objectOutputStream)
                objectOutputStream.flush()
                objectOutputStream.close()
            } catch (e: FileNotFoundException) {
                Log.d("TAG", "onClickError: ${e.message}")
            }

            // FIT_CENTER scales the new bitmap into the sticker's bounds.
            if (mStickerCallback.getCurrentSticker().getImageStickerOrNull() != null) {
                mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                    ?.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // Pointing loadedPath at the saved PNG lets later clicks split and crop that file
            // instead of the drawable.
            mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                ?.loadedPath = filePath + "/" + name
            mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                ?.setImageBitmap(dwgBitmap)

            // Reports the new file path to the sticker's property listener after the image has
            // been replaced.
            mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                ?.onPropertyChanged?.invoke(
                    false,
                    true, AppGlobals.lastTitle + "/" + name
                )
        }
    }

    /**
     * Returns at once when the current sticker has no image view; otherwise only firstButton,
     * contentLayout and bottomLayout are handled.
     */
    override fun onClick(view: View) {
        if (mStickerCallback.getCurrentSticker().getImageStickerOrNull() == null)
            return
        if (mStickerCallback.getCurrentSticker().getImageStickerOrNull() != null) {

            // Makes the sticker visible again before leaving through a back press.
            if (view == binding.bottomMenu.firstButton) {
                mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.visibility =
                    View.VISIBLE
                requireActivity().onBackPressed()
            } else if (view == binding.contentLayout) {

                // These globals must be set before startCrop runs, because applyCropOptions checks
                // editMode == "Crop".
                EditorState.editMode = "Crop"
                AppGlobals.lastMessage = "Graphics"
                AppGlobals.lastStatus = "replace"
                val currentTime = Calendar.getInstance().timeInMillis
                // An empty loadedPath ends the click, and so does an empty directory or name from
                // splitCropPath.
                var str = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.loadedPath
                if (str != null && str.isEmpty()) {
                    return
                }
                // Example: str "/d/photo.jpg" with currentTime 5 gives directory "/d" and name
                // "photo_KriadlCrop5.png"; the same currentTime is used for both halves.
                val directory = str?.let { splitCropPath(currentTime, it).first }
                if (directory != null && directory.isEmpty())
                    return
                val name = str?.let { splitCropPath(currentTime, it).second }
                if (name != null && name.isEmpty())
                    return
                // For a gradient sticker, the rendered bitmap is written to the destination name,
                // the sticker is repointed to it, and that path is then cropped.
                if (mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                        ?.drawable is GradientDrawable
                ) {
                    // Convert the GradientDrawable to a Bitmap here
                    val dwgBitmap = FileUtils.toBitmap(
                        mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.drawable as GradientDrawable,
                        width = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.width,
                        height = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.height,
                        context = requireContext()
                    )

                    try {
                        val path = name?.let { File(directory, it) }
                        val objectOutputStream = FileOutputStream(path)
                        dwgBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, objectOutputStream)
                        objectOutputStream.flush()
                        objectOutputStream.close()
                    } catch (e: FileNotFoundException) {
                        Log.d("TAG", "onClickError: ${e.message}")
                    }

                    mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                        ?.loadedPath = directory + "/" + name
                    mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                        ?.setImageBitmap(dwgBitmap)
                    mStickerCallback.getCurrentSticker()
                        .getImageStickerOrNull()?.onPropertyChanged?.invoke(
                            false,
                            true, "$directory/$name"
                        )
                    // str is now "$directory/$name", e.g. "/d/photo_KriadlCrop5.png"; startCrop
                    // will map it to the source "/d/photo.png" and use the same string as the
                    // destination.
                    str = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.loadedPath

                    ViewUtils.logMessage(
                        "Img Path: ${str!!}"
                    )
                    // Only a path starting with "http:" is loaded through Glide, with listener
                    // code 0; the match is case-sensitive because ignoreCase is false.
                    if (str.startsWith(
                            "http:",
                            false
                        )
                    ) {
                        Glide.with(
                            requireActivity()
                        )
                            .asBitmap()
                            .load(
                                str
                            )
                            .listener(
                                BitmapRequestListener(
                                    this,
                                    0
                                )
                            )
                            .submit()
                    } else {
                        // The local crop is posted to the main looper and starts 500 ms later.
                        Handler(
                            Looper.getMainLooper()
                        ).postDelayed({

                            startCrop(
                                str,
                                "$directory/$name"
                            )

                        }, 500)
                    }
                } else {
                    // Non-gradient stickers crop their existing loadedPath; only ".webp" paths are
                    // first re-rendered and saved as PNG under the destination name.
                    str = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.loadedPath
                    if (str!!.contains(
                            ".webp",
                            false
                        )
                    ) {
                        var dwgBitmap: Bitmap? = null
                        mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                            ?.drawable?.let {
                                dwgBitmap = FileUtils.toBitmap(
                                    it,
                                    width = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.width,
                                    height = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.height,
                                    context = requireContext()
                                )
                            }

                        try {
                            val path = name?.let { File(directory, it) }
                            val objectOutputStream = FileOutputStream(path)
                            dwgBitmap?.compress(Bitmap.CompressFormat.PNG, 100, objectOutputStream)
                            objectOutputStream.flush()
                            objectOutputStream.close()
                        } catch (e: FileNotFoundException) {
                            Log.d("TAG", "onClickError: ${e.message}")
                        }
                    }
                    // The https check below uses a different prefix from the "http:" check in the
                    // gradient branch.
                    ViewUtils.logMessage("Hewre to go next: $str")
                    // Remote "https" paths are fetched by Glide with listener code 1 instead of
                    // being cropped directly.
                    if (str.startsWith(
                            "https",
                            false
                        )
                    ) {
                        Glide.with(
                            requireActivity()
                        )
                            .asBitmap()
                            .load(
                                str
                            )
                            .listener(
                                BitmapRequestListener(
                                    this,
                                    1
                                )
                            )
                            .submit()
                    } else {
                        // Already local so directly start cropping activity
                        startCrop(str, directory + "/" + name)
                    }
                }
            } else if (view == binding.bottomLayout) {
                // Disables the button for 2000 ms to ignore repeated taps; runCatching absorbs any
                // failure when the delayed re-enable runs.
                try {
                    binding.bottomLayout.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        kotlin.runCatching {
                            binding.bottomLayout.isEnabled = true
                        }
                    }, 2000)
                    // "Shape" makes applyCropOptions take its non-crop branch if a crop is later
                    // started in this mode.
                    EditorState.editMode = "Shape"
                    AppGlobals.lastMessage = "Graphics"
                    AppGlobals.lastStatus = "replace"
                    val currentTime = Calendar.getInstance().timeInMillis
                    var str = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.loadedPath
                    // A null loadedPath throws at str!!, and the empty catch at the end ends the
                    // click without any message.
                    val directory =
                        splitCropPath(currentTime, str!!).first
                    val name = splitCropPath(currentTime, str).second
                    Log.d("TAG", "onClick:str $str $currentTime")
                    // The gradient path saves the rendered PNG, repoints the sticker, and opens
                    // the shape editor after a 500 ms delay.
                    if (mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                            ?.drawable is GradientDrawable
                    ) {
                        var dwgBitmap: Bitmap? = null
                        mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                            ?.drawable?.let {
                                if (it is GradientDrawable) {
                                    dwgBitmap = FileUtils.toBitmap(
                                        it,
                                        width = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.width,
                                        height = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.height,
                                        context = requireContext()
                                    )
                                }
                            }

                        try {
                            val path = File(directory, name)
                            val objectOutputStream = FileOutputStream(path)
                            dwgBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, objectOutputStream)
                            objectOutputStream.flush()
                            objectOutputStream.close()
                        } catch (e: FileNotFoundException) {
                            Log.d("TAG", "onClickError: ${e.message}")
                        }

                        mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                            ?.loadedPath = directory + "/" + name
                        mStickerCallback.getCurrentSticker()
                            .getImageStickerOrNull()?.setImageBitmap(dwgBitmap)
                        mStickerCallback.getCurrentSticker()
                            .getImageStickerOrNull()?.onPropertyChanged?.invoke(
                                false,
                                true, "$directory/$name"
                            )
                        // The new loadedPath contains "_KriadlCrop", so resolveCropPath records
                        // the sticker's shapePosition and maps the name back to its base file.
                        str = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.loadedPath
                        str =
                            resolveCropPath(str!!, "$directory/$name")

                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // If the fragment has been detached by the time the delay ends,
                                // the runnable stops; a host other than StoriesActivity or
                                // VideoStoryActivity fails the cast.
                                val ctx = context ?: return@postDelayed
                                if (ctx is StoriesActivity) {
                                    ctx.openShapeActivity(
                                        str!!, directory, name
                                    )
                                } else (ctx as VideoStoryActivity).openShapeEditor(
                                    str!!, directory, name
                                )
                            },
                            500
                        )
                    } else {
                        // As in the crop branch, ".webp" images are re-saved as PNG under the
                        // destination name; the shape editor then opens without delay.
                        str = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.loadedPath

                        if (str!!.contains(".webp", false)) {
                            var dwgBitmap: Bitmap? = null
                            mStickerCallback.getCurrentSticker().getImageStickerOrNull()
                                ?.drawable?.let {
                                    dwgBitmap = FileUtils.toBitmap(
                                        it,
                                        width = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.width,
                                        height = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.height,
                                        context = requireContext()
                                    )
                                }

                            try {
                                val path = File(directory, name)
                                val objectOutputStream = FileOutputStream(path)
                                dwgBitmap?.compress(
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    objectOutputStream
                                )
                                objectOutputStream.flush()
                                objectOutputStream.close()
                            } catch (e: FileNotFoundException) {
                                Log.d("TAG", "onClickError: ${e.message}")
                            }
                        }
                        str = resolveCropPath(str, "$directory/$name")
                        if (requireContext() is StoriesActivity) {
                            (requireContext() as StoriesActivity).openShapeActivity(str, directory, name)
                        } else (requireContext() as VideoStoryActivity).openShapeEditor(
                            str,
                            directory,
                            name
                        )
                    }


                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Collects uCrop option keys in a Bundle and merges them into UCrop.Options. Later puts
     * overwrite earlier ones, so the else branch replaces CropFrameColor and FreeStyleCrop. In
     * "Crop" mode the user gets bottom controls and five aspect ratios. Any other mode gets a
     * fixed 1:1 ratio with the frame and controls hidden.
     */
    fun applyCropOptions(holder: UCrop) {
        val cropOptions = Bundle()
        cropOptions.putInt("com.yalantis.ucrop.CropFrameColor", Color.WHITE)
        cropOptions.putInt(
            "com.yalantis.ucrop.UcropRootViewBackgroundColor",
            Color.WHITE
        )
        cropOptions.putBoolean("com.yalantis.ucrop.ShowCropGrid", false)
        cropOptions.putString(
            "com.yalantis.ucrop.CompressionFormatName",
            Bitmap.CompressFormat.PNG.name
        )
        cropOptions.putString(
            "com.yalantis.ucrop.UcropToolbarTitleText",
            "Crop Image"
        ) // activity title for crop screen
        cropOptions.putInt(
            "com.yalantis.ucrop.ToolbarColor",
            Color.WHITE
        ) // toolbar color
        cropOptions.putBoolean(
            "com.yalantis.ucrop.FreeStyleCrop",
            true
        )
        if (EditorState.editMode == "Crop") {
            cropOptions.putBoolean("com.yalantis.ucrop.HideBottomControls", false)

            // The "Custom" entry uses the current sticker's size, e.g. a 300 by 200 sticker gives
            // a 300:200 ratio.
            val list = Arrays.asList(
                AspectRatio("1:1", 1.0f, 1.0f),
                AspectRatio("3:4", 3.0f, 4.0f),
                AspectRatio(
                    "Custom",
                    mStickerCallback.getCurrentSticker().width.toFloat(),
                    mStickerCallback.getCurrentSticker().height.toFloat()
                ),
                AspectRatio("3:2", 3.0f, 2.0f),
                AspectRatio("16:9", 16.0f, 9.0f)
            )

            // Index 2 in the list above is the "Custom" entry, so it is selected when the crop
            // screen opens.
            cropOptions.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 2)
            cropOptions.putParcelableArrayList(
                "com.yalantis.ucrop.AspectRatioOptions",
                ArrayList(list)
            )
        } else {
            cropOptions.putInt("com.yalantis.ucrop.CropFrameColor", Color.DKGRAY)
            cropOptions.putBoolean("com.yalantis.ucrop.ShowCropFrame", false)
            cropOptions.putBoolean("com.yalantis.ucrop.HideBottomControls", true)
            cropOptions.putBoolean("com.yalantis.ucrop.Shape", true)
            cropOptions.putFloat("com.yalantis.ucrop.AspectRatioX", 1f)
            cropOptions.putFloat("com.yalantis.ucrop.AspectRatioY", 1f)
            cropOptions.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false)
        }

        // putAll copies every key set above into the options bundle, replacing any value already
        // held for the same key.
        holder.withOptions(UCrop.Options().apply { optionBundle.putAll(cropOptions) })
    }

    // Returns the directory of str and a new "_KriadlCrop" file name stamped with currentTime
    fun splitCropPath(currentTime: Long, str: String): Pair<String, String> {
        // Trace: "/d/photo.jpg" at time 9 becomes "photo_KriadlCrop9.png".
        // "/d/photo_KriadlCrop5.png" strips the extension and the text after the last underscore,
        // giving "photo_KriadlCrop9.png". The time contains no underscore, so repeated crops keep
        // the base name, e.g. "my_photo".
        var lastText = str.substring(str.lastIndexOf("/") + 1)
        lastText = lastText.trim()
        val extensionIndex = lastText.lastIndexOf(".")
        var name = ""
        name = try {

            // The marker is searched in the whole path, not only the file name; in this branch a
            // file name without a dot throws and the outer catch returns "".
            if (str.contains("_KriadlCrop", false)) {
                val newName = lastText.substring(0, extensionIndex).substringBeforeLast("_")

                "${newName}_KriadlCrop${currentTime}.png"
            } else {

                // With no dot, extensionIndex is -1 and substring throws; the fallback replaces
                // dots, so "photo" becomes "photo_KriadlCrop9.png".
                try {
                    val newName = lastText.substring(0, extensionIndex)
                    "${newName}_KriadlCrop${currentTime}.png"

                } catch (e: Exception) {
                    try {
                        val newName = lastText.replace(".", "_")
                        "${newName}_KriadlCrop${currentTime}.png"
                    } catch (e: Exception) {
                        ""
                    }
                }
            }
        } catch (e: Exception) {
            ""
        }
        // str must contain "/"; otherwise lastIndexOf returns -1, and this substring throws out of
        // the method, since it is outside the try.
        val directory = str.substring(0, str.lastIndexOf("/"))
        return Pair(directory, name)
    }

    /**
     * str is the image to crop and des the uCrop output; a null str throws at str!! and is caught
     * below, so no crop starts.
     */
    fun startCrop(str: String?, des: String) {
        try {
            ViewUtils.logMessage(
                ("Aspect Ratio: ${str}" + " | " +
                        "Des: $des")

            )
            val currentTime = System.currentTimeMillis()


            var path = str!!
            if (str.contains(
                    "_KriadlCrop",
                    false
                )
            ) {
                // Maps a crop-named path back to its base PNG, e.g. "/d/photo_KriadlCrop5.png"
                // becomes "/d/photo.png".
                path = str.substringBeforeLast("_") + ".png"
            }
            Log.d(
                "TAG",
                "startCrop:_KriadlCrop${
                    str.substringBeforeLast("_")
                } \n$path"
            )
            // Fall back to .webp, then .jpg, when the file is missing
            if (!File(path).exists()) {

                // replace changes every ".png" in the whole path, directory names included, not
                // only the extension.
                path = path.replace(".png", ".webp")
                if (!File(path).exists()) {
                    path = path.replace(".webp", ".jpg")
                }
            }
            // Any existing file at des is removed before uCrop is launched.
            if (File(des).exists()) {
                File(des).delete()
            }
            // Returns the UCrop builder, which receives options from applyCropOptions before its
            // intent is built.
            val croyKar = DispatchHolder.buildCropIntent(
                sourceUri = Uri.fromFile(File(path)),
                destUri =
                Uri.fromFile(File(des))

            )

            applyCropOptions(croyKar)

            // The host must be a HostActivity; launching from the activity sends the result to its
            // onActivityResult with request code 69.
            val requireActivity = requireActivity() as HostActivity

            requireActivity.startActivityForResult(
                croyKar.getIntent(requireActivity),
                69
            )


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a path to the shape editor's source the same way startCrop does. It also stores the
     * sticker's shapePosition for crop-named paths, or resets it to 0 otherwise.
     */
    fun resolveCropPath(path: String, des: String): String {
        var resolvedPath = path
        if (path.contains(
                "_KriadlCrop"
            )
        ) {
            // A missing image sticker or a null shapePosition throws here; this happens before the
            // try, so callers receive the exception.
            ResultUtils.lastShapePosition =
                mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.shapePosition!!
            Log.d(
                "TAG",
                "shapePosition:shapePosition ${ResultUtils.lastShapePosition}"
            )
            // Example: "/d/photo_KriadlCrop5.png" becomes "/d/photo", then "/d/photo.png".
            resolvedPath = resolvedPath.substringBeforeLast("_")
            resolvedPath += ".png"

        } else {
            // Plain paths reset both the stored and the sticker's shapePosition to 0.
            ResultUtils.lastShapePosition = 0
            mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.shapePosition = 0

        }
        try {
            // Falls back from .png to .webp and then to .jpg; if none exists, the last .jpg guess
            // is returned anyway.
            if (!File(
                    resolvedPath
                ).exists()
            ) {
                resolvedPath = resolvedPath.replace(
                    ".png",
                    ".webp"
                )
                if (!File(
                        resolvedPath
                    ).exists()
                ) {
                    resolvedPath = resolvedPath.replace(
                        ".webp",
                        ".jpg"
                    )
                }

            }
            // des is the path callers may have just written to; any file there is deleted before
            // returning.
            val path1 = File(des)
            if (path1.exists()) {
                path1.delete()
            }

        } catch (e: Exception) {
            e.printStackTrace()


        }
        // Returns the source path even when the file checks above failed and were caught.
        return resolvedPath
    }


}
