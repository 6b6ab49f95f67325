/*
 * An AppCompatEditText with no background and zero padding, so its text sits against the view's
 * edges like a plain label.
 */
package widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Base view of a text sticker: an edit text drawn without the edit-text background, so the text
 * can be edited in place while the sticker is enabled and is drawn like plain text otherwise.
 */
open class StickerView2(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    init {
        background = null
        setPadding(0, 0, 0, 0)
    }
}
