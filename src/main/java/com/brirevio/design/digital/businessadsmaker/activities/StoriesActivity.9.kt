package com.brirevio.design.digital.businessadsmaker.activities

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.activityresult.ResultListener
import app.base.BaseActivity
import app.callbacks3.ActivityTaskRunnable
import app.callbacks3.ImageSaveJob
import app.callbacks3.InsertImageToMediaStoreCoroutine
import app.callbacks3.SaveImageCoroutine2
import app.callbacks3.SaveImageCoroutine3
import app.callbacks3.SaveImageCoroutine4
import app.callbacks3.SaveImageToMediaStoreJob
import app.callbacks3.SaveStoryImage
import app.callbacks3.SaveToGalleryJob
import app.callbacks3.StoriesActivityTask
import app.callbacks3.StoriesDelayedAction
import app.callbacks3.StoriesDelayedResult
import app.callbacks3.StoriesImageSaver
import app.callbacks3.StoriesViewNavigator
import app.callbacks3.StorySaveCoroutine
import app.callbacks3.ViewLaunchTask
import app.creation.StringConsumer
import app.ads2.NativeAdManager
import app.dialogs.DialogHost
import app.pdf.PdfBitmapWriter
import app.resources2.StringIds
import app.sticker2.OnStickerOperations
import app.sticker2.StickerEditorCallback
import app.sticker2.StickerItemView
import app.utils.AppUtils
import app.utils2.ViewUtils
import app.utils2.ViewFinder
import app.binding.ActivityBindingHolder
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.valrero.vision.stickerview.StickerView
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StoriesActivity : BaseActivity(), StickerEditorCallback, OnStickerOperations, ResultListener,
    DialogHost {
    lateinit var binding: ActivityBindingHolder
    /**
     * A value of 0 selects still-image export in saveStory, unless a GIF sticker is present.
     */
    var animationPosition: Int = 0
    var clipIndex = 0
    var currentFilter: String? = null
    var currentPath: String? = null
    var hasGif = false
    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    val orderedStickerMap = LinkedHashMap<StickerView, StickerItemView>()
    /**
     * Zero means no export size was set. In that case the card is captured at its view size.
     */
    var canvasHeight2 = 0
    var canvasWidth2 = 0
    var imageData: ImageDataModel? = null
    var isAutoSaveEnabled = false
    var isDiscardBlocked = false
    var isDraft = false

    /**
     * Both lambdas must be assigned before saveStory runs. Otherwise the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onTextChanged: (Boolean) -> Unit
    lateinit var adManager : (Boolean)-> Unit

    /**
     * Parameters: type is "JPG", "PNG" or "PDF", used only when imageFromAssets is true.
     * innerSelected "0" means standard size and any other value means the 2x subscriber export.
     */
    public fun saveStory(type: String, innerSelected: String, imageFromAssets: Boolean) {
        val date = SimpleDateFormat("dd/MM/yyyy").format(Date())
        val settings: SharedPreferences = getSharedPreferences(
            "MySetting",
            MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = settings.edit()
        // The count is written with commit(), which is synchronous, and then read back, so it
        // reflects the stored value. Every call adds 1, whatever the outcome of the save.
        var count = settings.getInt("setSaved5AdsCount", 0)
        count++
        editor.putInt("setSaved5AdsCount", count)
        editor.commit()
        count = settings.getInt("setSaved5AdsCount", 0)

        // Called with true before any work. The ends of the method that run invoke(false) are the
        // end of the still-image path and the empty-sticker return.
        adManager.invoke(true)

        // Count image stickers that load a GIF
        var gifCount = 0
        for (sticker in getStickerView().stickers) {
            if (sticker is StickerItemView && sticker.isImageSticker()) {
                val imageSticker = sticker.getMBaseImageSticker()
                if (imageSticker != null) {
                    Log.d(TAG, "bindCallbacks: " + imageSticker.loadedPath)
                    // The match is case-sensitive, so only a lowercase ".gif" suffix counts.
                    if (imageSticker.loadedPath.endsWith(".gif")) {
                        gifCount++
                    }
                }
            }
        }
        hasGif = gifCount != 0

        // Still-image export runs only when animationPosition is 0 and no sticker shows a GIF.
        // Anything else goes to finishSave after the sticker check below.
        if (animationPosition == 0 && !hasGif) {
            if (!subscribedFlag) {
                Log.d(TAG, "binding.storyContent.rlWaterMarlClick: 2")
                // Non-subscribers with an auto-saved draft get containerThree hidden before
                // capture.
                if (isDraft && isAutoSaveEnabled) {
                    ViewUtils.hideView(binding.editorBinding.containerThree)
                }
            }
            try {
                val bitmap: Bitmap
                // Clears the selection and guide lines before drawing, so handles and guides do
                // not end up in the exported bitmap.
                getStickerView().deselectAll()
                getStickerView().showGuideX = false
                getStickerView().showGuideY = false
                getStickerView().invalidate()
                ViewUtils.hideView(binding.editorBinding.iconTwo)

                // A zero canvasWidth2 means no target size was set, so the card is captured at its
                // own on-screen size. RGB_565 keeps no alpha channel.
                if (canvasWidth2 == 0) {
                    bitmap = Bitmap.createBitmap(
                        binding.editorBinding.cardOne.width, binding.editorBinding.cardOne.height, Bitmap.Config.RGB_565
                    )
                    val canvas = Canvas(bitmap)
                    binding.editorBinding.cardOne.draw(canvas)
                } else {
                    bitmap = Bitmap.createBitmap(canvasWidth2, canvasHeight2, Bitmap.Config.RGB_565)
                    bitmap.eraseColor(Color.TRANSPARENT)
                    // The matrix first moves the card's centre onto the bitmap's centre, then
                    // scales around that centre so the card fills the bitmap. For example, a
                    // 540x960 card and a 1080x1920 target translate by (270, 480), then scale by 2
                    // about (540, 960), which maps the card's corner (0, 0) to (0, 0). Odd target
                    // sizes lose half a pixel to the integer division.
                    val matrix = Matrix().apply {
                        postTranslate(
                            (canvasWidth2 / 2).toFloat() - binding.editorBinding.cardOne.width / 2f,
                            (canvasHeight2 / 2).toFloat() - binding.editorBinding.cardOne.height / 2f
                        )
                        postScale(
                            canvasWidth2 / binding.editorBinding.cardOne.width.toFloat(),
                            canvasHeight2 / binding.editorBinding.cardOne.height.toFloat(),
                            canvasWidth2 / 2f,
                            canvasHeight2 / 2f
                        )
                    }
                    val canvas = Canvas(bitmap)
                    canvas.concat(matrix)
                    binding.editorBinding.cardOne.draw(canvas)
                }

                // Only the generic branch before Android R assigns this outer File. The asset
                // branches declare their own String variable with the same name.
                var strFileName: File? = null

                // Before Android R, the folder sits at the external storage root. From R on, it is
                // in the app-specific Pictures directory. Only the generic branch before R writes
                // into it directly.
                val file = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    File(Environment.getExternalStorageDirectory(), getString(StringIds.app_name))
                } else {
                    File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getString(StringIds.app_name))
                }

                if (!file.exists()) file.mkdirs()

                ViewUtils.checkDefaultTag("Click Save: $type | InnerSelected: $innerSelected")
                // Jobs launched on GlobalScope are not cancelled when this activity finishes.
                val scope = GlobalScope

                // Asset-based stories choose JPG, PNG or PDF here and always return at the end of
                // this block, so they never reach the generic PNG save below. Any other type saves
                // nothing.
                if (imageFromAssets) {
                    when (type) {
                        "JPG" -> {
                            ViewUtils.checkDefaultTag("Heree Save JPG")
                            // An innerSelected of "0" saves at capture size without a
                            // subscription. Any other value requires subscribedFlag and scales the
                            // image to twice the card's width and height.
                            if (innerSelected == "0") {
                                // The name is "<name>_<millis>.jpg" when imageData is set, and
                                // "<millis>.jpg" otherwise.
                                val fileName =
                                    imageData?.let { "${it.name}_${System.currentTimeMillis()}.jpg" }
                                        ?: "${System.currentTimeMillis()}.jpg"
                                val mimeType = "image/jpg"
                                val relativePath =
                                    "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"

                                val insertedUri = saveBitmapToMedia(
                                    this,
                                    bitmap,
                                    fileName,
                                    mimeType,
                                    relativePath
                                )
                                var strFileName: String? = insertedUri
                                // An empty result ends the method before a path is built or any
                                // follow-up is scheduled.
                                if (strFileName == "") return
                                // The inserted result is treated as a path relative to the
                                // external storage root and prefixed with that root's absolute
                                // path.
                                strFileName =
                                    Environment.getExternalStorageDirectory().absolutePath + File.separator + strFileName
                                ViewUtils.checkDefaultTag("$strFileName")

                                val fileNew = File(strFileName)
                                // Only the branch before Android R clears isDiscardBlocked,
                                // re-enables buttonOne and schedules the follow-up here. On R and
                                // later, this method does none of those steps after launching.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    scope.launch(block = SaveImageCoroutine4(this, strFileName, bitmap))
                                } else {
                                    scope.launch(block = SaveImageCoroutine2(this, fileNew))
                                    this.isDiscardBlocked = false
                                    ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                                    if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                                        ViewFinder.showAdThenRun(
                                            NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                                            StoriesDelayedAction(1, this, fileNew)
                                        )
                                    } else {
                                        // Without an ad, the follow-up runs after 1500 ms on the
                                        // main looper. JPG saves pass 1 to the follow-up task and
                                        // PNG saves pass 0.
                                        Handler(Looper.getMainLooper()).postDelayed(ViewLaunchTask(1, this, fileNew), 1500)
                                    }
                                }

                            } else {
                                if (subscribedFlag) {
                                    val fileName =
                                        imageData?.let { "${it.name}_${System.currentTimeMillis()}.jpg" }
                                            ?: "${System.currentTimeMillis()}.jpg"
                                    val mimeType = "image/jpg"
                                    val relativePath =
                                        "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"
                                    // The !! throws if scaleBitmap returns null. The catch below
                                    // then handles it.
                                    val scaledBitmap = scaleBitmap(
                                        bitmap,
                                        binding.editorBinding.cardOne.width * 2,
                                        binding.editorBinding.cardOne.height * 2
                                    )!!
                                    val insertedUri = saveBitmapToMedia(
                                        this,
                                        scaledBitmap,
                                        fileName,
                                        mimeType,
                                        relativePath
                                    )

                                    var strFileName: String? = insertedUri
                                    if (strFileName == "") return
                                    strFileName =
                                        Environment.getExternalStorageDirectory().absolutePath + File.separator + strFileName
                                    ViewUtils.checkDefaultTag("$strFileName")
                                    val fileNew = File(strFileName)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        scope.launch(block = StoriesImageSaver(this, strFileName, bitmap))
                                    } else {
                                        scope.launch(block = InsertImageToMediaStoreCoroutine(this, fileNew))
                                        this.isDiscardBlocked = false
                                        ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                                        if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                                            ViewFinder.showAdThenRun(
                                                NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                                                StoriesViewNavigator(1, this, strFileName)
                                            )
                                        } else {
                                            Handler(Looper.getMainLooper()).postDelayed(StoriesDelayedResult(1, this, strFileName), 1500)
                                        }
                                    }

                                } else {
                                    // Without a subscription, nothing is saved and the
                                    // subscription screen opens with the "isStories" tag.
                                    AppUtils.openSubscriptionScreenForResult(this, "isStories")
                                }
                            }

                        }

                        "PNG" -> {
                            ViewUtils.checkDefaultTag("Heree Save PNG")
                            if (innerSelected == "0") {
                                val fileName =
                                    imageData?.let { "${it.name}_${System.currentTimeMillis()}.png" }
                                        ?: "${System.currentTimeMillis()}.png"
                                val mimeType = "image/png"
                                val relativePath =
                                    "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"

                                val insertedUri = saveBitmapToMedia(
                                    this,
                                    bitmap,
                                    fileName,
                                    mimeType,
                                    relativePath
                                )
                                var strFileName: String? = insertedUri
                                if (strFileName == "") return
                                strFileName =
                                    Environment.getExternalStorageDirectory().absolutePath + File.separator + strFileName
                                ViewUtils.checkDefaultTag("$strFileName")

                                val fileNew = File(strFileName)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    scope.launch(block = SaveImageCoroutine3(this, strFileName, bitmap))
                                } else {
                                    scope.launch(block = SaveImageToMediaStoreJob(this, fileNew))
                                    this.isDiscardBlocked = false
                                    ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                                    if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                                        ViewFinder.showAdThenRun(
                                            NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                                            StoriesDelayedAction(0, this, fileNew)
                                        )
                                    } else {
                                        Handler(Looper.getMainLooper()).postDelayed(ViewLaunchTask(0, this, fileNew), 1500)
                                    }
                                }

                            } else {
                                if (subscribedFlag) {
                                    val fileName =
                                        imageData?.let { "${it.name}_${System.currentTimeMillis()}.png" }
                                            ?: "${System.currentTimeMillis()}.png"
                                    val mimeType = "image/png"
                                    val relativePath =
                                        "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"
                                    val scaledBitmap = scaleBitmap(
                                        bitmap,
                                        binding.editorBinding.cardOne.width * 2,
                                        binding.editorBinding.cardOne.height * 2
                                    )!!
                                    val insertedUri = saveBitmapToMedia(
                                        this,
                                        scaledBitmap,
                                        fileName,
                                        mimeType,
                                        relativePath
                                    )

                                    var strFileName: String? = insertedUri
                                    if (strFileName == "") return
                                    strFileName =
                                        Environment.getExternalStorageDirectory().absolutePath + File.separator + strFileName
                                    ViewUtils.checkDefaultTag("$strFileName")
                                    val fileNew = File(strFileName)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        scope.launch(block = StorySaveCoroutine(this, strFileName, bitmap))

                                    } else {
                                        scope.launch(block = ImageSaveJob(this, fileNew))
                                        this.isDiscardBlocked = false
                                        ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                                        if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                                            ViewFinder.showAdThenRun(
                                                NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                                                StoriesViewNavigator(0, this, strFileName)
                                            )
                                        } else {
                                            Handler(Looper.getMainLooper()).postDelayed(StoriesDelayedResult(0, this, strFileName), 1500)
                                        }
                                    }


                                } else {
                                    AppUtils.openSubscriptionScreenForResult(this, "isStories")
                                }
                            }
                        }

                        "PDF" -> {
                            // PDF export always needs a subscription, whatever innerSelected is.
                            // innerSelected only picks between 1x and 2x card size for the page.
                            if (subscribedFlag) {
                                val pdfWriter = PdfBitmapWriter(this)
                                pdfWriter.setup()
                                val folderName = StringConsumer.value
                                val appName = getString(StringIds.app_name)
                                val pageBitmap = if (innerSelected == "0") {
                                    scaleBitmap(
                                        bitmap,
                                        binding.editorBinding.cardOne.width,
                                        binding.editorBinding.cardOne.height
                                    )!!
                                } else {
                                    scaleBitmap(
                                        bitmap,
                                        binding.editorBinding.cardOne.width * 2,
                                        binding.editorBinding.cardOne.height * 2
                                    )!!
                                }
                                pdfWriter.write(appName, pageBitmap)
                            } else {
                                AppUtils.openSubscriptionScreenForResult(this, "isStories")
                            }
                            ViewUtils.checkDefaultTag("Heree Save PDF")
                        }
                    }

                    return
                }

                // The generic path always writes PNG. Here the file name is built from imageData's
                // name when present, plus the current milliseconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    var strFileName: String? = ""

                    val fileName = imageData?.let { "${it.name}_${System.currentTimeMillis()}.png" }
                        ?: "${System.currentTimeMillis()}.png"

                    val mimeType = "image/png"

                    // Determine relative path
                    val relativePath = "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"

                    val insertedUri = saveBitmapToMedia(this, bitmap, fileName, mimeType, relativePath)

                    strFileName = insertedUri
                    if (strFileName == "") return
                    strFileName = "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}$strFileName"

                    scope.launch(block = SaveStoryImage(this, strFileName, bitmap))
                } else {
                    // Before Android R, the PNG goes directly into the app-named folder under
                    // external storage, created earlier by mkdirs. PNG is lossless, so the quality
                    // value 100 has no effect.
                    val finalZefile = file
                    strFileName = if (imageData != null) {
                        File("${finalZefile.absolutePath}${File.separator}${imageData!!.name}_${System.currentTimeMillis()}.png")
                    } else {
                        File("${finalZefile.absolutePath}${File.separator}${System.currentTimeMillis()}.png")
                    }

                    val fos = FileOutputStream(strFileName)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()

                    scope.launch(block = SaveToGalleryJob(this, strFileName, bitmap))
                    this.isDiscardBlocked = false
                    ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                    if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                        ViewFinder.showAdThenRun(
                            NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                            ActivityTaskRunnable(this, 1)
                        )
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed(StoriesActivityTask(this, 10), 1500)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            adManager.invoke(false)
        } else {
            // Only StickerItemView entries count. With none, the save stops with a toast and
            // resets the ad flag.
            val count = getStickerView().sticker.count { it is StickerItemView }

            if (count == 0) {
                adManager.invoke(false)
                Toast.makeText(this, getString(StringIds.please_add_at_least_one_sticker_or_text), Toast.LENGTH_SHORT).show()
                return
            }

            // Hides the sticker view and containerThree before finishSave runs.
            ViewUtils.hideView(getStickerView())
            Log.d(TAG, "binding.storyContent.rlWaterMarlClick: 7")
            ViewUtils.hideView(binding.editorBinding.containerThree)
            finishSave()
        }
    }
}
