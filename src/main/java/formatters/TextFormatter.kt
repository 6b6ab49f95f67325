/*
 * Turns a spinner item into the text that one part of the album row shows, picking the name or the
 * count by kind.
 */
package formatters

import android.text.Spannable
import android.text.SpannableString
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import org.angmarch.views.SpinnerTextFormatter

/**
 * Text of an album in the store's album spinner: kinds 24, 26 and 28 (the row and the selected
 * label) give the album name, kinds 25, 27 and 29 (the second row line) its item count.
 */
class TextFormatter(private val kind: Int) : SpinnerTextFormatter<Any> {
    override fun format(item: Any): Spannable {
        // Items must be Album, and anything else throws ClassCastException.
        val album = item as Album
        return when (kind) {
            // The count is shown as plain digits, for example 12 becomes "12", with no spans.
            25, 27, 29 -> SpannableString(album.mediaCount.toString())
            else -> SpannableString(album.name.toString())
        }
    }
}
