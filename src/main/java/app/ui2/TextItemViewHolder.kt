/*
 * The root and editText extensions cast the AppDao pair's first and second to View on each read,
 * throwing ClassCastException when either holds something else.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.AppDao

/**
 * Editable text row (CategoryAdapter's text kind); [binding] holds the row built by
 * AppDao.inflateEditItem (first = root, second = the text field) and is set right after
 * construction.
 */
class TextItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Read before assignment, it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AppDao
}

/** The root view of an edit-text row. */
internal val AppDao.root: View
    get() = first as View

/** The text field of an edit-text row. */
internal val AppDao.editText: View
    get() = second as View
