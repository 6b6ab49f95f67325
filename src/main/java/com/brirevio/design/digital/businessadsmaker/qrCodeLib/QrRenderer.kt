/*
 * Renders a QR code to a square ARGB bitmap in one pass: the content is encoded to a module
 * matrix, and each module maps to a square of equal float size inside the padding. The background,
 * dark modules, finder pictures and logo are painted in that order, so each layer covers the last.
 * Every call encodes and draws afresh from the current option and returns a new bitmap, or an
 * EMPTY result without one.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeLib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import app.bitmap.BitmapType
import app.bitmap.TypedBitmap
import app.qrcode.QrCodeGenerator
import com.google.zxing.WriterException
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.RenderOption
import shapes.ShapeRegion

/**
 * Draws the QR code an [option] describes: light colour background, dark modules in the dark
 * colour or the gradient, the eye picture over the three finder patterns (eye shape EYES with an
 * eye icon set) and the centre logo over a light square. An option without content, or with more
 * than a code can hold, gives an empty result.
 */
class QrRenderer(private val option: RenderOption) : () -> TypedBitmap {

    override fun invoke(): TypedBitmap {
        if (option.content.isEmpty()) return TypedBitmap(null, BitmapType.EMPTY)
        val matrix = try {
            QrCodeGenerator(option.content).apply {
                errorCorrectionLevel = option.errorCorrectionLevel
                // Margin 0 keeps the matrix to the code itself; the quiet zone comes from
                // option.padding instead.
                margin = 0
            }.encode()
        } catch (e: WriterException) {
            // Thrown when the content does not fit at the chosen error correction level.
            return TypedBitmap(null, BitmapType.EMPTY)
        }
        val cells = matrix.width
        val size = option.size
        // Module side in pixels, e.g. size 1080, padding 20 and 25 cells give (1080 - 40) / 25 =
        // 41.6.
        val module = (size - 2f * option.padding) / cells
        val origin = option.padding.toFloat()

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val light = option.colorScheme.lightColor ?: Color.WHITE
        canvas.drawColor(light)

        // Modules are drawn without anti-aliasing on whole pixels, so neighbouring modules join
        // without light seams whatever the module size.
        val dark = Paint().apply { style = Paint.Style.FILL }
        val gradient = option.colorOption
        // When only one gradient end is set, it is used for both ends, which gives a single
        // colour.
        if (option.hasColorOption && gradient != null && (gradient.startColor != null || gradient.endColor != null)) {
            dark.shader = LinearGradient(
                origin, origin, size - origin, size - origin,
                gradient.startColor ?: gradient.endColor!!, gradient.endColor ?: gradient.startColor!!,
                Shader.TileMode.CLAMP
            )
        } else {
            dark.color = option.colorScheme.darkColor ?: Color.BLACK
        }

        // Finder patterns are 7 modules square at the top left, top right and bottom left.
        val eye = option.eyeIcon
        // Only shape EYES with a live picture replaces the finder patterns; otherwise they are
        // drawn as plain modules below.
        val eyePicture = if (option.eyeFrameShape == ShapeRegion.EYES) eye?.bitmap?.takeIf { !it.isRecycled } else null
        fun inFinder(x: Int, y: Int): Boolean =
            (x < 7 && y < 7) || (x >= cells - 7 && y < 7) || (x < 7 && y >= cells - 7)

        for (y in 0 until cells) {
            for (x in 0 until cells) {
                if (!matrix.get(x, y)) continue
                if (eyePicture != null && inFinder(x, y)) continue
                // Edges are rounded from the float grid so neighbours share them: with module 41.6
                // and origin 20, cell 0 spans 20 to 62 and cell 1 spans 62 to 103.
                val left = Math.round(origin + x * module).toFloat()
                val top = Math.round(origin + y * module).toFloat()
                val right = Math.round(origin + (x + 1) * module).toFloat()
                val bottom = Math.round(origin + (y + 1) * module).toFloat()
                canvas.drawRect(left, top, right, bottom, dark)
            }
        }

        if (eyePicture != null && !eyePicture.isRecycled) {
            // Each triple is a finder's top-left cell and its turn; with 25 cells the corners are
            // (0,0), (18,0) and (0,18).
            val corners = listOf(Triple(0, 0, 0f), Triple(cells - 7, 0, 90f), Triple(0, cells - 7, 270f))
            for ((cx, cy, angle) in corners) {
                val dst = RectF(origin + cx * module, origin + cy * module, origin + (cx + 7) * module, origin + (cy + 7) * module)
                val m = Matrix()
                // FILL stretches the picture onto the 7 by 7 module square, whatever its own
                // aspect.
                m.setRectToRect(RectF(0f, 0f, eyePicture.width.toFloat(), eyePicture.height.toFloat()), dst, Matrix.ScaleToFit.FILL)
                if (eye!!.rotate && angle != 0f) m.postRotate(angle, dst.centerX(), dst.centerY())
                // A copy of the dark paint, so the picture takes the same colour or gradient as
                // the modules.
                val eyePaint = Paint(dark).apply { isFilterBitmap = true }
                // The eye picture is a shape: its alpha is painted with the dark colour or gradient.
                val shape = eyePicture.extractAlpha()
                canvas.drawBitmap(shape, m, eyePaint)
                // The alpha copy is made per corner and freed right after drawing.
                shape.recycle()
            }
        }

        val logo = option.bitmapHolder?.target
        if (option.hasLogo && logo != null && !logo.isRecycled) {
            // The logo with its light border (logoMargin modules) covers at most a fifth of the
            // code a side, so medium error correction still reads the code.
            val border = option.logoMargin * module
            // Example: 25 cells of 41.6 px and logoMargin 1 give 1040 / 5 - 83.2 = 124.8 px; the
            // lower bound is one module.
            val maxSide = maxOf(module, (cells * module) / 5f - 2 * border)
            // Scales the logo to fit that square with its aspect kept, e.g. 500 by 250 becomes
            // 124.8 by 62.4.
            val ratio = minOf(maxSide / logo.width, maxSide / logo.height)
            val w = logo.width * ratio
            val h = logo.height * ratio
            val cx = size / 2f
            val cy = size / 2f
            val back = Paint().apply { color = light }
            canvas.drawRect(cx - w / 2 - border, cy - h / 2 - border, cx + w / 2 + border, cy + h / 2 + border, back)
            canvas.drawBitmap(logo, null, RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2), Paint(Paint.FILTER_BITMAP_FLAG))
        }
        return TypedBitmap(bitmap, BitmapType.RENDERED)
    }
}
