package com.brirevio.design.digital.businessadsmaker.activities

import app.editor.callbacks.ImageEditOptionLambda

import dialogs.DialogHost

import app.sticker2.DispatchRunnable
import app.sticker2.StickerEditorCallback
import app.sticker2.StickerItemView

import app.base.BaseActivity
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.lifecycle.M_2
import androidx.lifecycle.c0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerLayerFragment
import com.valrero.vision.stickerview.model.StickerDataModel

import app.util2.CommonHelpers
import app.utils2.ViewUtils
import app.listeners.ImageLoadListener

import java.io.File
import java.util.concurrent.TimeUnit

import text.StringExtensions
import text.StringUtils

import coroutines.CoroutineHelpers
import coroutines.TaskDispatchers

import okhttp3.OkHttpClient

import bindings.ActivityBindingHolder
import app.callbacks3.StoriesStartCoroutine
import app.callbacks3.FileDownloadTask
import app.callbacks3.AppGlobals
import app.callbacks3.StoriesLayoutTask

import app.creation.StringConsumer

import results.ResultListener

/**
 * Editor screen for story designs: it loads a template, a draft or a blank canvas and keeps the
 * option panels in step with the selected sticker.
 */
class StoriesActivity : BaseActivity(), StickerEditorCallback, StringConsumer, ResultListener, DialogHost {
    lateinit var binding: ActivityBindingHolder
    var imageData: ImageDataModel? = null
    var imageLoading = false
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    val defaultBackgrounds: List<*>
    var currentBackground: Any? = null
    var imageStickerCallback: ImageEditOptionLambda? = null
    var currentItem: ItemModel? = null
    var isCanUndo = false
    var isEdited = false
    var isEditActivity = false
    var currentColor = 0
    var aspectRatio = "1:1"
    var baseWeight: Int = 0
    var baseHeight: Int = 0
    var defaultBackground: Any? = null
    var isDraft = false
    var isBlank = false
    var layerFragment: StickerLayerFragment? = null
    var currentView: View? = null
    var isProcessing = false
    var isSaved = false
    val loadingState: M_2
    val ratioState: M_2
    lateinit var closeDialog: () -> Unit

