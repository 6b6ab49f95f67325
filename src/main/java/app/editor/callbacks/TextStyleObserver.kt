/*
 * Observes the font-name list for the text-style screen and feeds it into the FontAdapter held by
 * the view model: mode 0 submits the whole list, and other modes append to its fonts. A null list
 * throws at value!!.
 */
package app.editor.callbacks

import androidx.lifecycle.Observer
import app.ui.adapter.FontAdapter
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextStyleFragment
import app.utils2.ViewUtils

class TextStyleObserver(
    private val fragment: TextStyleFragment,
    private val mode: Int
) : Observer<List<String>?> {
    override fun onChanged(value: List<String>?) {
        when (mode) {
            0 -> {
                ViewUtils.log("onItem Click", "DEVLOGGGGGGG")
                if (!value!!.isEmpty()) {
                    // indexOf gives -1 when the current font name is absent, and that index is
                    // passed to selectFont unchanged.
                    val i: Int = value.indexOf(fragment.fontName)
                    fragment.viewModel.selectFont(i, fragment.fontName)
                }
                (fragment.viewModel.settingsHolder.value as FontAdapter).submitList(value)
            }
            else -> if (!value!!.isEmpty()) {
                (fragment.viewModel.settingsHolder.value as FontAdapter).fonts.addAll(value)
            }
        }
    }
}
