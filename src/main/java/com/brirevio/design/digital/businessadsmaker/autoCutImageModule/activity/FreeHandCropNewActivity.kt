/*
 * Loads an image from the intent's "ImagePath" extra with Glide, fits it to the screen area
 * between the top and bottom bars, and lets the user mark the part to keep. The user can paint on
 * a CropDrawView with the draw, erase, offset and zoom tools, or trace a lasso on a CutOutView
 * that takes its place on screen. Once bitmap is set, updateImage passes it to setupCropView. That
 * method calls performAction to build both views at the same size, then sets the sliders and
 * listeners. The automatic path sends scaledBitmap to an image segmentation analyzer. Done picks a
 * save or a select-area dialog, getCroppedBitmap masks scaledBitmap with the drawing's white
 * bitmap, and the companion runs SaveImageCoroutine on an IO coroutine.
 */
package com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity

import app.dispatch4.ApiRepository

import app.core.DispatchHolder

import app.util2.CommonHelpers

import app.autocut.FreeHandCropRunnable
import app.autocut.ProgressDialogCoroutine
import app.autocut.SaveImageCoroutine
import app.autocut.SeekBarListener
import app.autocut.SegmentationResultListener
import app.autocut.CutOutDialogClickListener
import app.autocut.ImageLoadCallback
import app.autocut.KeyCallbackHolder

import app.crop.draw.CutOutView
import app.crop.draw.BackgroundTask
import app.crop.draw.CropDrawView

import app.common.TaggedHolder
import app.common.SourceHolder

import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.brirevio.design.digital.businessadsmaker.databinding.ActivityFreeHandCropNewBinding

import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

import java.io.IOException

import androidx.appcompat.app.AlertDialog
import app.callbacks2.AppActivity

import app.resources2.ColorRes
import app.resources2.DimenRes
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringIds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.config.AppConfig

/**
 * Helper objects are built with this activity and often an integer, such as SeekBarListener with
 * 0, 1 and 2 or FreeHandCropRunnable with 0 to 4. They read and change the public members and
 * aliases below, so a member's name and visibility can matter outside this class.
 */
class FreeHandCropNewActivity : AppActivity() {

    companion object {
        @JvmField
        val INITIAL_STATE = 0

        @JvmStatic
        fun startSaveImage(activity: FreeHandCropNewActivity, bitmap: Bitmap?) {
            // The coroutine runs in its own IO-dispatcher scope, not lifecycleScope, so leaving
            // the screen does not cancel it. A null bitmap ends the coroutine before
            // SaveImageCoroutine is created.
            CoroutineScope(Dispatchers.IO).launch { SaveImageCoroutine(activity, bitmap ?: return@launch).run() }
        }

        /** The last cut-out, kept for the save step that follows its confirmation dialog. */
        @JvmStatic
        var cutBitmap: Bitmap? = null

        /** Saves the lasso cut the user applied (CutOutView's dialog), like a free-hand crop. */
        @JvmStatic
        fun applyCroppedBitmap(activity: FreeHandCropNewActivity, bitmap: Bitmap) = startSaveImage(activity, bitmap)

        /** Saves the confirmed cut-out and shows or returns it (SaveImageCoroutine). */
        @JvmStatic
        fun showCutBitmap(activity: FreeHandCropNewActivity, bitmap: Bitmap) = startSaveImage(activity, bitmap)

        // Scales the image so that its longer side equals maxSize, keeping the aspect ratio
        @JvmStatic
        fun scaleBitmap(image: Bitmap, maxSize: Int): Bitmap {
            // For a 4000x3000 image with maxSize 1000 the ratio is 1.333, so the width becomes
            // 1000 and the height 1000 / 1.333 = 750. For 3000x4000 the ratio is 0.75, so the
            // height becomes 1000 and the width 750. Images smaller than maxSize are scaled up in
            // the same way.
            var result = image
            val width = image.width
            val height = image.height
            // A zero width or height returns the input unchanged, which also keeps the division
            // below from running with a zero height.
            if (width != 0 && height != 0) {
                val ratio = width.toFloat() / height
                var newWidth = maxSize
                var newHeight: Int
                if (ratio >= 1.0f) {
                    newHeight = (maxSize / ratio).toInt()
                    // A very wide image can round its height down to 0, and createScaledBitmap
                    // needs positive sizes, so the height is kept at least 1.
                    if (newHeight < 1) {
                        newHeight = 1
                    }
                } else {
                    // Portrait branch: the height takes maxSize and the width shrinks by the
                    // ratio, with the same minimum of 1.
                    val scaledWidth = (maxSize * ratio).toInt()
                    newHeight = maxSize
                    newWidth = if (scaledWidth < 1) 1 else scaledWidth
                }
                // When the image already has the target size, the same instance is returned rather
                // than a copy, so callers must not treat the result as a separate bitmap.
                if (newWidth != width || newHeight != height) {
                    result = Bitmap.createScaledBitmap(image, newWidth, newHeight, true)!!
                }
            }
            return result
        }
    }

