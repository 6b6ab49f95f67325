/*
 * Reads a GIF stream fully into memory, decodes it with StandardGifDecoder and stores every frame
 * as its own bitmap with its delay. FrameBitmaps hands the decoder fresh arrays and bitmaps and
 * never reuses them, so each stored frame stays distinct from the next.
 */
package app.batch

import android.graphics.Bitmap
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import java.io.InputStream

/**
 * Decodes every frame of a GIF at once (read) with Glide's GIF frame decoder: frames holds each
 * frame's bitmap and display time in milliseconds, frameCount their number. delay is free for the
 * caller (the extractor keeps the first frame's delay there).
 */
class GifDecderClass {

    /** One decoded frame: its image and how long it is shown, in milliseconds. */
    class GifFrame(val image: Bitmap?, val delay: Int)

    var frames: ArrayList<GifFrame>? = null

    var delay: Int = 0

    val frameCount: Int
        get() = frames?.size ?: 0

    /** Reads the whole stream; returns the decoder status (0 = ok, 1 = format error, 2 = open error). */
    fun read(input: InputStream): Int {
        // use closes the stream even if reading throws.
        val bytes = input.use { it.readBytes() }
        val decoder = StandardGifDecoder(FrameBitmaps)
        val status = decoder.read(bytes)
        val decoded = ArrayList<GifFrame>()
        // frames is replaced even after a failed read; with no frames it becomes an empty list,
        // not null.
        for (index in 0 until decoder.frameCount) {
            // advance moves to the next frame before nextFrame renders it; the first call moves to
            // frame 0.
            decoder.advance()
            decoded.add(GifFrame(decoder.nextFrame, decoder.getDelay(index)))
        }
        frames = decoded
        return status
    }

    /** New buffers for every request; the frames keep their bitmaps, so nothing is recycled. */
    private object FrameBitmaps : GifDecoder.BitmapProvider {
        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap =
            Bitmap.createBitmap(width, height, config)

        override fun release(bitmap: Bitmap) {}

        override fun obtainByteArray(size: Int): ByteArray = ByteArray(size)

        override fun release(bytes: ByteArray) {}

        override fun obtainIntArray(size: Int): IntArray = IntArray(size)

        override fun release(array: IntArray) {}
    }
}
