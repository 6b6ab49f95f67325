/*
 * Begins a category search page: it sets premiumState to true, builds a five-color palette and
 * requests the given page for the numeric subCategory. On page 1 it first empties
 * TrendingFragment.sharedItems, then enqueues a CategorySearchCallback that receives the query,
 * page, palette and fresh ratio and color-index refs.
 */
package app.search

import android.util.Log
import androidx.core.content.ContextCompat
import app.callback.CategorySearchCallback
import app.resources2.ColorRes
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import kotlin.jvm.internal.Ref

class SearchQueryStarter(
    private val viewModel: AdsViewModel,
    private val query: String,
    private val page: Int,
    private val subCategory: String
) {
    fun execute() {
        viewModel.premiumState.value = true

        val colors: Array<Int> = arrayOf(
            ContextCompat.getColor(viewModel.context, ColorRes.deep_purple_200),
            ContextCompat.getColor(viewModel.context, ColorRes.light_blue_200),
            ContextCompat.getColor(viewModel.context, ColorRes.yellow_200),
            ContextCompat.getColor(viewModel.context, ColorRes.indigo_200),
            ContextCompat.getColor(viewModel.context, ColorRes.cyan_200)
        )

        viewModel.refresh.value = false

        Log.d(
            "SearchViewModel",
            "onQueryTextSubmit: searchQueryData 1 $query  $page"
        )

        // The request is keyed on subCategory alone; the query only travels to the callback. toInt
        // throws NumberFormatException on a non-numeric subCategory, before refresh turns true.
        val call = viewModel.repository.searchCategories(
            20,
            page,
            subCategory.toInt()
        )

        viewModel.refresh.value = true

        val colorIndexRef = Ref.IntRef()
        val ratioRef = Ref.ObjectRef<String>()
        ratioRef.element = "1:1"

        // Later pages keep the zip entries gathered so far.
        if (page == 1) {
            TrendingFragment.sharedItems.clear()
        }

        call.enqueue(
            CategorySearchCallback(
                query = query,
                page = page,
                ratioRef = ratioRef,
                viewModel = viewModel,
                colorIndexRef = colorIndexRef,
                colors = colors
            )
        )
    }
}