    /**
     * Inflated in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var bind: ActivityFreeHandCropNewBinding
    /**
     * Replaced by a new view each time performAction runs, including on reset, so strokes drawn on
     * the old view are not carried over.
     */
    var cropDrawView: CropDrawView? = null
    var cutOutView: CutOutView? = null
    /**
     * Set from scaledBitmap in setupCropView and then used by performAction as the source it
     * resizes to fit the screen.
     */
    var originalBitmap: Bitmap? = null
    /**
     * Only shown or dismissed here, and every use is null-safe, so a missing dialog is skipped.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * The done button. onCreate disables it, and this class re-enables it only when starting the
     * segmentation throws.
     */
    lateinit var saveImage: ImageView
    var sizeSeekBar: SeekBar? = null
    var offsetSeekBar: SeekBar? = null
    var zoomSeekBar: SeekBar? = null
    /**
     * True only while the offset tool is active; the draw, erase and zoom tools clear it.
     */
    private var cropFlag = false
    /**
     * Read from the "isTool" intent extra, which defaults to true.
     */
    var isTool = true
    /**
     * Shared by back and done, so a tap on either within 1000 ms of the last accepted tap on the
     * other is ignored.
     */
    private var lastClickTime: Long = 0
    /**
     * Created in the init block, so it is non-null from construction onward.
     */
    var stroke: Path? = null

    /**
     * Mirrors the last setUndoRedoEnabled call. onClickCut sets it, and onclickDone then always
     * shows the select-area dialog.
     */
    private var buttonsDisabled = false

    /**
     * Set by onclickDone once the drawing has strokes; setupCropView needs it before it dims undo
     * and redo.
     */
    private var hasPaths = false

    private var isSaving = false

    /**
     * Checked by onBackPressed so back is ignored while this dialog is visible.
     */
    var saveDialog: CustomDialog? = null
    /**
     * Checked by onclickDone so done does nothing more while the discard dialog is visible.
     */
    private var discardDialog: CustomDialog? = null

    /**
     * Lets the automatic background removal start only once; it is set before the analyzer is
     * created.
     */
    private var isCropped = false
    private var pendingBitmap: Bitmap? = null


    /**
     * The tool icons. Each tool handler tints the active icon selected_red and the rest black.
     */
    private var drawButton: ImageView? = null
    private var eraseButton: ImageView? = null
    private var newCutButton: ImageView? = null
    private var offsetButton: ImageView? = null
    private var zoomButton: ImageView? = null


    /**
     * Fit values written by performAction: bar heights in pixels, the space left for the image and
     * the size the image is scaled to.
     */
    private var topBarHeight = 0
    private var bottomBarHeight = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private var scaledWidth = 0
    private var scaledHeight = 0
    private var viewRatio = 0.0
    private var bitmapRatio = 0.0
    private var isOffsetMode = false
    /**
     * Holds the loaded image after updateImage and the screen-fitted copy after performAction.
     * getCroppedBitmap draws it at 0,0 under the mask, so it must match the mask's size.
     */
    var scaledBitmap: Bitmap? = null

    // The screen's views and state under the names its helpers (draw listeners, runnables, seek
    // bars, dialogs, the segmentation listener and the save step) use.
    val binding: ActivityFreeHandCropNewBinding
        /**
         * A property named binding would compile to a getBinding() method that clashes with the
         * function below, so its getter is renamed for the JVM.
         */
        @JvmName("bindingValue") get() = bind

    fun getBinding(): ActivityFreeHandCropNewBinding = bind

    /** The drawing (draw, erase, offset, size, zoom) and the lasso cut-out laid over it. */
    val drawView: CropDrawView?
        get() = cropDrawView
    /**
     * Same view as drawView, kept under a second name.
     */
    val cropView: CropDrawView?
        get() = cropDrawView
    val overlayView: CutOutView?
        get() = cutOutView

    val doneButton: ImageView
        get() = saveImage
    val undoButton: View
        get() = bind.undo

    /** The image as loaded, before it is fitted to the screen (updateImage). */
    var bitmap: Bitmap? = null

    /** Fits the loaded image to the screen and sets up the drawing on it. */
    fun updateImage() {
        // setupCropView reads scaledBitmap, not bitmap, so the image is copied here first. A null
        // bitmap makes setupCropView show a toast and finish.
        scaledBitmap = bitmap
        setupCropView()
    }

    /** The automatic background removal: the foreground it found and the image to continue with. */
    var segmentedBitmap: Bitmap? = null
    /**
     * Only used when non-null, through applyResultBitmap.
     */
    var resultBitmap: Bitmap? = null
    /**
     * Exposed to other classes as faceDetected.
     */
    var hasForeground = false
    val faceDetected: Boolean
        get() = hasForeground

    /** Continues with resultBitmap as the image to cut out. */
    fun applyResultBitmap() {
        // With no result this does nothing. Otherwise the result replaces the loaded image and
        // both views are rebuilt from it through updateImage.
        val result = resultBitmap ?: return
        bitmap = result
        updateImage()
    }

    /** The brush size slider. */
    val progressBar: SeekBar?
        get() = sizeSeekBar

    /** The offset tool is on (cropFlag); a touch on the drawing goes back to the draw tool. */
    val sizeSelected: Boolean
        get() = cropFlag

    /** Set while the zoom slider is moved from code, so its listener leaves the zoom alone. */
    var ignoreZoomChange = false

    /** After saving, the cut-out opens in the preview screen (tool mode) instead of returning. */
    val openViewer: Boolean
        get() = isTool


