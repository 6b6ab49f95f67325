/*
 * Turns a string into a QR picture, reading the settable fields only when encode or generate runs.
 * encode asks zxing for the module matrix using UTF-8, the chosen error correction level and the
 * chosen margin. generate paints that matrix pixel by pixel into a square ARGB_8888 bitmap, and
 * returns null when the content cannot be encoded.
 */
package app.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Encodes [content] as a QR code (zxing) and draws it: dark modules in [color] on [backgroundColor],
 * with a quiet border of [margin] modules, scaled to about [size] pixels a side.
 */
class QrCodeGenerator(val content: String) {
    var color: Int = Color.BLACK
    var backgroundColor: Int = Color.WHITE
    var margin: Int = 4
    var size: Int = 512
    var errorCorrectionLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.M

    /**
     * The code's modules, one cell per module, the quiet border included. Throws
     * com.google.zxing.WriterException when the content does not fit a QR code.
     */
    fun encode(): BitMatrix {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to errorCorrectionLevel,
            EncodeHintType.MARGIN to margin,
        )
        // Width and height 0 make zxing return the smallest matrix, one cell per module, which
        // generate then scales itself.
        return QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints)
    }

    /**
     * The drawn code; each module becomes a square of whole pixels, so the picture is the largest
     * multiple of the module count not above [size] (at least one pixel a module).
     */
    fun generate(): Bitmap? {
        val matrix = try {
            encode()
        } catch (e: WriterException) {
            return null
        }
        val cells = matrix.width
        // Example: a 25-module code with margin 4 is 33 cells wide. 512 / 33 = 15, so the side is
        // 495 pixels. A code wider than size still gets one pixel per cell and comes out larger
        // than size.
        val scale = maxOf(1, size / cells)
        val side = cells * scale
        val pixels = IntArray(side * side)
        for (y in 0 until side) {
            val row = y / scale
            for (x in 0 until side) {
                pixels[y * side + x] = if (matrix.get(x / scale, row)) color else backgroundColor
            }
        }
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888)
    }
}
