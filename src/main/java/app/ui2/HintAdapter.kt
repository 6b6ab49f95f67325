/*
 * Binds one of two row layouts, chosen once per adapter by viewType; the per-row type that
 * RecyclerView passes is ignored. Text rows write typed text straight into the Hint objects in
 * items, so the caller reads input back from its own list rather than from the views. Font rows
 * flip isSelected on the Font and redraw that row. activity and items are lateinit: both must be
 * set before setList, the item count or binding, or access throws.
 */
package app.ui2

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringIds
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Font
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Hint

/**
 * The logo maker's two input lists, chosen by [viewType]: 0 the brand-text fields of a
 * sub-category (items are [Hint]s; each field shows its hint and keeps the typed text in textTv,
 * and a field flagged isShowError shows the "please enter text" error), 1 the fonts (items are
 * [Font]s; a tap selects or clears a font, the selected ones are marked).
 */
class HintAdapter<T>(val viewType: Int) : RecyclerView.Adapter<HintAdapter.Holder>() {

    lateinit var activity: FragmentActivity
    lateinit var items: ArrayList<T>

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Replaces the items with [list]. */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<T>) {
        // The adapter's own list object is refilled instead of being replaced, so any other
        // reference to items sees the new content.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): Holder {
        // Any viewType other than 0 picks the font layout, matching the else branch in
        // onBindViewHolder.
        val layout = if (viewType == 0) LayoutRes.edittext_item else LayoutRes.rv_font_item
        return Holder(LayoutInflater.from(activity).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        when (viewType) {
            0 -> {
                val hint = items[position] as Hint
                view.findViewById<TextView>(ResourceIds.hinttv).text = hint.hint
                val field = view.findViewById<EditText>(ResourceIds.et_text)
                // A recycled row still carries the watcher of its previous hint.
                (field.tag as? TextWatcher)?.let { field.removeTextChangedListener(it) }
                field.hint = hint.hint
                // The saved text is filled in before the new watcher is attached, so this setText
                // does not write back into the hint or clear its error flag.
                field.setText(hint.textTv)
                field.error = if (hint.isShowError) activity.getString(StringIds.please_enter_text) else null
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) {
                        hint.textTv = s?.toString() ?: ""
                        // Blank or whitespace-only text leaves isShowError unchanged; only
                        // non-blank text clears it. A null Editable is stored as an empty string.
                        if (hint.textTv.isNotBlank()) hint.isShowError = false
                    }
                }
                field.addTextChangedListener(watcher)
                // Storing the watcher in the tag lets the next bind of this recycled row find it
                // and remove it.
                field.tag = watcher
            }
            else -> {
                val font = items[position] as Font
                val thumb = view.findViewById<ImageView>(ResourceIds.ivThumbImage)
                // Glide ties the load to the activity's lifecycle, and each bind starts a new load
                // into the recycled thumb view.
                Glide.with(activity).load(font.thumb_image).into(thumb)
                view.findViewById<View>(ResourceIds.pressthumbid).visibility = if (font.isSelected) View.VISIBLE else View.GONE
                view.setOnClickListener {
                    font.isSelected = !font.isSelected
                    // bindingAdapterPosition is read at tap time, so the redraw reaches the row's
                    // current place. Only the tapped font is toggled, so several fonts can be
                    // selected at once.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
        }
    }
}
