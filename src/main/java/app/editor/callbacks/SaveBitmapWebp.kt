/*
 * Stores a bitmap on a text-size fragment, then writes it as WEBP at quality 50, and a null bitmap
 * throws.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextSizeFragment
import java.io.FileOutputStream

class SaveBitmapWebp(
    private val fragment: TextSizeFragment,
    private val bitmap: Bitmap?,
    private val fos: FileOutputStream,
) {

    fun save() {
        fragment.bitmap = bitmap
        bitmap!!.compress(Bitmap.CompressFormat.WEBP, 50, fos)
    }

}