    /**
     * Picks one of three start modes from the intent (draft, blank canvas, or a template model)
     * and leaves the screen when none applies.
     */
    fun initFromIntent() {
        imageData = intent?.getSerializableExtra("model") as? ImageDataModel

        ratioState.i(imageData?.ratio.toString())

        isBlank = intent.hasExtra("isBlank")
        isDraft = intent.hasExtra("isDraft")
        try {
            val data = imageData
            if (data == null) {
                Log.d(screenName, "checkFilesDownloaded: 1 ${AppGlobals.selectedIndex}")
                // With a null intent the !! throws; the catch below absorbs it and selectedIndex
                // keeps its previous value.
                AppGlobals.selectedIndex = intent?.getIntExtra("catId", 0)!!
            } else {
                AppGlobals.selectedIndex = data.catId
                aspectRatio = intent?.getStringExtra("ratio") ?: "1:1"

                Log.d(screenName, "checkFilesDownloaded: 2 $aspectRatio")
            }
        } catch (e: Exception) {
            ViewUtils.checkTag("catcheException = 56 " + AppGlobals.lastTitle, "JANEDOE")
        }

        // Without a model or either flag there is nothing to edit, so the screen closes.
        if (imageData == null && !isBlank && !isDraft) {
            onBackPressed()
            return
        }

        if (isBlank || isDraft) {
            if (isDraft) {
                // Draft restore runs in a coroutine, and this method returns straight after
                // launching it.
                CoroutineHelpers.launch(c0_2.e(this), null, null, StoriesStartCoroutine(this, null), 3)
            } else {
                if (!getSubscribedFlag()) {
                    if (!AppGlobals.isLoading) {
                        Log.d(screenName, "binding.storyContent.rlWaterMarlClick: 3")
                        ViewUtils.hideView(binding.editorBinding.containerThree)
                    }
                }
                isEdited = true
                binding.editorBinding.cardFour.removeAllViews()
                ViewUtils.hideView(binding.editorBinding.cardFour)


                // -1 as an ARGB colour int is opaque white, so a blank canvas starts white.
                defaultBackground = -1
                currentBackground = -1
                val drawable = GradientDrawable()
                drawable.setColor(-1)
                binding.editorBinding.iconThree.setImageDrawable(drawable)

                loadingState.i(false)

                // Blank mode requires the "ratio" extra. This !! is outside any try, so a missing
                // ratio throws here.
                aspectRatio = intent?.getStringExtra("ratio")!!
                val weight = intent.getIntExtra("width", 0)
                val height = intent.getIntExtra("height", 0)
                baseWeight = weight
                baseHeight = height

                with(binding.editorBinding) {
                    // Posted to the container's queue, so it runs after this method returns rather
                    // than inline.
                    containerOne.post(StoriesLayoutTask(weight, this@StoriesActivity, height, 0))
                    val path = cacheDir.absolutePath + "/create"
                    AppGlobals.lastTitle = path
                    imageTwo.isEnabled = true
                    setupLayoutListener()
                }
                // Placeholder model with id -1 and the chosen ratio, so later code never sees a
                // null imageData in blank mode.
                imageData = ImageDataModel(-1, 1, "Custom Card", "", "", "", false, 0, "", aspectRatio, 0)
                imageData?.ratio = aspectRatio
                try {
                    // A second layout pass runs one second later on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed(StoriesLayoutTask(this, weight, height, 1), 1000L)
                } catch (ecc: Exception) {
                    ViewUtils.checkTag("aaaa 22222 ----->>  Exception $ecc", "JANEDOE")
                    ecc.printStackTrace()
                }
            }
            return
        } else {

            if (!getSubscribedFlag()) {
                Log.d(screenName, "binding.storyContent.rlWaterMarlClick: 4")
                ViewUtils.hideView(binding.editorBinding.containerThree)
            }

            val zip = imageData!!.zip
            // The template name comes from the '/'-split of the zip URL. Anything not ending in
            // .zip closes the screen below.
            var nameMain = CommonHelpers.listFromEnd(1, StringUtils.split(zip, arrayOf("/"), 0, 6)) as String
            ViewUtils.checkTag("name name name = 1 $nameMain", "JANEDOE")

            if (!StringUtils.endsWith(nameMain, ".zip", false)) {
                isEdited = true
                ViewUtils.checkTag("checkFilesDownloaded = 56 " + AppGlobals.lastTitle, "JANEDOE")
                onBackPressed()
                return
            }

            // With ".zip" removed the name becomes the cache folder, e.g. "pack.zip" is stored
            // under cacheDir/Story/pack.
            nameMain = StringExtensions.replace(nameMain, ".zip", "")
            AppGlobals.lastPath = nameMain

            val path = cacheDir.toString() + "/Story/" + nameMain
            val variable = File(path)
            // A folder counts as already downloaded only if it holds at least one file. A missing
            // or empty folder triggers a new download.
            if (variable.exists() && (variable.listFiles()?.isNotEmpty() == true)) {
                binding.editorBinding.cardFour.removeAllViews()
                ViewUtils.hideView(binding.editorBinding.cardFour)
                isEditActivity = true
                AppGlobals.lastTitle = cacheDir.toString() + "/Story/" + nameMain
                isEdited = true
                startProcessing()
            } else {
                // The thumbnail card stays visible while the zip downloads.
                ViewUtils.showView(binding.editorBinding.cardFour)
                val transitionName = intent?.getStringExtra("TransitionName")
                binding.editorBinding.toolbarPanel.root.transitionName = transitionName
                val context = getHostContext()
                val requestManager = com.bumptech.glide.b_2.b(context).c(context)

                requestManager.p(imageData!!.thumb_image).J(ImageLoadListener(this, 1)).H(binding.editorBinding.toolbarPanel.image)

                val str = "$nameMain.zip"
                val builder = OkHttpClient.Builder()
                builder.c(30, TimeUnit.SECONDS)
                builder.a(30, TimeUnit.SECONDS)
                val builderNew = OkHttpClient(builder)
                // The download runs on the IO dispatcher and is saved under the name "<name>.zip".
                CoroutineHelpers.launch(
                    CoroutineHelpers.createScope(TaskDispatchers.io),
                    null,
                    null,
                    FileDownloadTask(zip, builderNew, this, str, null),
                    3
                )
            }

        }
    }

