/*
 * Gives the video editor the picture of the currently selected sticker, and cuts a bitmap to a
 * shape. The shape is stretched over the bitmap, and its alpha becomes the result's alpha.
 */
package app.callbacks3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import app.results.ResultUtils
import app.sticker2.StickerImageView
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity

/**
 * The video editor's picture slot that a picked or cropped picture goes into: the picture of the
 * selected sticker (VideoStoryActivity.other().selectedSticker()).
 */
class VideoImageSlots(private val activity: VideoStoryActivity) {
    /**
     * Returns null when the sticker view has no mSticker; otherwise it returns whatever
     * getImageStickerOrNull gives.
     */
    fun selectedSticker(): StickerImageView? = activity.getStickerView().mSticker?.getImageStickerOrNull()
}

/**
 * The picture cut to a shape: the shape is stretched over the picture and only the picture's
 * pixels under the shape's opaque pixels are kept. Without a shape the picture is returned as is.
 */
fun ResultUtils.applyShape(bitmap: Bitmap, shape: Bitmap?): Bitmap {
    if (shape == null) return bitmap
    val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawBitmap(bitmap, 0f, 0f, null)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // DST_IN keeps the picture already drawn and multiplies its alpha by the shape's alpha, so
    // half-transparent shape pixels leave the picture half transparent.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    // A null source rect maps the whole shape onto the picture, so a 100x100 shape over a 400x200
    // picture is scaled four times wide and twice tall.
    canvas.drawBitmap(shape, null, Rect(0, 0, bitmap.width, bitmap.height), paint)
    return result
}
