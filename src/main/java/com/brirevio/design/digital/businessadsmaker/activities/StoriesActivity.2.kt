package com.brirevio.design.digital.businessadsmaker.activities

import app.dialog.DialogHost

import app.sticker2.StickerEditorCallback
import app.sticker2.StickerItemView

import app.base.BaseActivity
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.model.Anim
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerLayerFragment
import com.trinity.editor.MediaClip
import com.trinity.editor.TimeRange
import com.trinity.editor.VideoEditor
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.UndoRedoModel
import com.yalantis.ucrop.model.AspectRatio

import app.ui.editor.EditorBinding

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.binding.ActivityBindingHolder
import app.callbacks3.AppGlobals

import app.creation.StringConsumer

import app.dispatch.DatabaseProvider
import app.utils2.checkDefaultTag
import app.utils2.checkTag
import app.utils2.hideView
import app.utils2.showView
import app.util2.dpToPx
import app.core.DispatchHolder
import app.listener.ResultListener
import app.callback.Callback2

class StoriesActivity : BaseActivity(),
StickerEditorCallback, StringConsumer, ResultListener, DialogHost {
    var selectedIndex: Int = 0
    var animationVisible = false

    var isEditing = false
    lateinit var binding: ActivityBindingHolder
    var isCropping = false
    var hasChanges = false
    var clipIndex = 0
    var animationPosition = 0
    var canvasWidth = 0
    var canvasHeight = 0
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    var defaultBackground: Any? = null
    var currentBackground: Any? = null
    var layerFragment: StickerLayerFragment? = null
    var baseWidth = 0
    var baseHeight = 0
    var currentItem: ItemModel? = null
    var isEdited = false
    var isEditing2 = false

    lateinit var mVideoEditor: VideoEditor
    lateinit var mStickerList: ArrayList<StickerConfigModel>
    var isAutoPlay = true
    var imageLoading = false
    var canUndo = false
    val orderedStickerMap = LinkedHashMap<String?, Int>()
    var currentPath: String? = null
    var currentFilter: String? = null
    lateinit var adManager: Callback2
    lateinit var mTimeRange: ArrayList<TimeRange>
    val usedKeys = HashSet<String>()

    /**
     * The overlay fades in here. It is hidden again when a background image finishes loading in
     * applyBackground.
     */
    fun toggleAnimationOverlay(index: Int, show: Boolean) {
        Log.d(screenName, "onAnimationSelect: toggle $show $index")
        (binding.content as EditorBinding).overlayView.visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        (binding.content as EditorBinding).overlayView.startAnimation(anim)

    }

    fun rebuildStickerTimeline() {
        getStickerView().width
        getStickerView().height
        val duration = 2000F
        // An empty list gives Infinity here, but the loop below then never runs.
        val perSticker = duration / mStickerList.size

        val stickerMap = HashMap<String?, Anim?>()

        var startTime = 0f
        // Each sticker gets an equal slice of 2000 ms in stepNo order. With 4 stickers, each slice
        // is 500 ms, and the third gets delay 1000 and duration 1500. So duration holds the
        // slice's end time, not its length.
        mStickerList.sortedBy { it.stepNo }.forEach { item ->
            item.anim?.delay = startTime
            item.anim?.duration = startTime + perSticker
            // Every sticker must carry an anim or this throws. Because the map is keyed by path,
            // stickers sharing a path all get the slice of the last one in step order.
            stickerMap[item.path] = item.anim!!
            startTime += perSticker
        }

        // Without a time range, the sticker timeline defaults to one 0–5000 ms span.
        if (!::mTimeRange.isInitialized) {
            mTimeRange = arrayOf(TimeRange(0, 5000)).toCollection(ArrayList())
        }

        mStickerList.forEachIndexed { index, config ->
            config.anim = stickerMap[config.path]
            val json = Gson().toJson(config)
            // The first time a name is seen, the sticker is added to the editor, its returned
            // index is recorded, and it is shown from 0 to the end of the first time range. Later
            // calls only push the new config to that index, with -1 if the index is missing.
            if (orderedStickerMap[config.name] == null) {
                val stickerIndex = mVideoEditor.addSticker(json)
                orderedStickerMap[config.name] = stickerIndex
                mVideoEditor.updateSticker(0, mTimeRange[0].end.toInt(), stickerIndex)
            } else {
                mVideoEditor.updateStickerConfig(json, orderedStickerMap[config.name] ?:-1)
            }

        }
        mVideoEditor.play(false)
    }

    fun applyBackground(backgroundValue: Any?) {
        val lastStep = getStickerView().getLastModel()
        // Nothing is recorded or applied until a default background exists.
        val fallbackBackground = defaultBackground ?: return
        // The undo "before" value is the last step's background, or the default when there is no
        // history.
        val previousBackground = lastStep?.background ?: fallbackBackground

        // The pair differs only in the background field, so undo and redo swap backgrounds alone.
        getStickerView().addUndoModel(
            UndoRedoModel(StickerItemView(getHostContext()),0f, 0f, 0f, 0f, 0f, 0,0,null,false,false, previousBackground),
            UndoRedoModel(StickerItemView(getHostContext()), 0f, 0f, 0f, 0f, 0f, 0,0,null,false,false, backgroundValue)
        )
        currentBackground = backgroundValue
        when (backgroundValue) {
            is String -> {
                "MMYYY Width: $canvasWidth | Height$canvasHeight | Path: $backgroundValue".checkDefaultTag()
                // The flag is reset per load, so only the first ready callback sets the image and
                // hides the overlay.
                imageLoading = false
                (binding.content as EditorBinding).backgroundProgress.showView()
                Glide.with(getHostContext()).load(backgroundValue)
                    .into(object : CustomTarget<Drawable>() {
                        @SuppressLint("SetTextI18n")
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                if (!imageLoading) {
                                    imageLoading = true
                                    (binding.content as EditorBinding).backgroundImage.setImageDrawable(resource)
                                    (binding.content as EditorBinding).overlayView.visibility = View.GONE
                                }

                            // Re-layering keeps the selected sticker above the freshly drawn
                            // background.
                            if (getStickerView().getMSticker() != null) {
                                (binding.content as EditorBinding).stickerCanvas.setMainLinePosition()
                                (binding.content as EditorBinding).stickerCanvas.bringStickerToFront(getStickerView().getMSticker() as StickerItemView?)
                            }
                        }

                        @SuppressLint("SetTextI18n")
                        override fun onLoadStarted(placeholder: Drawable?) {
                            super.onLoadStarted(placeholder)
                            (binding.content as EditorBinding).overlayView.setImageDrawable(placeholder)
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
            else -> {
                val drawable = GradientDrawable().apply {
                    // Any non-String value must be an Int colour. Anything else, including null,
                    // fails this cast.
                    setColor(backgroundValue as Int)
                }
                (binding.content as EditorBinding).backgroundImage.setImageDrawable(drawable)
            }
        }

        // Any visible sheet state is closed once a choice is applied.
        when(bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    fun addImageSticker(swipeId:Int, path: String, exFileName: String, loadAgain: Boolean) {
        // On a first load, the sticker view reads the file itself. Reloads go through Glide.
        if (!loadAgain) {
            Log.d("FATZ", "PATH: $path | addImageSticker: if f $exFileName")
            getStickerView().addStickerFromPath(path, exFileName)
        } else {
            Log.d(screenName, "addImageSticker: else f ${getCurrentSticker()}")
            Log.d(screenName, "onResourceReady: ${getStickerView().getMSticker()}")
            Log.d(screenName, "onResourceReady: $swipeId")
            // GIF detection relies on the extension only.
            if (path.endsWith(".gif")) { // Load resource as GIF
                Glide.with(getHostContext())
                    .asGif()
                    .load(path)
                    .into(object : com.bumptech.glide.request.target.CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                        override fun onResourceReady(resource: com.bumptech.glide.load.resource.gif.GifDrawable, transition: com.bumptech.glide.request.transition.Transition<in com.bumptech.glide.load.resource.gif.GifDrawable?>?) {
                            Log.d("FATZ", "PATH: $path | addImageSticker: if2 $exFileName")
                            getStickerView().addSticker(resource, exFileName, path)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } else { // Load resource scaled down to 800x800
                // The image is centre-cropped and decoded at no more than 800x800.
                Glide.with(getHostContext())
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .override(800, 800).into(
                        object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                Log.d("FATZ", "PATH: $path | addImageSticker: if3 $exFileName $resource")
                                // swipeId 0 adds a new sticker. Any other value replaces the
                                // current one.
                                if (swipeId == 0)
                                    getStickerView().addSticker(resource, exFileName, path)
                                else
                                    getStickerView().replace(resource,true, exFileName, path)

                            }
                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
            }

        }

        when(bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    fun replaceBackgroundClip(swipeId: Int) {
        try {
            val outBitmap: Bitmap?
            if ((binding.content as EditorBinding).backgroundImage.drawable is GradientDrawable) {
                outBitmap = drawableToBitmap((binding.content as EditorBinding).backgroundImage.drawable, (binding.content as EditorBinding).canvasContainer.width, (binding.content as EditorBinding).canvasContainer.height)
            } else if ((binding.content as EditorBinding).backgroundImage.drawable != null) {
                outBitmap = drawableToBitmap((binding.content as EditorBinding).backgroundImage.drawable, canvasWidth, canvasHeight)
            } else {
                outBitmap = ((binding.content as EditorBinding).backgroundImage.drawable as BitmapDrawable).bitmap
            }
            if (outBitmap != null) {
                val outputDir = File("${AppGlobals.lastTitle}/color")
                outputDir.mkdirs()

                // The same temp.png is overwritten on every call.
                val outputImage = File(outputDir, "temp.png")
                if (outputImage.exists()) {
                    outputImage.delete()
                }
                var newPath: String
                try {
                    val out = FileOutputStream(outputImage)
                    outBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                    out.close()

                    newPath = outputImage.absolutePath
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If writing fails, the clip and filter paths become empty.
                    newPath = ""
                }
                if ((binding.content as EditorBinding).backgroundImage.drawable is GradientDrawable) {
                    outBitmap.recycle()
                }

                currentPath = newPath
                currentFilter = newPath
                if (!::mTimeRange.isInitialized) {
                    mTimeRange = ArrayList()
                }
                val listTimeLine = TimeRange(0, 5000)
                // Every call appends another 0–5000 ms range. The sticker timeline reads only the
                // first one.
                mTimeRange.add(listTimeLine)


                val imageClip = MediaClip(currentPath, listTimeLine)
                // The clip at clipIndex is swapped for the rendered background image.
                mVideoEditor.replaceClip(clipIndex, imageClip)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sticker cleanup runs even when the clip replacement above threw.
        if (!::mStickerList.isInitialized) {
            mStickerList = ArrayList()
        }
        (binding.content as EditorBinding).stickerCanvas.deselectAll()
        deleteRecursively(File("${cacheDir?.absolutePath}/sticker"))
        mStickerList.clear()

        // Editor stickers are deleted before the map is cleared. That way the next
        // rebuildStickerTimeline re-adds every sticker instead of updating stale indexes.
        orderedStickerMap.values.forEach {
            mVideoEditor.deleteSticker(it)
        }
        mVideoEditor.releaseSticker()
        orderedStickerMap.clear()

        var savedCount = 0
        val database: AppDatabase = DatabaseProvider.getDatabase(getHostContext())
        // saveTemplate runs on the IO dispatcher after this method has returned.
        lifecycleScope.launch(Dispatchers.IO) {
            savedCount = saveTemplate(database, swipeId)
        }
    }

    fun addTextSticker(item: TextStickerItem, s1: String) {
        try {


            // This maps template coordinates onto the canvas through a percentage. With x=540,
            // baseWidth 1080 and canvasWidth 720, 50% gives x=360.
            val x: Float = (item.x!!.toFloat() * 100f / baseWidth) * canvasWidth / 100
            val y: Float = (item.y!!.toFloat() * 100f / baseHeight) * canvasHeight / 100
            // This uses integer math, multiplying before dividing. With w=300, canvasWidth 720 and
            // baseWidth 1080, the result is 200.
            val w: Int = (item.w!!.toInt() * canvasWidth / baseWidth)
            val h: Int = (item.h!!.toInt() * canvasHeight / baseHeight)
            Log.d(
                "FATZ",
                "From Logo: $isEditing |File Exist: ${File(item.fontName!!).exists()} | addTextSticker: $canvasWidth $canvasHeight $baseWidth $baseHeight " +
                        "$x $y $w $h" +
                        " | FontName: ${item.fontName}"
            )
            val file =
                if (isEditing) File(item.fontName!!) else File(s1,item.fontName!!)
            "My Main File Exist: ${file.exists()}".checkDefaultTag()
            // If the font file is missing, empty or unreadable, the bundled Times New Roman asset
            // is used, and Typeface.DEFAULT if that asset also fails.
            val typeface = if (file.exists()) {
                val selectedFile = if (isEditing) File(item.fontName!!) else file
                try {
                    Typeface.createFromAsset(assets, "OfflineFonts/times_new_roman.ttf")
                } catch (e: Throwable) {
                    Typeface.DEFAULT
                }.let { fallback ->
                    try {
                        if (selectedFile.exists() && selectedFile.length() > 0) Typeface.createFromFile(
                            selectedFile
                        ) else fallback
                    } catch (e: Throwable) {
                        Log.e(
                            screenName,
                            "Failed to load typeface from file: ${selectedFile.absolutePath}",
                            e
                        )
                        fallback
                    }
                }
            } else {
                try {
                    Typeface.createFromAsset(assets, "OfflineFonts/times_new_roman.ttf")
                } catch (e: Throwable) {
                    Typeface.DEFAULT
                }
            }
            Log.d(screenName, "addTextSticker:rotate ${item.rotate}")

            // Existing items grow by half of 22dp on each side. At density 2 that is 22 px, so w
            // 200 becomes 222. The origin moves back by the same half in every case. currentItem
            // must be set before this call.
            StickerView.addStyledText(
                getStickerView(),
                item.text,
                typeface,
                    if (!currentItem!!.isNew)
                        (22f.dpToPx(this) / 2 + w).toInt()
                    else
                        w,
                if (!currentItem!!.isNew)
                    (22f.dpToPx(this) / 2 + h).toInt()
                    else
                    h,
                x - 22f.dpToPx(this) / 2,
                y - 22f.dpToPx(this) / 2,
                item.color!!.toColorInt(),
                if (isEditing) item.fontName!! else file.absolutePath,
                item.align,
                item.bold,
                item.italic,
                item.lineSpacing,
                item.laterSpacing,
                item.editable,
                item.effect,
                item.index,
                false,
                false,
                null,
                {
                    // Touch-down on the text is forwarded together with the template item it came
                    // from.
                    view-> this.onStickerDown(view,item)
                },
                16711680
            )

        } catch (e : Exception) {
            e.printStackTrace()
        }
        "Heree 1212312312".checkTag("TESTERRRRRR")
    }

    /**
     * Free-style crop is always enabled. Fixed aspect choices are offered only when a Graphics
     * item is being replaced.
     */
    fun configureCropOptions(holder: DispatchHolder) {
        val bundle = Bundle().apply {
            putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
            if (AppGlobals.lastMessage == "Graphics" && AppGlobals.lastStatus == "replace") {
                val aspect = arrayOf(
                    AspectRatio(
                        "1:1",
                        1f,
                        1f
                    ), AspectRatio(
                        "3:4",
                        3f,
                        4f
                    ), AspectRatio(
                        getString(R.string.aspect_ratio),
                        getCurrentSticker().width.toFloat(),
                        getCurrentSticker().height.toFloat()
                    ), AspectRatio(
                        "9:16", 9f,
                        16f
                    ), AspectRatio(
                        "16:9",
                        16f,
                        9f
                    )
                )
                // Index 2 preselects the ratio of the current sticker's own width and height.
                putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 2)
                putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", ArrayList(aspect.toList()))
            }

        }
        (holder.extras as Bundle).putAll(bundle)
    }

    /**
     * From API 33, image reads need READ_MEDIA_IMAGES. Below that, both external storage read and
     * write must be granted.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(getHostContext(), android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getHostContext(), android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(getHostContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getHostContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Calls made before the binding is set are ignored.
     */
    override fun setLocked(locked: Boolean) {
        if (::binding.isInitialized) {
            val b = binding.content as EditorBinding
            if (locked) {
                b.lockIcon.showView()
                b.lockOverlay.showView()
            } else {
                b.lockIcon.hideView()
                b.lockOverlay.hideView()
            }
        }
    }

    override fun onDismiss() {
        checkOpenTag()
    }
}