    /**
     * Rescales the sticker's handles for the current zoom, then switches the bottom sheet and
     * option panels to this sticker.
     */
    override fun onStickerRemoved(stickerItemView: StickerItemView) {
        checkOpenTag()
        val currentZoomScale = binding.editorBinding.zoomLayout.scale

        Log.d("FATZ", "onZoom: $currentZoomScale ${AppGlobals.zoomScale}")

        val zoomScale = currentZoomScale
        stickerItemView.mZoomScale = zoomScale

        // Resize the sticker's handles against the current zoom level
        val factor = 4.0f - zoomScale

        // Handle scale is (4 - zoom) / 3. At zoom 1 this gives 1.0, and at zoom 2.5 it gives 0.5.
        stickerItemView.mBottomRightIv.scaleX = factor * 1 / 3f
        stickerItemView.mBottomRightIv.scaleY = factor * 1 / 3f

        stickerItemView.mTopRightIv.scaleX = factor * 1 / 3f
        stickerItemView.mTopRightIv.scaleY = factor * 1 / 3f

        stickerItemView.mTopLeftIv.scaleX = factor * 1 / 3f
        stickerItemView.mTopLeftIv.scaleY = factor * 1 / 3f

        // This handle is nullable. When it is absent it is skipped.
        stickerItemView.mBottomLeftIv?.scaleX = factor * 1 / 3f
        stickerItemView.mBottomLeftIv?.scaleY = factor * 1 / 3f

        stickerItemView.mRightCenterIv.scaleX = factor * 1 / 3f
        stickerItemView.mRightCenterIv.scaleY = factor * 1 / 3f

        stickerItemView.mBottomCenterIv.scaleX = factor * 1 / 3f
        stickerItemView.mBottomCenterIv.scaleY = factor * 1 / 3f


        try {
            val entry = com.bumptech.glide.c_2.v(binding.editorBinding.fragmentContainer).backStack.currentEntry()
            // Nothing changes while the animation screen is showing.
            if (com.brirevio.design.digital.businessadsmaker.R.id.animationFragment == entry?.destination?.id) return

            // isCanUndo is cleared on entry and set true again only at the end. The early return
            // below and any exception leave it false, so later calls skip this block until it is
            // set true again.
            if (isCanUndo) {
                isCanUndo = false

                // In these three states this call only makes the J(5) call, and no panel change
                // follows.
                if (bottomSheetBehavior.L == 6 || bottomSheetBehavior.L == 3 || bottomSheetBehavior.L == 4) {
                    bottomSheetBehavior.J(5)
                    return
                }

                Log.d(screenName, "onStickerTouchDown: ")

                val touchEntry = com.bumptech.glide.c_2.v(binding.editorBinding.fragmentContainer).backStack.currentEntry()
                // The text editor is open or this sticker is already the target. Navigation is
                // reset only when the text effect screen is showing.
                if (touchEntry?.destination?.id == com.brirevio.design.digital.businessadsmaker.R.id.textEditOptionFragment || binding.editorBinding.fragmentContainer.tag == stickerItemView) {
                    val effectEntry = com.bumptech.glide.c_2.v(binding.editorBinding.fragmentContainer).backStack.currentEntry()
                    if (effectEntry?.destination?.id == com.brirevio.design.digital.businessadsmaker.R.id.textEffectFragment) {
                        // mainEditOptionFragment must be on the back stack, or this loop never
                        // ends.
                        while (com.bumptech.glide.c_2.v(binding.editorBinding.fragmentContainer).backStack.currentEntry()?.destination?.id != com.brirevio.design.digital.businessadsmaker.R.id.mainEditOptionFragment) {
                            onBackPressed()
                        }
                        if (stickerItemView.isTextSticker && stickerItemView.editable) {
                            com.bumptech.glide.c_2.v(binding.editorBinding.fragmentContainer).navigate(
                                com.brirevio.design.digital.businessadsmaker.R.id.action_mainEditOptionFragment_to_textEditOptionFragment,
                                com.bumptech.glide.c_2.g()
                            )
                        }
                        setEditorLocked(true)
                    }
                } else {
                    Log.d(screenName, "onStickerTouchDown: ")

                    // A different sticker resets the panels to the main options before opening its
                    // editor.
                    if (binding.editorBinding.fragmentContainer.tag != stickerItemView) {
                        while (com.bumptech.glide.c_2.v(binding.editorBinding.fragmentContainer).backStack.currentEntry()?.destination?.id != com.brirevio.design.digital.businessadsmaker.R.id.mainEditOptionFragment) {
                            onBackPressed()
                        }
                        if (stickerItemView.isTextSticker && stickerItemView.editable) {
                            com.bumptech.glide.c_2.v(binding.editorBinding.fragmentContainer).navigate(
                                com.brirevio.design.digital.businessadsmaker.R.id.action_mainEditOptionFragment_to_textEditOptionFragment,
                                com.bumptech.glide.c_2.g()
                            )
                        }
                        setEditorLocked(true)
                    }
                }


                closeDialog()

                // For image stickers the image panel is reopened only when the selection changes.
                if (!stickerItemView.isTextSticker) {
                    if (binding.editorBinding.fragmentContainer.tag != stickerItemView) {
                        while (com.bumptech.glide.c_2.v(binding.editorBinding.fragmentContainer).backStack.currentEntry()?.destination?.id != com.brirevio.design.digital.businessadsmaker.R.id.mainEditOptionFragment) {
                            onBackPressed()
                        }
                        if (stickerItemView.editable) {
                            com.bumptech.glide.c_2.v(binding.editorBinding.fragmentContainer).navigate(
                                com.brirevio.design.digital.businessadsmaker.R.id.action_mainEditOptionFragment_to_imageEditOptionFragment,
                                com.bumptech.glide.c_2.g()
                            )
                        }
                        setEditorLocked(true)
                    }
                }
                // The container tag records the selected sticker, so touching the same sticker
                // again does not reset navigation.
                binding.editorBinding.fragmentContainer.tag = stickerItemView
                isCanUndo = true
                try {
                    // If reading the base sticker fails, the error is swallowed and isLoading
                    // keeps its old value.
                    if (stickerItemView.hasBaseImageSticker()) {
                        AppGlobals.isLoading = stickerItemView.mBaseImageSticker.isVideo
                    } else {
                        AppGlobals.isLoading = false
                    }
                } catch (e: Exception) {
                }
                if (stickerItemView.isTextSticker && stickerItemView.editable) {

                    val textSticker = stickerItemView.textStickerOrNull
                    // A null text sticker makes textData the string "null", and the !! on the next
                    // line then throws.
                    val textData = textSticker?.getText().toString()
                    // Every style field must be set. Any null throws, and the outer catch ends the
                    // handler.
                    val textColor = textSticker?.currentTextColor!!
                    val fontName = textSticker.mFontName!!
                    val alignEnum = textSticker.mTextAlignment!!
                    val boldButton = textSticker.bold!!
                    val italicButton = textSticker.italic!!
                    val textSize = textSticker.textSize
                    val lettersSpacing = textSticker.lettersSpacing!!
                    val lineSpacing = textSticker.lineSpacing!!
                    val textEffect = textSticker.textEffect!!
                    val progress = textSticker.mProgress!!
                    val underline = textSticker.underline!!
                    val capital = textSticker.capital!!
                    val numberList = textSticker.numberList!!
                    val textFormat = textSticker.mTextFormat!!
                    val rotX = stickerItemView.rotationX
                    val rotY = stickerItemView.rotationY
                    val shader = textSticker.mShader
                    val stickerDataModel = StickerDataModel(
                        textData,
                        textColor,
                        fontName,
                        alignEnum,
                        boldButton,
                        italicButton,
                        textSize,
                        lettersSpacing,
                        lineSpacing,
                        textEffect,
                        progress,
                        underline,
                        capital,
                        numberList,
                        textFormat,
                        rotX,
                        rotY,
                        shader
                    )
                    // Posted so the text panel receives the data after the navigation calls above
                    // have returned.
                    binding.editorBinding.fragmentContainer.post(DispatchRunnable(27, this, stickerDataModel))
                    Log.d("addStickerOnVideo", "T ${stickerItemView.x} ${stickerItemView.y}")
                    layerFragment?.updateLayerButtons(stickerItemView)
                } else if (stickerItemView.editable) {
                    Log.d("addStickerOnVideo", "TC ${stickerItemView.x} ${stickerItemView.y} ")
                    imageStickerCallback?.invoke(stickerItemView)
                    layerFragment?.updateLayerButtons(stickerItemView)
                }


            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }




}
