/*
 * Puts the tapped chip's text in place of the address field's selection, or at its cursor, and
 * moves the cursor to just after what was inserted.
 */
package viewmodel

import android.view.View
import android.widget.TextView
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentAddWebsiteBinding

/**
 * Quick-insert chip of the website screen: a tap puts the chip's text (the URL part at [index]:
 * 0 http, 1 https, 2 www, 3 com) into the address field at the cursor.
 */
class LinkClickListener(
    private val binding: FragmentAddWebsiteBinding,
    private val chip: TextView,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val field = binding.editTextText
        val part = chip.text.toString()
        // A field with no cursor reports -1, so both ends are clamped to 0 and the text then goes
        // at the start.
        val start = field.selectionStart.coerceAtLeast(0)
        val end = field.selectionEnd.coerceAtLeast(0)
        // The selection can run backwards, so the smaller end starts the range: start 5 and end 2
        // replace characters 2 to 5.
        field.text.replace(minOf(start, end), maxOf(start, end), part)
        field.setSelection(minOf(start, end) + part.length)
    }
}
