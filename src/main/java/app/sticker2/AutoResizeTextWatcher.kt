/*
 * Reacts to finished edits of an AutoResizingTextView, and mode chooses the response. Mode 0
 * blanks text made only of whitespace. Any other mode shows the "Text" hint while the text is
 * empty and posts a mode-2 TextViewPostTask so a StickerItemView parent lays out the text again.
 */
package app.sticker2

import android.text.Editable
import android.text.TextWatcher
import com.valrero.vision.stickerview.AutoResizingTextView

class AutoResizeTextWatcher(
    private val view: AutoResizingTextView,
    private val mode: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {

            }
            1 -> {

            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {

            }
            1 -> {

            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                // Clear text that consists only of whitespace
                if (s != null) {
                    // Example: "   " trims to empty and is cleared. The clear calls this method
                    // again with empty text, and isNotEmpty stops it there.
                    if (s.isNotEmpty() && s.toString().trim().isEmpty()) {
                        view.text = ""
                    }
                }
            }
            else -> {
                // Show the placeholder hint only while the text is empty
                if (s.toString() == "") {
                    view.hint = "Text"
                } else if (view.hint != "") {
                    view.hint = ""
                }
                view.post(TextViewPostTask(view, 2))

            }
        }
    }
}