    /**
     * Shown by the draw, erase, offset and zoom tools and hidden by the cut tool.
     */
    private var menuRestoreOffset: ConstraintLayout? = null
    var mainLayout: RelativeLayout? = null

    init {
        // Runs at construction, before onCreate.
        stroke = Path()
    }

    // Returns the reduced width:height ratio plus the raw width and height of the image file
    fun getImageRatio(path: String?): Array<String> {
        // inJustDecodeBounds fills only outWidth and outHeight, so no pixel memory is used to read
        // the size.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val width = options.outWidth
        val height = options.outHeight
        // A zero dimension returns "0:0" without calling gcd.
        if (width == 0 || height == 0) {
            return arrayOf("0:0", width.toString(), height.toString())
        }
        // For 1920x1080 the gcd is 120. The landscape branch makes 9 and 16 and puts the larger
        // first, giving "16:9". For 1080x1920 the portrait branch gives "9:16", and 500x500 gives
        // "1:1", so the ratio always reads as width:height.
        val divisor = gcd(height, width)
        val ratio = if (width > height) {
            val first = height / divisor
            val second = width / divisor
            if (first > second) "$first:$second" else "$second:$first"
        } else {
            val first = width / divisor
            val second = height / divisor
            if (first > second) "$second:$first" else "$first:$second"
        }
        return arrayOf(ratio, width.toString(), height.toString())
    }

    private fun gcd(a: Int, b: Int): Int {
        // Euclid's algorithm: gcd(1080, 1920) goes through gcd(1920, 1080), gcd(1080, 840),
        // gcd(840, 240) and gcd(240, 120) to gcd(120, 0), which is 120.
        return if (b == 0) a else gcd(b, a % b)
    }

    fun getCroppedBitmap(): Bitmap? {
        // Returns null when the drawing has no white bitmap; the !! throws if cropDrawView was
        // never built.
        val bitmap: Bitmap = cropDrawView!!.whiteBitmap ?: return null
        // Garbage collection is requested before allocating an ARGB_8888 bitmap of the mask's
        // size, at 4 bytes per pixel.
        System.gc()
        Runtime.getRuntime().gc()
        Runtime.getRuntime().freeMemory()
        // The result takes the mask's size, and scaledBitmap is drawn at the origin, so both are
        // expected to be the same size.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(1)
        // DST_IN keeps the destination, which is the image drawn first, only where the mask drawn
        // second is opaque, so the mask must be drawn after scaledBitmap.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
        canvas.drawBitmap(scaledBitmap!!, 0.0f, 0.0f, null as Paint?)
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
        paint.setXfermode(null)
        return result
    }


    fun setupCropView() {
        // performAction must run before the lines below, because it creates cropDrawView, which
        // they dereference with !!.
        originalBitmap = scaledBitmap
        if (originalBitmap != null) {
            performAction(originalBitmap)
        } else {
            Toast.makeText(this, getString(StringIds.invalid_image), Toast.LENGTH_SHORT).show()
            // finish() does not stop this method, so it returns here before the seekbar setup.
            finish()
            return
        }
        // The starting values are set before the listeners are attached, so these first changes
        // never reach SeekBarListener.
        sizeSeekBar!!.progress = 5
        sizeSeekBar!!.max = 100
        cropDrawView?.setBrushSize(5)
        sizeSeekBar!!.setOnSeekBarChangeListener(SeekBarListener(this, 0))
        offsetSeekBar!!.progress = 50
        offsetSeekBar!!.max = 100
        // Posted to the view's queue, so it runs after this method returns rather than now.
        cropDrawView!!.post(FreeHandCropRunnable(this, 4))
        offsetSeekBar!!.setOnSeekBarChangeListener(SeekBarListener(this, 1))
        // The zoom layout allows 1x to 2x. The zoom slider runs from 0 to 200, and SeekBarListener
        // with 2 handles it.
        bind.zoomLayout.setMaxZoom(2f)
        bind.zoomLayout.setMinZoom(1f)
        zoomSeekBar!!.max = 200
        zoomSeekBar!!.setOnSeekBarChangeListener(SeekBarListener(this, 2))
        // Separate SegmentationResultListener instances handle the draw click and the draw start.
        cropDrawView!!.setOnDrawClickListener(SegmentationResultListener(this))
        cropDrawView!!.setOnDrawStartListener(SegmentationResultListener(this))
        cropDrawView!!.setOnRedoStartListener(ApiRepository(this, 12))
        bind.zoomLayout.engine.addListener(KeyCallbackHolder(this, 0))
        // Returns unless the drawing has strokes and onclickDone has already recorded hasPaths.
        if (cropDrawView!!.strokeList.size <= 0 || !hasPaths) {
            return
        }
        if (cropDrawView!!.canCrop() || hasDrawnArea()) {
            // These lines only dim undo and redo; they do not disable them, so the buttons still
            // respond to taps.
            findViewById<View>(ResourceIds.undo).setAlpha(0.5f)
            findViewById<View>(ResourceIds.redo).setAlpha(0.5f)
        }
    }

