/*
 * Walks the sticker layer's children in order and turns each visible StickerItemView into a
 * StickerConfigModel added to activity.mStickerList. When every child is done, it runs
 * ResetVideoPreviewJob on the main thread. Stickers whose base image is a Glide GifDrawable are
 * recorded with inset bounds and percentage-based offsets, and their frames are loaded by
 * loadStickerGif. Other stickers are rendered to a bitmap, saved with
 * StoriesActivity.saveBitmapToFile and recorded with their full bounds. Every model gets an Anim
 * built from animStyle and the value in scaleHolder.
 */
package app.callbacks3

import com.bumptech.glide.load.resource.gif.GifDrawable as ImageDrawable

import android.util.Log
import app.sticker2.StickerItemView
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.model.Anim
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun stickerCollector(activity: StoriesActivity, animStyle: Int, scaleHolder: Ref.FloatRef, database: AppDatabase) {
    val stickers = activity.stickerLayer().sticker
    // index advances for every child, visible or not, and position is one past it: the third child
    // gets name prefix 2 and position 3, so hidden or skipped children leave gaps.
    var index = 0
    for (sticker in stickers) {
        val finalIndex = index + 1
        if (sticker is StickerItemView) {
            if (sticker.mVisible) {
                if (sticker.hasBaseImageSticker() && sticker.mBaseImageSticker?.drawable is ImageDrawable) {
                    val x = sticker.x
                    val y = sticker.y
                    val rotation = -sticker.rotation
                    val start = scaleHolder.element
                    // Anim receives animStyle, the scale value plus 400, and the scale value; a
                    // scale of 100 gives 500 and 100.
                    val anim = Anim(animStyle, start + 400.0f, start)
                    Log.d("OPOPOP", "rAngle: $rotation ")
                    Log.d("OPOPOP", "ty: $y ${sticker.width}")
                    val stickerName = index.toString() + "Sticker" + System.currentTimeMillis()
                    val projectName = activity.projectName
                    // Bounds are inset: x and y grow by 22, width shrinks by 44 and height by 22.
                    // A 200 by 100 sticker at (10, 10) gets origin (32, 32) and size 156 by 78.
                    // The centre adds half of 15.66% of the width and half of 5.2% of the height,
                    // giving (25.66, 12.6). The second argument is the project name here, while
                    // the bitmap branch passes the saved image path.
                    val stickerConfigModel = StickerConfigModel(
                        stickerName, projectName,
                        x + 22.0f,
                        y + 22.0f,
                        1f,
                        rotation,
                        sticker.width.toFloat() - 44.0f,
                        sticker.height.toFloat() - 22.0f,
                        activity.stickerLayer().width,
                        activity.stickerLayer().height,
                        x + (sticker.width.toDouble() * 15.66 / 100.0).toFloat() / 2.0f,
                        y + (sticker.height.toDouble() * 5.2 / 100.0).toFloat() / 2.0f,
                        anim
                    )
                    Log.d("OPOPOP", "tx: ${x + 22.0f} ${sticker.width.toFloat() - 44.0f} ")
                    Log.d("OPOPOP", "ty: ${y + 22.0f} ${sticker.height.toFloat() - 22.0f}")
                    // Here the bottom edge is taken from the height and the right edge from the
                    // width, matching the centre offsets above.
                    stickerConfigModel.tempTyBottom = y + (sticker.height.toDouble() * 5.2 / 100.0).toFloat()
                    // With the 200 by 100 example, tempTyBottom is 10 plus 5.2, or 15.2, and
                    // tempTxRight is 10 plus 31.32, or 41.32.
                    stickerConfigModel.tempTxRight = x + (sticker.width.toDouble() * 15.66 / 100.0).toFloat()
                    // In this branch the drawable is a GifDrawable, so a sticker that is not a
                    // text sticker gets type "gif".
                    val type = if (sticker.isTextSticker) "text" else if (sticker.hasBaseImageSticker() && sticker.mBaseImageSticker?.drawable !is ImageDrawable) "image" else "gif"
                    stickerConfigModel.type = type
                    stickerConfigModel.position = finalIndex
                    stickerConfigModel.frameDaley = 30
                    if (stickerConfigModel.type == "gif") {
                        // Frame loading runs on IO and is awaited, so the model joins mStickerList
                        // only after loadStickerGif returns.
                        withContext(Dispatchers.IO) { loadStickerGif(sticker, database, stickerConfigModel) }
                    }
                    activity.mStickerList.add(stickerConfigModel)
                    index = finalIndex
                } else {
                    // Any exception from rendering, saving or building the model is swallowed, and
                    // index still advances after the catch.
                    try {
                        // A sticker with no bitmap is skipped, and later stickers are still
                        // collected.
                        val bitmap = sticker.getBitmap()
                        val imagePath = if (bitmap != null) StoriesActivity.saveBitmapToFile(activity, bitmap) else ""
                        // An empty path means there was no bitmap or saving failed; the sticker
                        // is skipped but its position is still used.
                        if (imagePath != "") {
                            val x = sticker.x
                            val y = sticker.y
                            val rotation = -sticker.rotation
                            val start = scaleHolder.element
                            val anim = Anim(animStyle, start + 400.0f, start)
                            val stickerName = index.toString() + "Sticker" + System.currentTimeMillis()
                            val width = sticker.width.toFloat()
                            val height = sticker.height.toFloat()
                            val layerWidth = activity.stickerLayer().width
                            val layerHeight = activity.stickerLayer().height
                            // The centre uses integer division of the view size, so a
                            // 201-pixel-wide sticker at x 0 gets centre 100, not 100.5.
                            val centerX = x + sticker.width / 2
                            val centerY = y + sticker.height / 2
                            // This branch uses the full bounds without insets and passes the saved
                            // image path as the second argument.
                            val stickerConfigModel = StickerConfigModel(stickerName, imagePath, x, y, 1f, rotation, width, height, layerWidth, layerHeight, centerX, centerY, anim)
                            stickerConfigModel.tempTyBottom = y + sticker.height
                            stickerConfigModel.tempTxRight = x + sticker.width
                            val type = if (sticker.isTextSticker) "text" else "image"
                            stickerConfigModel.type = type
                            stickerConfigModel.position = finalIndex
                            activity.mStickerList.add(stickerConfigModel)
                        }
                    } catch (e: Exception) {
                        // a sticker that cannot be saved is skipped
                    }
                    index = finalIndex
                }
            } else {
                index = finalIndex
            }
        } else {
            index = finalIndex
        }
    }
    // ResetVideoPreviewJob gets the scope of this withContext block.
    withContext(Dispatchers.Main) { ResetVideoPreviewJob(activity).invoke(this) }
}
