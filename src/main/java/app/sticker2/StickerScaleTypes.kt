package app.sticker2

import android.widget.ImageView
import com.valrero.vision.stickerview.StickerView

/**
 * The ImageView scale type of a sticker's scale index (StickerView.scaleTypeFromIndex), as the
 * image load targets read it from the sticker view they load into.
 */
fun StickerView.toScaleType(index: Int): ImageView.ScaleType = StickerView.scaleTypeFromIndex(index)
