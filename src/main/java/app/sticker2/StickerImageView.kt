/*
 * Base image view for stickers that holds the sticker's editing state (rotation, flip, scale,
 * shape, path, colour) in public properties and can show a blurred version of its image. Every
 * image set through setImageDrawable or setImageBitmap is recorded in imageOnView. setBlur always
 * works from that record, so blurs don't stack and radius 0 can restore the original. blurBitmap
 * shrinks the bitmap by bitmapScale and runs RenderScript's intrinsic blur on the result.
 * onSizeChanged turns each new size into scale factors against ww and hh.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import app.measurement.StringHelper
import app.helpers.AdsHelper

abstract class StickerImageView(context: Context) : AppCompatImageView(context, null) {
    @Keep
    var rotateX: Float = 0f

    @get:Keep
    var rotateY: Float = 0f
        @Keep
        set(rotateY) {
            field = rotateY
        }
    var flipHorizontal: Float = 0f
    var flipVertical: Float = 0f
    /**
     * Scaled size from the most recent blurBitmap call.
     */
    var mWidth: Int = 0
    var mHeight: Int = 0
    var scaleValue: Float = 1f
    var scaleValueX: Float = 1f
    var loadedPath: String = ""
    var firstTime: Boolean = false
    /**
     * Reference size that onSizeChanged divides the new size by.
     */
    var ww: Int = 0
    var hh: Int = 0
    var loadUri: Uri? = null
    /**
     * Example: 0.8 turns a 400 by 300 bitmap into 320 by 240 before blurring.
     */
    var bitmapScale: Float = 0.8f
    var imageOnView: Drawable? = null
    var shapeType: String = ""
    var shapeColor: String = ""
    var cororner: Array<Float> = arrayOf()
    var shapePosition: Int = 0
    var portShape: String? = ""
    var blurImage: Int = 1


    var mImageColor: Int = Color.BLACK

    var categoryName: String = ""
    var mTempTextSize: Float = 0f
    var video: Boolean = false


    var onPropertyChanged: ((Boolean, Boolean, String?) -> Unit)? = null

    // Setter calls of the Kotlin callers (Glide targets, StickerView); the JVM setters stay the
    // properties' own, so these are renamed for the JVM.
    @JvmName("applyLoadedPath")
    fun setLoadedPath(path: String) {
        loadedPath = path
    }

    @JvmName("applyCategoryName")
    fun setCategoryName(name: String) {
        categoryName = name
    }

    @JvmName("applyPortShape")
    fun setPortShape(shape: String?) {
        portShape = shape
    }

    @JvmName("applyShapeColor")
    fun setShapeColor(color: String) {
        shapeColor = color
    }

    @JvmName("applyShapeType")
    fun setShapeType(type: String) {
        shapeType = type
    }

    @JvmName("applyCororner")
    fun setCororner(corners: Array<Float>) {
        cororner = corners
    }

    // Scales the bitmap by bitmapScale and blurs the scaled copy with RenderScript
    fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        mWidth = AdsHelper.roundToInt(bitmap.getWidth() * bitmapScale)
        mHeight = AdsHelper.roundToInt(bitmap.getHeight() * bitmapScale)
        // With filter set to false, no bilinear filtering is applied while shrinking.
        val blurredBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, false)
        // Serves as the destination allocation that the blur writes into.
        val output: Bitmap = Bitmap.createBitmap(blurredBitmap)

        val renderScript: RenderScript = RenderScript.create(getContext())

        val blurScript: ScriptIntrinsicBlur =
            ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

        val inAllocation: Allocation = Allocation.createFromBitmap(renderScript, blurredBitmap)
        val outAllocation: Allocation = Allocation.createFromBitmap(renderScript, output)

        // ScriptIntrinsicBlur only accepts radii above 0 and up to 25, and setBlur's 2..25 check
        // stays inside that range.
        blurScript.setRadius(radius.toFloat())

        blurScript.setInput(inAllocation)

        blurScript.forEach(outAllocation)
        outAllocation.copyTo(output)

        return output
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: ww 200, hh 100 and a new size of 150 by 90 gives 150 / 200 = 0.75, which is
        // below 1, so both factors come from height: 90 / 100 = 0.9.
        if (w / ww.toFloat() < 1) {
            scaleValue = h / hh.toFloat()
            scaleValueX = h / hh.toFloat()
        } else {
            scaleValue = w / ww.toFloat()
            scaleValueX = w / ww.toFloat()
        }
    }

    // Method to apply blur to the current bitmap
    @SuppressLint("Recycle", "LogNotTimber")
    fun setBlur(radius: Int) {
        if (imageOnView == null)
            imageOnView = drawable
        // A radius from 2 to 25 blurs, 0 restores the recorded image, and any other radius, such
        // as 1 or 30, only logs.
        if (radius in 2..25) {
            try {
                val currentBitmap: Bitmap =
                    (imageOnView as BitmapDrawable?)!!.getBitmap()
                val blurredBitmap: Bitmap = blurBitmap(currentBitmap, radius)
                // Calling super skips this class's override, so imageOnView keeps the unblurred
                // image; otherwise the next blur would start from an already blurred one.
                super.setImageDrawable(BitmapDrawable(getResources(), blurredBitmap))
            } catch (e: Exception) {
                StringHelper.logError("Error applying blur: ", e.message, "BLUR")
                // On failure the original drawable is shown.
                setImageDrawable(imageOnView)
            }
            invalidate()
        } else {
            if (radius == 0) {
                setImageDrawable(imageOnView)
                invalidate()
            } else
                Log.e("BLUR", "Invalid radius: $radius")
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // This sets the drawable a second time so that imageOnView is updated to the new image.
        setImageDrawable(BitmapDrawable(getResources(), bm))
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Save the current drawable when the image is set
        imageOnView = drawable
    }

}
