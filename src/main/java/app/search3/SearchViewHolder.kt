package app.search3

import android.view.View
import app.scroll.BaseViewHolder
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentSearchItemBinding

/**
 * Row of the main search grid (SearchAdapter type 0): a result card (fragment_search_item) or the
 * loading footer (item_progress). [binding] is the card's views, null for the footer.
 */
class SearchViewHolder(view: View, val binding: FragmentSearchItemBinding? = null) : BaseViewHolder(view)

/** The main search row under the name SearchAdapter builds it with. */
typealias TextEffect = SearchViewHolder

/**
 * Row of the query search grid (SearchAdapter types other than 0): a result card or the loading
 * footer.
 */
class QueryViewHolder(view: View, val binding: FragmentSearchItemBinding? = null) : BaseViewHolder(view)
