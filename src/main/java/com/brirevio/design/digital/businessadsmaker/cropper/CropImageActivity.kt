package com.brirevio.design.digital.businessadsmaker.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cropoptions.CropActivityResult
import cropoptions.CropOptions
import cropoptions.GuidelinesMode
import java.io.File
import java.io.FileOutputStream

/**
 * The crop screen started with request code 203. The extra "CROP_IMAGE_EXTRA_BUNDLE" holds the
 * source uri ("CROP_IMAGE_EXTRA_SOURCE") and the CropOptions ("CROP_IMAGE_EXTRA_OPTIONS"). It
 * shows the image with the largest centred frame of the fixed ratio (the whole image when the
 * ratio is free); the crop menu item writes that part to a PNG in the cache and returns RESULT_OK
 * with "CROP_IMAGE_EXTRA_RESULT" (the file's uri) and "CROP_IMAGE_EXTRA_RATIO" ("x:y"); a failure
 * returns 204 with the error in the result.
 */
class CropImageActivity : AppCompatActivity() {
    private var source: Bitmap? = null
    private var cropRect: Rect? = null
    private var options = CropOptions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE")
        val uri = bundle?.getParcelable<Uri>("CROP_IMAGE_EXTRA_SOURCE")
        bundle?.getParcelable<CropOptions>("CROP_IMAGE_EXTRA_OPTIONS")?.let { options = it }
        title = options.activityTitle
        val bitmap = try {
            uri?.let { u -> contentResolver.openInputStream(u)?.use { BitmapFactory.decodeStream(it) } }
        } catch (e: Exception) {
            null
        }
        if (bitmap == null) {
            finishWithError(IllegalArgumentException("Cannot decode $uri"))
            return
        }
        source = bitmap
        var w = bitmap.width
        var h = bitmap.height
        if (options.fixAspectRatio) {
            val ratio = options.aspectRatioX / options.aspectRatioY.toFloat()
            if (w / h.toFloat() > ratio) w = Math.round(h * ratio) else h = Math.round(w / ratio)
        }
        w = w.coerceIn(1, bitmap.width)
        h = h.coerceIn(1, bitmap.height)
        val left = (bitmap.width - w) / 2
        val top = (bitmap.height - h) / 2
        val rect = Rect(left, top, left + w, top + h)
        cropRect = rect
        setContentView(CropFrameView(this, bitmap, rect, options))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val item = menu.add(Menu.NONE, CROP_MENU_ID, Menu.NONE, android.R.string.ok)
        if (options.cropMenuIcon != 0) item.setIcon(options.cropMenuIcon)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == CROP_MENU_ID) {
            cropImage()
            return true
        }
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Writes the framed part to a cache PNG and returns its uri with the crop ratio. */
    fun cropImage() {
        val bitmap = source ?: return
        val rect = cropRect ?: return
        try {
            val cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
            val file = File(cacheDir, "cropped_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val ratio = if (options.fixAspectRatio) "${options.aspectRatioX}:${options.aspectRatioY}"
            else "${rect.width()}:${rect.height()}"
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", CropActivityResult(Uri.fromFile(file), null))
                    .putExtra("CROP_IMAGE_EXTRA_RATIO", ratio)
            )
            finish()
        } catch (e: Exception) {
            finishWithError(e)
        }
    }

    private fun finishWithError(error: Exception) {
        setResult(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", CropActivityResult(null, error)))
        finish()
    }

    /** The image fitted into the view with the crop frame, its corners and (when on) the guide lines. */
    private class CropFrameView(activity: Activity, val image: Bitmap, val crop: Rect, val options: CropOptions) : View(activity) {
        private val density = activity.resources.displayMetrics.density
        private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f * density
            color = options.borderLineColor
        }
        private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 4f * density
            color = options.borderCornerColor
        }
        private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1f * density
            color = options.guidelinesColor
        }
        private val dimPaint = Paint().apply { color = 0x8C000000.toInt() }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (width == 0 || height == 0) return
            val scale = Math.min(width / image.width.toFloat(), height / image.height.toFloat())
            val left = (width - image.width * scale) / 2f
            val top = (height - image.height * scale) / 2f
            val imageRect = RectF(left, top, left + image.width * scale, top + image.height * scale)
            canvas.drawBitmap(image, null, imageRect, null)
            val f = RectF(left + crop.left * scale, top + crop.top * scale, left + crop.right * scale, top + crop.bottom * scale)
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, f.top, dimPaint)
            canvas.drawRect(imageRect.left, f.bottom, imageRect.right, imageRect.bottom, dimPaint)
            canvas.drawRect(imageRect.left, f.top, f.left, f.bottom, dimPaint)
            canvas.drawRect(f.right, f.top, imageRect.right, f.bottom, dimPaint)
            if (options.guidelines == GuidelinesMode.ON) {
                for (i in 1..2) {
                    val x = f.left + f.width() * i / 3f
                    val y = f.top + f.height() * i / 3f
                    canvas.drawLine(x, f.top, x, f.bottom, guidePaint)
                    canvas.drawLine(f.left, y, f.right, y, guidePaint)
                }
            }
            canvas.drawRect(f, borderPaint)
            val c = 20f * density
            canvas.drawLine(f.left, f.top, f.left + c, f.top, cornerPaint)
            canvas.drawLine(f.left, f.top, f.left, f.top + c, cornerPaint)
            canvas.drawLine(f.right, f.top, f.right - c, f.top, cornerPaint)
            canvas.drawLine(f.right, f.top, f.right, f.top + c, cornerPaint)
            canvas.drawLine(f.left, f.bottom, f.left + c, f.bottom, cornerPaint)
            canvas.drawLine(f.left, f.bottom, f.left, f.bottom - c, cornerPaint)
            canvas.drawLine(f.right, f.bottom, f.right - c, f.bottom, cornerPaint)
            canvas.drawLine(f.right, f.bottom, f.right, f.bottom - c, cornerPaint)
        }
    }

    companion object {
        const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204
        private const val CROP_MENU_ID = 1
    }
}