    // True when the shape bitmap contains at least one pure red pixel
    public fun hasDrawnArea(): Boolean {
        // Copies every pixel into one int array, so a 1080x1500 shape bitmap takes 1,620,000 ints
        // (about 6.5 MB). Both cropDrawView and its shapeBitmap must be non-null or the !! throws.
        val iArr = IntArray(cropDrawView!!.shapeBitmap!!.getWidth() * cropDrawView!!.shapeBitmap!!.getHeight())
        cropDrawView!!.shapeBitmap!!.getPixels(
            iArr,
            0,
            cropDrawView!!.shapeBitmap!!.getWidth(),
            0,
            0,
            cropDrawView!!.shapeBitmap!!.getWidth(),
            cropDrawView!!.shapeBitmap!!.getHeight()
        )
        for (i in 0 until (cropDrawView!!.shapeBitmap!!.getWidth() * cropDrawView!!.shapeBitmap!!.getHeight())) {
            // The scan stops at the first matching pixel, so a hit near the top returns quickly; a
            // blank shape reads every pixel.
            if (iArr[i] == -65536) {
                return true
            }
        }
        return false
    }

    private fun performAction(bitmap: Bitmap?) {
        val screenLayoutSize = resources.configuration.screenLayout and 15
        val density = resources.displayMetrics.density.toDouble()
        // Bar heights are dp values turned into pixels. With density 2.0 they are 220 and 160, so
        // a 2160-pixel-tall display leaves 1780 pixels for the image.
        topBarHeight = (110 * density).toInt()
        bottomBarHeight = (80 * density).toInt()
        Log.d(
            "EditImageActivity",
            "performAction: bar:" + topBarHeight + "  " + bottomBarHeight
        )
        screenWidth = resources.displayMetrics.widthPixels
        val availableHeight = resources.displayMetrics.heightPixels - topBarHeight - bottomBarHeight
        screenHeight = availableHeight
        Log.e("EditImageActivity", "performAction: " + screenWidth + " = " + availableHeight)
        // Both ratios are height over width, so the image fills the width when it is relatively
        // wider than the space. With 1080x1780 space (1.648), a 3000x2000 photo (0.667) becomes
        // 1080x720, and a 1000x3000 image (3.0) becomes 593x1780.
        viewRatio = screenHeight.toDouble() / screenWidth
        bitmapRatio = bitmap!!.height.toDouble() / bitmap.width.toDouble()
        if (bitmapRatio < viewRatio) {
            scaledWidth = screenWidth
            scaledHeight = (screenWidth * (bitmap.height.toDouble() / bitmap.width)).toInt()
        } else {
            if (screenLayoutSize == 3) {
                scaledHeight = screenHeight - 50
                scaledWidth = (bitmap.width.toDouble() / bitmap.height * screenHeight).toInt() - 50
            }
            scaledHeight = screenHeight
            scaledWidth = (scaledHeight * (bitmap.width.toDouble() / bitmap.height)).toInt()
        }
        Log.e("EditImageActivity", "performAction: " + scaledWidth + " = " + scaledHeight)
        Log.d("EditImageActivity", "performAction:" + this.viewRatio + ":" + this.bitmapRatio)
        // The scale source is originalBitmap, not the parameter, which is used only for its ratio.
        // Filtering is off, so the resize is not smoothed.
        val scaleBitmap: Bitmap = Bitmap.createScaledBitmap(
            originalBitmap!!,
            scaledWidth,
            scaledHeight,
            false
        )!!
        scaledBitmap = scaleBitmap
        cropDrawView =
            CropDrawView(this).setBitmap(this, scaleBitmap, scaledWidth, scaledHeight) as CropDrawView?
        cropDrawView!!.layoutParams = RelativeLayout.LayoutParams(scaledWidth, scaledHeight).also {
            it.addRule(RelativeLayout.ALIGN_BASELINE)
        }

        // Passed to CutOutView as its callback.
        val cutOutCallback = TaggedHolder(this, 12)

        // Fits the working bitmap into the main layout; the scaled result is not used
        val sourceBitmap = scaledBitmap!!
        var targetWidth = sourceBitmap.width
        var targetHeight = sourceBitmap.height
        val layoutWidth = bind.mainLayout.width
        val layoutHeight = bind.mainLayout.height
        // mainLayout reports 0x0 before its first layout pass, and then this fit is skipped with a
        // log line.
        if (layoutWidth != 0 && layoutHeight != 0) {
            // For a 1080x720 bitmap in a 1080x1600 layout, the scale is 1.0, giving 1080x720; the
            // other side is kept within the layout.
            if (targetWidth >= targetHeight) {
                val scale = targetWidth.toFloat() / bind.mainLayout.width
                targetWidth = bind.mainLayout.width
                targetHeight = (targetHeight / scale).toInt()
                if (targetHeight >= bind.mainLayout.height) {
                    targetHeight = bind.mainLayout.height
                }
            } else if (targetHeight > targetWidth) {
                val scale = targetHeight.toFloat() / bind.mainLayout.height
                targetHeight = bind.mainLayout.height
                targetWidth = (targetWidth / scale).toInt()
                if (targetWidth >= bind.mainLayout.width) {
                    targetWidth = bind.mainLayout.width
                }
            } else {
                Log.d("TAG", "scaleBitmap: ")
            }
            try {
                Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true)
            } catch (ignored: Exception) {
            }
        } else {
            Log.e("FATZ", "Layout dimensions are zero")
        }

        // The lasso view works on the same resized bitmap as the drawing and stays hidden until
        // onClickCut shows it.
        cutOutView = CutOutView(this, scaleBitmap, cutOutCallback)

