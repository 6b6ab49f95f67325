/*
 * Handles the quick QR screen's buttons by kind. A create click reads the trimmed text from the
 * binding the kind selects and draws it with QrCodeGenerator. It then writes a PNG into filesDir
 * and finishes with that file's path. Any other kind finishes as cancelled. The activity's
 * binding, binding10ore and color are read at click time, so the colour used is whatever the
 * activity holds at that moment.
 */
package app.qrcode

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.databinding.QrCodeFragmentBinding
import com.brirevio.design.digital.businessadsmaker.qrGenerator.QrCodeActivity
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

/**
 * Buttons of the quick QR screen QrCodeActivity. Kinds 0 (alternative layout) and 1 create: the
 * typed text becomes a QR code in the chosen colour, written as qr_<millis>.png in the app's files
 * folder and returned to the editor under "path" (RESULT_OK), as a graphic. Kinds 2 and 3 cancel.
 */
class QrCodeClickListener(private val activity: QrCodeActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> {
                val binding: QrCodeFragmentBinding = if (kind == 0) activity.binding10ore else activity.binding
                val text = binding.qrText.text.toString().trim()
                if (text.isEmpty()) {
                    Toast.makeText(activity, activity.getString(StringIds.please_enter_text), Toast.LENGTH_SHORT).show()
                    return
                }
                val generator = QrCodeGenerator(text)
                generator.color = activity.color
                // Margin 0 removes the quiet border around the code, so the saved picture is
                // cropped to the modules themselves.
                generator.margin = 0
                // A null bitmap means the text does not fit a QR code. The click then ends
                // silently: no toast is shown and the screen stays open.
                val bitmap = generator.generate() ?: return
                val file = File(activity.filesDir, "qr_" + Calendar.getInstance().timeInMillis + ".png")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // As the QR generator's save does, the editor is told a graphic comes back (a sticker, not a background).
                app.callbacks3.AppGlobals.lastMessage = "Graphics"
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("path", file.absolutePath))
                activity.finish()
            }
            else -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
