/*
 * Runs a self-contained crop inside a Fragment: onCreateView decodes the input uri into a bitmap,
 * picks a centred starting frame and shows it in CropPreview, which edits that same Rect as the
 * user drags. cropAndSaveImage later cuts the bitmap to the Rect, compresses it to the output uri
 * and reports through the CropFragmentCallback found in onAttach. source and cropRect are set only
 * after a successful decode, so cropping before that reports an error instead. All results go
 * through deliver, which does nothing while no callback is attached.
 */
package com.brirevio.design.digital.businessadsmaker.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import cropcallback.CropFragmentCallback
import cropcallback.CropResult
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * The app's embedded uCrop screen. Its arguments are the extras of a uCrop request
 * ("com.yalantis.ucrop.InputUri", "...OutputUri", optional "...AspectRatioX"/"...AspectRatioY",
 * colours and compression). It shows the source with the crop frame; cropAndSaveImage() writes the
 * framed part to the output uri and hands the result to the host's CropFragmentCallback
 * (RESULT_OK with the output uri, or 96 with the error); dismissCrop() removes the fragment.
 */
class UCropFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach, so results sent outside that window are dropped.
     */
    private var callback: CropFragmentCallback? = null
    private var source: Bitmap? = null
    private var cropRect: Rect? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity wins; a parent fragment is used only when the activity does not
        // implement the callback.
        callback = context as? CropFragmentCallback ?: parentFragment as? CropFragmentCallback
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val root = FrameLayout(requireContext())
        root.setBackgroundColor(args.getInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", Color.BLACK))
        val inputUri = args.getParcelable<Uri>("com.yalantis.ucrop.InputUri")
        val bitmap = try {
            // Any failure to open or decode the stream, including a missing input uri, ends as a
            // null bitmap.
            inputUri?.let { uri -> requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        } catch (e: Exception) {
            null
        }
        if (bitmap == null) {
            // onAttach has already run, so the host gets this error; the view stays empty and
            // source stays null.
            deliver(96, Intent().putExtra("com.yalantis.ucrop.Error", IllegalArgumentException("Cannot decode $inputUri")))
            return root
        }
        source = bitmap
        val ratioX = args.getFloat("com.yalantis.ucrop.AspectRatioX", 0f)
        val ratioY = args.getFloat("com.yalantis.ucrop.AspectRatioY", 0f)
        val rect = cropRectFor(bitmap.width, bitmap.height, ratioX, ratioY)
        cropRect = rect
        // A ratio of 0 tells CropPreview to resize freely; either aspect extra missing or not
        // above 0 gives 0.
        root.addView(
            CropPreview(requireContext(), bitmap, rect, args.getInt("com.yalantis.ucrop.CropFrameColor", Color.WHITE),
                if (ratioX > 0f && ratioY > 0f) ratioX / ratioY else 0f),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return root
    }

    /** Writes the framed part of the image to the output uri and reports the result to the host. */
    fun cropAndSaveImage() {
        val bitmap = source
        val rect = cropRect
        val args = arguments ?: Bundle()
        val outputUri = args.getParcelable<Uri>("com.yalantis.ucrop.OutputUri")
        // Covers a failed or missing decode as well as a missing output uri, all reported with the
        // same message.
        if (bitmap == null || rect == null || outputUri == null) {
            deliver(96, Intent().putExtra("com.yalantis.ucrop.Error", NullPointerException("Both input and output Uri must be specified")))
            return
        }
        // Loading is switched off again on both the success and the failure path below.
        callback?.setMenuLoading(true)
        try {
            // Copies the framed pixels; cropRectFor and CropPreview keep the frame within the
            // image.
            val cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
            // An unknown format name makes valueOf throw IllegalArgumentException, which the catch
            // turns into an error result.
            val format = args.getString("com.yalantis.ucrop.CompressionFormatName")
                ?.let { Bitmap.CompressFormat.valueOf(it) } ?: UCropActivity.COMPRESS_FORMAT
            val quality = args.getInt("com.yalantis.ucrop.CompressionQuality", UCropActivity.COMPRESS_QUALITY)
            openOutput(outputUri).use { cropped.compress(format, quality, it) }
            callback?.setMenuLoading(false)
            // The aspect ratio is the frame's width over its height, e.g. 3000 by 3000 gives 1.0.
            deliver(
                Activity.RESULT_OK,
                Intent().putExtra("com.yalantis.ucrop.OutputUri", outputUri)
                    .putExtra("com.yalantis.ucrop.CropAspectRatio", rect.width() / rect.height().toFloat())
                    .putExtra("com.yalantis.ucrop.ImageWidth", cropped.width)
                    .putExtra("com.yalantis.ucrop.ImageHeight", cropped.height)
            )
        } catch (e: Exception) {
            callback?.setMenuLoading(false)
            // Any exception, including a failed stream open, goes to the host as the error extra
            // with result code 96.
            deliver(96, Intent().putExtra("com.yalantis.ucrop.Error", e))
        }
    }

    /** Closes the crop screen without a result. */
    fun dismissCrop() {
        // parentFragmentManager throws while the fragment is not attached, so an unattached call
        // does nothing.
        if (isAdded) {
            // Allows the removal even after the host has saved its state.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private fun deliver(resultCode: Int, data: Intent) {
        callback?.onCropResult(CropResult(resultCode, data))
    }

    /**
     * file uris are written straight to their path; every other scheme goes through the content
     * resolver, and a null stream becomes an IOException.
     */
    private fun openOutput(uri: Uri): OutputStream =
        if (uri.scheme == "file" && uri.path != null) FileOutputStream(uri.path!!)
        else requireContext().contentResolver.openOutputStream(uri) ?: throw java.io.IOException("Cannot write $uri")

    /** The starting frame: the largest centred one of ratio x:y (the whole image when no ratio is given). */
    private fun cropRectFor(width: Int, height: Int, x: Float, y: Float): Rect {
        var w = width
        var h = height
        if (x > 0f && y > 0f) {
            val ratio = x / y
            // Trims the side that is too long for the ratio, e.g. a 4000 by 3000 image at 1:1 gets
            // w = 3000 and left = 500, giving Rect(500, 0, 3500, 3000).
            if (width / height.toFloat() > ratio) w = Math.round(height * ratio) else h = Math.round(width / ratio)
        }
        // Keeps at least one pixel and never more than the image on each side.
        w = w.coerceIn(1, width)
        h = h.coerceIn(1, height)
        val left = (width - w) / 2
        val top = (height - h) / 2
        return Rect(left, top, left + w, top + h)
    }

    /**
     * The image fitted into the view, dimmed outside the crop frame, and the frame. A finger on a
     * corner of the frame resizes it (keeping [ratio] when it is above 0), a finger inside moves it;
     * [crop] is changed in place, in image pixels, and stays inside the image.
     */
    private class CropPreview(context: Context, val image: Bitmap, val crop: Rect, frameColor: Int, val ratio: Float) : View(context) {
        /**
         * Corner hit distance of 24 dp in screen pixels; onTouchEvent divides it by scale to get
         * image pixels.
         */
        private val handle = 24f * context.resources.displayMetrics.density
        private var scale = 1f
        private var imageLeft = 0f
        private var imageTop = 0f
        /** The corner held still while the opposite one is dragged, or null while moving the frame. */
        private var anchor: PointF? = null
        private var dragging = false
        private var lastX = 0f
        private var lastY = 0f

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            scale = Math.min(w / image.width.toFloat(), h / image.height.toFloat())
            imageLeft = (w - image.width * scale) / 2f
            imageTop = (h - image.height * scale) / 2f
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Touch point in image pixels, the unit crop is kept in.
            val x = (event.x - imageLeft) / scale
            val y = (event.y - imageTop) / scale
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val reach = handle / scale
                    // Corners are indexed 0 top left, 1 top right, 2 bottom right, 3 bottom left;
                    // the first within reach wins.
                    val corner = listOf(PointF(crop.left.toFloat(), crop.top.toFloat()), PointF(crop.right.toFloat(), crop.top.toFloat()),
                        PointF(crop.right.toFloat(), crop.bottom.toFloat()), PointF(crop.left.toFloat(), crop.bottom.toFloat()))
                        .indexOfFirst { Math.abs(it.x - x) <= reach && Math.abs(it.y - y) <= reach }
                    // The anchor is the corner opposite the one grabbed, e.g. grabbing 1 (top
                    // right) holds (left, bottom).
                    anchor = if (corner < 0) null else PointF(
                        (if (corner == 0 || corner == 3) crop.right else crop.left).toFloat(),
                        (if (corner < 2) crop.bottom else crop.top).toFloat()
                    )
                    dragging = corner >= 0 || crop.contains(x.toInt(), y.toInt())
                    lastX = x
                    lastY = y
                    // Returning false for a touch outside the frame and its corners makes the view
                    // miss the rest of that gesture.
                    return dragging
                }
                MotionEvent.ACTION_MOVE -> if (dragging) {
                    val fixed = anchor
                    if (fixed == null) {
                        // The step is clamped so the frame stays inside the image; with crop.left
                        // at 0, any move left gives dx 0.
                        val dx = Math.round(x - lastX).coerceIn(-crop.left, image.width - crop.right)
                        val dy = Math.round(y - lastY).coerceIn(-crop.top, image.height - crop.bottom)
                        crop.offset(dx, dy)
                        // lastX moves only by the step applied, so rounding leftovers carry into
                        // the next move, and after hitting an edge the frame follows again once
                        // the finger returns to where it stopped.
                        lastX += dx
                        lastY += dy
                    } else {
                        // The frame spans from the fixed corner to the finger, as far as the image reaches.
                        val right = x >= fixed.x
                        val down = y >= fixed.y
                        var w = Math.abs(x.coerceIn(0f, image.width.toFloat()) - fixed.x)
                        var h = Math.abs(y.coerceIn(0f, image.height.toFloat()) - fixed.y)
                        if (ratio > 0f) {
                            val roomW = if (right) image.width - fixed.x else fixed.x
                            val roomH = if (down) image.height - fixed.y else fixed.y
                            // Keeps the ratio: the larger of the dragged width and height decides,
                            // capped by the room from the anchor to the image edge. E.g. ratio 1,
                            // anchor (100, 100), finger (300, 250) in a 1000 by 1000 image: w =
                            // max(200, 150) = 200 within room 900, so the frame becomes (100, 100,
                            // 300, 300).
                            w = Math.min(Math.max(w, h * ratio), Math.min(roomW, roomH * ratio))
                            h = w / ratio
                        }
                        // At least one pixel each way before the clip to the image.
                        val cw = Math.max(1, Math.round(w))
                        val ch = Math.max(1, Math.round(h))
                        val left = if (right) fixed.x.toInt() else fixed.x.toInt() - cw
                        val top = if (down) fixed.y.toInt() else fixed.y.toInt() - ch
                        crop.set(left, top, left + cw, top + ch)
                        crop.intersect(0, 0, image.width, image.height)
                    }
                    invalidate()
                }
                // Ends the gesture; the next ACTION_DOWN chooses between corner and move afresh.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
            }
            return true
        }

        private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f * context.resources.displayMetrics.density
            color = frameColor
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
            val frame = RectF(left + crop.left * scale, top + crop.top * scale, left + crop.right * scale, top + crop.bottom * scale)
            // Four bands dim the image outside the frame: full width above and below it, and
            // beside it between its top and bottom.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint)
            canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint)
            canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint)
            canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint)
            canvas.drawRect(frame, framePaint)
        }
    }
}