        cutOutView!!.layoutParams = RelativeLayout.LayoutParams(scaledWidth, scaledHeight).also {
            it.addRule(RelativeLayout.ALIGN_BASELINE)
        }


        cutOutView?.visibility = View.GONE
        // Queued on mainLayout, so it runs after performAction has finished setting up both views.
        mainLayout!!.post(FreeHandCropRunnable(this, 1))
        // Starts in the same mode that onclickSize and onclickOffset use.
        cropDrawView!!.setDrawMode(1)
    }


    /**
     * The button state is also kept in buttonsDisabled, which onclickDone reads to decide which
     * dialog to show.
     */
    public fun setUndoRedoEnabled(z: Boolean) {
        if (z) {
            this.buttonsDisabled = false
            bind.undo.isEnabled = true
            bind.redo.isEnabled = true
            bind.undo.setAlpha(1.0f)
            bind.redo.setAlpha(1.0f)
            return
        }
        this.buttonsDisabled = true
        bind.undo.isEnabled = false
        bind.redo.isEnabled = false
        bind.undo.setAlpha(0.5f)
        bind.redo.setAlpha(0.5f)
    }


    fun autoBackgraoundTras(view: View?) {
        // Runs at most once per screen; later taps only show the toast.
        if (isCropped) {
            Toast.makeText(this, getString(StringIds.image_is_already_cropped), Toast.LENGTH_SHORT).show()
            return
        }
        // Highlights the same label that onclickSize highlights and sets the other tool labels to
        // black.
        var textView = findViewById<View>(ResourceIds.texView5) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.selected_red))
        textView = findViewById<View>(ResourceIds.textView9) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView4) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView8) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.texView6) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        try {
            isCropped = true
            progressDialog?.show()
            val build = MLImageSegmentationSetting.Factory().setExact(true)
                .setAnalyzerType(0)
                .setScene(2).create()
            val analyzer: MLImageSegmentationAnalyzer? =
                MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(build)
            if (analyzer != null) {
                // The analysis runs asynchronously on a frame built from scaledBitmap. Its success
                // and failure arrive later at SegmentationResultListener, and this method returns
                // once they are attached.
                val task = analyzer.asyncAnalyseFrame(
                    MLFrame.Creator().setBitmap(scaledBitmap).create()
                )
                if (task != null) {
                    task.addOnSuccessListener(SegmentationResultListener(this))
                    task.addOnFailureListener(SegmentationResultListener(this))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // When starting the analysis throws, the progress dialog is closed and the done button
            // is enabled again so the user can continue by hand.
            try {
                if (this.progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                saveImage.isEnabled = true
            } catch (ignored: Exception) {
            }
            CommonHelpers.logMessage("convertAutoCutImage: ", e.message, "EditImageActivity")
        }
    }


    private fun autoDetectSaveDialog(view: View) {
        // DispatchHolder with 10 and the tapped view handles the dialog's buttons. The
        // "save_dialog" tag is what onPause uses to find and dismiss it.
        saveDialog = CustomDialog(
            "Save Cut-Out",
            "Are you sure you want to save the image?",
            "Save",
            "Cancel",
            DrawableIds.ic_save_dialog, DispatchHolder(10, this, view)
        )
        saveDialog?.apply {
            // Not cancelable, so only its buttons close it.
            this.isCancelable = false
            show(supportFragmentManager, "save_dialog")
        }
    }


    fun skipAreaSaveDialog(view: View) {
        val builder =
            AlertDialog.Builder(this)

        val message = getString(StringIds.select_area_to_crop_image)

        builder.setMessage(message)

        // The positive and negative buttons share one listener class and differ by 0 and 1, so
        // both choices go through CutOutDialogClickListener with the tapped view.
        builder.setPositiveButton(
            "Select Area",
            CutOutDialogClickListener(
                this,
                view,
                0
            )
        )
        builder.setNegativeButton(
            "Skip",
            CutOutDialogClickListener(
                this,
                view,
                1
            )
        )
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setCancelable(false)
        builder.show()
    }


    /**
     * super is not called, so back never closes the screen from here; leaving goes through the
     * discard dialog and its SourceHolder with 13.
     */
    override fun onBackPressed() {
        // Do nothing while the save dialog is showing
        if (saveDialog?.isVisible == true) {
            return
        }

        // Title and message for the discard dialog
        val discardTitle = getString(StringIds.discard_cut_out)
        val discardMessage =
            getString(StringIds.are_you_sure_you_want_to_discard_without_saving_the_changes)
        // A new dialog is built on every back press that gets past the save-dialog check.
        discardDialog = CustomDialog(
            discardTitle,
            discardMessage,
            "Continue",
            getString(StringIds.discard),
            DrawableIds.ic_draft_dialog, SourceHolder(this, 13)
        )
        discardDialog?.apply {
            this.isCancelable = false
            show(supportFragmentManager, "discard_dialog")
        }
    }


    /**
     * Switches to the lasso: undo and redo are turned off, and the drawing, restore menu and all
     * sliders are hidden. This leaves buttonsDisabled set, so done then shows the select-area
     * dialog.
     */
    fun onClickCut(view: View?) {
        setUndoRedoEnabled(false)
        Log.d("FATZ", "Click Here")
        bind.view122.visibility = View.GONE
        cutOutView?.visibility = View.VISIBLE
        cutOutView?.refresh()
        cropDrawView?.visibility = View.GONE
        menuRestoreOffset!!.visibility = View.GONE
        sizeSeekBar!!.visibility = View.INVISIBLE
        zoomSeekBar!!.visibility = View.INVISIBLE
        offsetSeekBar!!.visibility = View.INVISIBLE

        var textView = findViewById<View>(ResourceIds.texView5) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView9) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView4) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView8) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.texView6) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView31) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.selected_red))


        eraseButton!!.setColorFilter(resources.getColor(ColorRes.black))
        offsetButton!!.setColorFilter(resources.getColor(ColorRes.black))
        zoomButton!!.setColorFilter(resources.getColor(ColorRes.black))
        newCutButton!!.setColorFilter(resources.getColor(ColorRes.selected_red))
        drawButton!!.setColorFilter(resources.getColor(ColorRes.black))
        // The lasso needs a still canvas, so zoom, scroll and fling are all turned off.
        bind.zoomLayout.setZoomEnabled(false)
        bind.zoomLayout.setScrollEnabled(false)
        bind.zoomLayout.setFlingEnabled(false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Views are inflated and set as content before any findViewById below, which would
        // otherwise return null.
        bind = ActivityFreeHandCropNewBinding.inflate(this.layoutInflater)
        setContentView(bind.rootView)

        saveImage = findViewById(ResourceIds.saveImage)
        val layoutBanner = findViewById<LinearLayout>(ResourceIds.bannerads)

        // The done button starts disabled.
        saveImage.isEnabled = false
        try {
            // Started through lifecycleScope, so it waits until the screen is started and is
            // cancelled with the lifecycle.
            lifecycleScope.launchWhenStarted { ProgressDialogCoroutine(this@FreeHandCropNewActivity).run() }
        } catch (ignored: Exception) {
        }

        isTool = intent.getBooleanExtra("isTool", true)
        Log.d("EditImageActivity", "onCreate: isTool $isTool")
        Dialog(this)
        mainLayout = findViewById(ResourceIds.mainLayout)
        sizeSeekBar = findViewById(ResourceIds.seekbarSize)
        offsetSeekBar = findViewById(ResourceIds.seekbarOffset)
        zoomSeekBar = findViewById(ResourceIds.seekbarZoom)
        menuRestoreOffset = findViewById(ResourceIds.menuRestoreOffset)
        val textViewPreview = findViewById<TextView>(ResourceIds.btnPreview)
        val checkboxOuter = findViewById<CheckBox>(ResourceIds.checkboxOuter)
        zoomButton = findViewById(ResourceIds.imgZoom)

        newCutButton = findViewById(ResourceIds.imgNewCut)
        offsetButton = findViewById(ResourceIds.imgOffset)
        eraseButton = findViewById(ResourceIds.imgErase)
        drawButton = findViewById(ResourceIds.imgDraw)
        val textView8 = findViewById<TextView>(ResourceIds.textView8)
        val textView4 = findViewById<TextView>(ResourceIds.textView4)
        val texView5 = findViewById<TextView>(ResourceIds.texView5)
        val textView9 = findViewById<TextView>(ResourceIds.textView9)
        try {
            isTool = getIntent().getBooleanExtra("isTool", true)
            getIntent().getBooleanExtra("isSubscription", false)
            // The decoded bitmap arrives later at ImageLoadCallback, so the views are not built
            // during onCreate.
            Glide.with(this)
                .asBitmap()
                .load(getIntent().getStringExtra("ImagePath"))
                .into(ImageLoadCallback(this, 0) as com.bumptech.glide.request.target.Target<Bitmap>)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            val window = this.getWindow()
            // The flags ask for dark status and navigation bar icons and let the content extend
            // under the status bar.
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            )
            val attributes = window.getAttributes()
            attributes.flags = attributes.flags and -0x4000001
            window.setAttributes(attributes)
            // A transparent status bar lets the app bar's background show through.
            window.setStatusBarColor(0)
        } catch (ignored: Exception) {
        }


        // Because the content extends under the status bar, the app bar is made taller by the
        // status bar's height. If that platform dimension is not found (identifier 0), only
        // square48 is used.
        val layoutParams = bind.appBar.getLayoutParams()
        val dimension = this.getResources().getDimension(DimenRes.square48)
        val identifier = getResources().getIdentifier("status_bar_height", "dimen", "android")
        layoutParams.height =
            (dimension + (if (identifier > 0) getResources().getDimensionPixelSize(identifier) else 0)).toInt()
        bind.appBar.requestLayout()
    }

    override fun onPause() {
        super.onPause()
        // Both dialogs are found by tag and dismissed whenever the screen pauses, so neither
        // survives a trip away from the screen.
        if (supportFragmentManager.findFragmentByTag("save_dialog") != null) {
            (supportFragmentManager.findFragmentByTag("save_dialog") as CustomDialog?)!!.dismiss()
        }
        if (supportFragmentManager.findFragmentByTag("discard_dialog") != null) {
            (supportFragmentManager.findFragmentByTag("discard_dialog") as CustomDialog?)!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("EditImageActivity", "onResume: " + AppConfig.status + " " + false)
        // Before performAction has run, cutOutView is null and these calls do nothing.
        cutOutView?.refresh()
        cutOutView?.dialog?.dismiss()
        // Runs one second after resuming.
        Handler(Looper.getMainLooper()).postDelayed(FreeHandCropRunnable(this, 3), 1000L)

        saveImage.alpha = 1f
        // Unless the lasso is showing, resuming switches back to the draw tool through
        // onclickSize.
        if (cutOutView != null && cutOutView!!.visibility == View.GONE) {
            cropDrawView?.let { onclickSize(it) }
        }

    }

    override fun onStart() {
        super.onStart()
        Log.d("EditImageActivity", "onStart: ")
    }

    fun onclickBack(view: View?) {
        // Prevent double click
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        // The done button is disabled before the runnable is posted for 500 ms later.
        saveImage.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed(FreeHandCropRunnable(this, 2), 500)
        onBackPressed()
    }

    fun onclickDone(view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()
        bind.btnActionBack.isEnabled = false
        // Posted before the discard-dialog check, so it runs even when that check returns early.
        Handler(Looper.getMainLooper()).postDelayed(FreeHandCropRunnable(this, 0), 500)

        // Do nothing while the discard dialog is showing
        if (discardDialog?.isVisible == true) {
            return
        }
        cropDrawView?.invalidate()
        // Only sets hasPaths; nothing in this method clears it.
        if (cropDrawView!!.strokeList.size > 0) {
            hasPaths = true
        }
        // The checks are tried in order. Lasso mode, no strokes, or a drawing where canCrop is
        // false and no matching pixel is found each show the select-area dialog. Otherwise the
        // save dialog appears. hasDrawnArea runs only when canCrop is false.
        if (buttonsDisabled) {
            skipAreaSaveDialog(view)
        } else if (cropDrawView!!.strokeList.size <= 0 || !hasPaths) {
            skipAreaSaveDialog(view)
        } else if (!(cropDrawView!!.canCrop() || this.hasDrawnArea())) {
            skipAreaSaveDialog(view)
        } else {
            autoDetectSaveDialog(view)
        }
    }

    fun onclickErase(view: View?) {
        setUndoRedoEnabled(true)
        cutOutView?.visibility = View.GONE
        cropDrawView?.visibility = View.VISIBLE
        this.cropFlag = false


        // The erase tool is the only handler that uses mode 0; like draw, it shows only the size
        // slider.
        cropDrawView!!.setDrawMode(0)
        menuRestoreOffset!!.visibility = View.VISIBLE
        bind.view122.visibility = View.VISIBLE
        sizeSeekBar!!.visibility = View.VISIBLE
        offsetSeekBar!!.visibility = View.GONE
        zoomSeekBar!!.visibility = View.GONE
        bind.zoomLayout.setZoomEnabled(false)
        bind.zoomLayout.setScrollEnabled(false)
        bind.zoomLayout.setFlingEnabled(false)
        var textView = findViewById<View>(ResourceIds.textView4) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.selected_red))
        textView = findViewById<View>(ResourceIds.texView5) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView8) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView9) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.texView6) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView31) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))

        newCutButton!!.setColorFilter(resources.getColor(ColorRes.black))
        eraseButton!!.setColorFilter(resources.getColor(ColorRes.selected_red))
        offsetButton!!.setColorFilter(resources.getColor(ColorRes.black))
        zoomButton!!.setColorFilter(resources.getColor(ColorRes.black))
        drawButton!!.setColorFilter(resources.getColor(ColorRes.black))
    }

    fun onclickOffset(view: View?) {
        setUndoRedoEnabled(true)
        cutOutView?.visibility = View.GONE
        cropDrawView?.visibility = View.VISIBLE
        // The offset tool is the only one that sets cropFlag, which sizeSelected exposes.
        cropFlag = true
        menuRestoreOffset!!.visibility = View.VISIBLE
        bind.view122.visibility = View.VISIBLE
        sizeSeekBar!!.visibility = View.GONE
        zoomSeekBar!!.visibility = View.GONE
        offsetSeekBar!!.visibility = View.VISIBLE
        bind.zoomLayout.setZoomEnabled(false)
        bind.zoomLayout.setScrollEnabled(false)
        bind.zoomLayout.setFlingEnabled(false)
        var textView = findViewById<View>(ResourceIds.textView8) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.selected_red))
        textView = findViewById<View>(ResourceIds.texView5) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView4) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView9) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.texView6) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView31) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        cropDrawView!!.setDrawMode(1)
        newCutButton!!.setColorFilter(resources.getColor(ColorRes.black))
        eraseButton!!.setColorFilter(resources.getColor(ColorRes.black))
        offsetButton!!.setColorFilter(resources.getColor(ColorRes.selected_red))
        zoomButton!!.setColorFilter(resources.getColor(ColorRes.black))
        drawButton!!.setColorFilter(resources.getColor(ColorRes.black))
    }

    fun onclickRedoButton(view: View) {
        try {
            // Redo runs only when canRedo is true. Both alphas reflect canRedo and canUndo as
            // checked before the task starts, not after it.
            if (cropDrawView!!.canRedo()) {
                Log.d("EditImageActivity", "alpha: alpha 3")
                view.alpha = 1f
                Log.d(cropDrawView!!.tag, "Redo")
                // BackgroundTask with 0 performs the redo on the drawing, and the empty string is
                // its only argument.
                BackgroundTask(cropDrawView!!, 0).execute("")
            } else {
                view.alpha = 0.6f
            }
            if (cropDrawView!!.canUndo()) {
                Log.d("EditImageActivity", "alpha: alpha 4")
                findViewById<View>(ResourceIds.undo).alpha = 1f
                findViewById<View>(ResourceIds.undo).alpha = 1f
            } else {
                findViewById<View>(ResourceIds.undo).alpha = 0.6f
            }
        } catch (e: Exception) {
            // Any exception, including a null drawing, is logged instead of crashing.
            CommonHelpers.logMessage("onRedoStart b: ", e.message, "EditImageActivity")
        }
    }

    fun onclickReset(view: View?) {
        // Every child of mainLayout is removed and performAction builds new views from the current
        // scaledBitmap, so all strokes and lasso points are lost. The image keeps the size it
        // already has on screen.
        mainLayout!!.removeAllViews()
        performAction(scaledBitmap)
    }

    fun onclickSize(view: View?) {
        setUndoRedoEnabled(true)
        cropDrawView?.visibility = View.VISIBLE
        cutOutView?.visibility = View.GONE
        // Exceptions while switching are swallowed, so the label and icon changes below still run.
        try {
            this.cropFlag = false
            cropDrawView!!.setDrawMode(1)
            menuRestoreOffset!!.visibility = View.VISIBLE
            bind.view122.visibility = View.VISIBLE
            sizeSeekBar!!.visibility = View.VISIBLE
            offsetSeekBar!!.visibility = View.GONE
            zoomSeekBar!!.visibility = View.GONE
        } catch (ignored: Exception) {
        }
        bind.zoomLayout.setZoomEnabled(false)
        bind.zoomLayout.setScrollEnabled(false)
        bind.zoomLayout.setFlingEnabled(false)
        var textView = findViewById<View>(ResourceIds.texView5) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.selected_red))
        textView = findViewById<View>(ResourceIds.textView9) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView4) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView8) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.texView6) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView31) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        newCutButton!!.setColorFilter(resources.getColor(ColorRes.black))
        eraseButton!!.setColorFilter(resources.getColor(ColorRes.black))
        offsetButton!!.setColorFilter(resources.getColor(ColorRes.black))
        zoomButton!!.setColorFilter(resources.getColor(ColorRes.black))
        drawButton!!.setColorFilter(resources.getColor(ColorRes.selected_red))
    }

    fun onclickUndoButton(view: View) {
        try {
            if (cropDrawView!!.canUndo()) {
                Log.d("EditImageActivity", "alpha: alpha 6")
                view.alpha = 1f
                // BackgroundTask with 1 performs the undo. The redo alpha below is read before the
                // task starts.
                BackgroundTask(cropDrawView!!, 1).execute("")
            } else {
                view.alpha = 0.6f
            }
            if (cropDrawView!!.canRedo()) {
                Log.d("EditImageActivity", "alpha: alpha 7")
                findViewById<View>(ResourceIds.redo).alpha = 1f
            } else {
                findViewById<View>(ResourceIds.redo).alpha = 0.6f
            }
        } catch (e: Exception) {
            CommonHelpers.logMessage("onRedoStart a: ", e.message, "EditImageActivity")
        }
    }

    fun onclickZoom(view: View?) {
        setUndoRedoEnabled(true)
        cutOutView?.visibility = View.GONE
        cropDrawView?.visibility = View.VISIBLE
        this.cropFlag = false
        menuRestoreOffset!!.visibility = View.VISIBLE
        bind.view122.visibility = View.VISIBLE
        sizeSeekBar!!.visibility = View.GONE
        zoomSeekBar!!.visibility = View.VISIBLE
        offsetSeekBar!!.visibility = View.GONE
        // Mode 4 is used only here. Zoom and scroll gestures are enabled only by this tool, and
        // fling stays off.
        cropDrawView!!.setDrawMode(4)
        bind.zoomLayout.setZoomEnabled(true)
        bind.zoomLayout.setScrollEnabled(true)
        bind.zoomLayout.setFlingEnabled(false)
        var textView = findViewById<View>(ResourceIds.textView9) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.selected_red))
        textView = findViewById<View>(ResourceIds.texView5) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView4) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView8) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.texView6) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        textView = findViewById<View>(ResourceIds.textView31) as TextView
        textView.setTextColor(textView.resources.getColor(ColorRes.black))
        eraseButton!!.setColorFilter(resources.getColor(ColorRes.black))
        offsetButton!!.setColorFilter(resources.getColor(ColorRes.black))
        zoomButton!!.setColorFilter(resources.getColor(ColorRes.selected_red))
        drawButton!!.setColorFilter(resources.getColor(ColorRes.black))
        newCutButton!!.setColorFilter(resources.getColor(ColorRes.black))
    }


}

/** The cut tool's button and the back button of activity_free_hand_crop_new, by their ids. */
val ActivityFreeHandCropNewBinding.cutView: View
    get() = root.findViewById(ResourceIds.imgNewCut)

/**
 * Looked up by id on each read, not held by the binding; the returned View is non-null, so a
 * missing id throws.
 */
val ActivityFreeHandCropNewBinding.actionButton: View
    get() = root.findViewById(ResourceIds.btnActionBack)
