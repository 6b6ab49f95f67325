/*
 * Fills a recycler list with one row per font, shows each name in its own typeface, and tints the
 * row's image red when the name matches selectedFontName (case ignored) and light gray otherwise.
 * Binding the matching row also puts its typeface on the fragment's preview edit text, so the
 * preview follows whichever selected row is bound last. Each row gets a FontClickListener that
 * holds the fragment, the font and this adapter.
 */
package app.clicks

import android.view.LayoutInflater
import android.view.ViewGroup
import app.paint.model.FontItem
import app.resources2.ColorRes
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter
import app.ui.editor.FontSelectionBindingBase
import androidx.databinding.DataBindingUtil
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.FontSelectionFragment

class FontListAdapter(private val fragment: FontSelectionFragment) :
    RecyclerAdapter() {
    var fonts: ArrayList<FontItem>? = null
    var selectedFontName: String? = null

    override fun getItemCount(): Int {
        // A null fonts list yields zero rows, so onBindViewHolder, which unwraps fonts with !!, is
        // never reached until the list is set.
        return fonts?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder always returns a SettingsHolder.
        val fontHolder = holder as SettingsHolder
        val item = fonts!![position]
        val font = fonts!![position].name
        val typeface = fonts!![position].typeface
        // A null selectedFontName matches no row, so every row stays gray and the preview typeface
        // is left unchanged.
        if (selectedFontName.equals(font, ignoreCase = true)) {
            fragment.binding.previewEditText.typeface = typeface
            fontHolder.settings.mImageView
                .setColorFilter(fragment.resources.getColor(ColorRes.selected_red))
        } else {
            fontHolder.settings.mImageView
                .setColorFilter(fragment.resources.getColor(ColorRes.light_gray))
        }
        fontHolder.settings.mTextView.text = font
        fontHolder.settings.mTextView.typeface = typeface
        val listener = FontClickListener(fragment, font, item, typeface, this)
        fontHolder.settings.root.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<FontSelectionBindingBase>(
            layoutInflater, R.layout.fonts_holder_name,
            parent,
            false
        )
        return SettingsHolder(binding)
    }
}
