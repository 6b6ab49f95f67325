/*
 * Reads a GIF, decodes it with a decoder kept on the holder, and writes each decoded frame as a
 * PNG under cacheDir/gif/<name before the first dot>, reusing PNGs that already exist. The frame
 * loop updates the holder's progress dialog, collects the paths of existing and newly written PNGs
 * in index order, and then switches to the main dispatcher to pass those paths and the first
 * frame's delay to completion. The decoder is created once and stored back on the holder, so later
 * calls share it. If opening or reading the GIF file fails, the function returns early and
 * completion is never called.
 */
package app.batch

import android.content.Context
import android.graphics.Bitmap
import app.binding.ActivityBindingHolder
import app.measurement.StringHelper
import com.brirevio.design.digital.businessadsmaker.videoTrim.VideoProgressWithAdDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt

// Saves the frames of a GIF as PNG files in the cache and hands their paths and the first frame delay
// to the completion callback on the main thread
suspend fun extractGifFrames(gifPath: String, pair: ActivityBindingHolder, completion: (ArrayList<String>, Int) -> Unit) {
    val gifFile = File(gifPath)
    val gifSize = gifFile.length().toInt()
    val gifData = ByteArray(gifSize)

    try {
        val fis = FileInputStream(gifFile)
        val bis = BufferedInputStream(fis)
        bis.read(gifData, 0, gifSize)
        bis.close()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        return
    } catch (e: IOException) {
        e.printStackTrace()
        return
    }

    val fileName = File(gifPath).name
    // The folder is the file name up to the first dot, so "clip.anim.gif" gives "clip"; a name
    // with no dot makes indexOf return -1, and substring then throws.
    val folder = fileName.substring(0, fileName.indexOf("."))

    val context = pair.context as Context
    // The decoder is created lazily and saved on the holder, so one instance serves every call
    // that passes the same holder.
    val gifDecoder = (pair.gifDecoder ?: GifDecderClass().also { pair.gifDecoder = it }) as GifDecderClass

    val targetDir = File(context.cacheDir, "gif/$folder")
    if (!targetDir.exists()) {
        targetDir.mkdirs()
    }

    // A decode failure is only logged, and extraction continues with whatever frame count the
    // decoder reports.
    try {
        gifDecoder.read(FileInputStream(gifFile))
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val framePaths = ArrayList<String>()
    // 30 remains the delay only when the decoder reports no frames.
    var delay = 30
    val frameCount = gifDecoder.frameCount

    // Delay of the first frame
    if (frameCount > 0) {
        gifDecoder.delay = -1
        if (frameCount > 0) {
            val firstFrame = gifDecoder.frames!!.elementAt(0) as GifDecderClass.GifFrame
            gifDecoder.delay = firstFrame.delay
        }
        delay = gifDecoder.delay
    }

    // This is each frame's share of the progress bar: 4 frames give 25, so index 2 shows 50. The
    // guard avoids dividing by zero.
    val progressStep = if (frameCount > 0) 100.0f / frameCount else 0f

    for (frameIndex in 0..frameCount) {
        val progressTracker = pair.progressDialog as VideoProgressWithAdDialogFragment?
        if (progressTracker != null) {
            progressTracker.progressBar.setProgress((frameIndex * progressStep).roundToInt())
        }

        val frameName = "image_${frameIndex}"
        val frameFile = File(targetDir.absolutePath + "/$frameName.png")
        // Existing PNGs are not rewritten. Repeated calls for a GIF with the same name reuse the
        // cache and only add the path.
        if (!frameFile.exists()) {
            val bitmap: Bitmap? = if (frameIndex >= 0 && frameIndex < gifDecoder.frameCount) {
                (gifDecoder.frames!!.elementAt(frameIndex) as GifDecderClass.GifFrame).image
            } else {
                null
            }
            if (bitmap != null) {
                try {
                    // The path is added before writing, so it stays in the list even if compress,
                    // flush or close then fails.
                    framePaths.add(targetDir.absolutePath + "/$frameName.png")
                    val frameOutput = FileOutputStream(
                        File(targetDir.absolutePath, StringHelper.concatPair(frameName, ".png"))
                    )
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 50, frameOutput)
                        frameOutput.flush()
                        frameOutput.close()
                    } catch (e: Exception) {
                        // Any write error is rethrown as IOException, so the outer catch logs it
                        // and the loop moves on to the next frame.
                        throw IOException()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            framePaths.add(targetDir.absolutePath + "/$frameName.png")
        }
    }

    // Completion runs on the main dispatcher, once, after every frame index has been processed.
    withContext(Dispatchers.Main) {
        completion(framePaths, delay)
    }
}
