/*
 * The values a row needs on click are captured when the listener is built, so a click updates the
 * adapter, the fragment and the preview without looking the font up again.
 */
package app.clicks

import android.graphics.Typeface
import android.view.View
import app.paint.model.FontItem
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.FontSelectionFragment

/**
 * Click on one row of FontListAdapter: marks the font as the selected one, keeps it as the
 * fragment's chosen style, previews it in the sample text and redraws the list so only the new
 * row is highlighted.
 */
class FontClickListener(
    private val fragment: FontSelectionFragment,
    private val fontName: String,
    private val item: FontItem,
    private val typeface: Typeface,
    private val adapter: FontListAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The name is stored before the notify call, so the rebind below already sees the new
        // selection.
        adapter.selectedFontName = fontName
        fragment.fontStyle = item
        fragment.binding.previewEditText.typeface = typeface
        // Every row is rebound, which is how the row highlighted before loses its mark.
        adapter.notifyDataSetChanged()
    }
}
