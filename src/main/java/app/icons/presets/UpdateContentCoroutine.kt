/*
 * Builds a new RenderOption for the given text on the IO dispatcher and posts it as secondaryData,
 * replacing the previous option. Several properties are assigned twice, and the later value wins.
 * The result has the passed text, size 1080, padding 20, error correction M, logo margin 1, logo
 * enabled, white light and black dark colors, a default Gradient, square data shape and the EYES
 * frame shape.
 */
package app.icons.presets

import android.graphics.Color
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.RenderOption
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color.Colors
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient.Gradient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shapes.DataShape
import shapes.ShapeRegion

class UpdateContentCoroutine(
    private val repository: IconPickerViewModel,
    private val text: String
) {

    suspend operator fun invoke() {

        repository.secondaryData.postValue(withContext(Dispatchers.IO) {
            val option = RenderOption()

            option.apply {
                // Placeholder content, overwritten with text further down.
                this.content = "QR Code Sample is Here.!"
                this.size = 1080
                this.padding = 30
                this.hasLogo = true
                this.logoMargin = 0.4f
                this.colorScheme = Colors()
                this.errorCorrectionLevel = ErrorCorrectionLevel.M
                this.colorOption = Gradient()


                this.dataShape = DataShape.SQUARE
                this.eyeFrameShape = ShapeRegion.SQUARE

                this.content = text
                this.size = 1080
                this.padding = 20
                this.errorCorrectionLevel = ErrorCorrectionLevel.M
                this.logoMargin = 1f
                this.hasLogo = true
                this.colorScheme = Colors(
                    lightColor = Color.WHITE,
                    darkColor = Color.BLACK
                )

                // Because option was just created, this checks only the holder RenderOption starts
                // with, not the bitmap of the previously posted option. SetBitmapCoroutine and
                // RecycleBitmapsCoroutine handle that one.
                if (this.bitmapHolder != null) {

                    if (this.bitmapHolder?.target != null && this.bitmapHolder?.target!!.isRecycled.not()) {
                        this.bitmapHolder?.target!!.recycle()
                        this.bitmapHolder?.target = null
                    }



                    this.bitmapHolder = bitmapHolder
                }

                // eyeFrameShape was set to SQUARE just above, so this branch replaces it with
                // EYES.
                if (eyeFrameShape != null) {
                    eyeFrameShape = ShapeRegion.EYES
                }
            }
        })
    }

}
