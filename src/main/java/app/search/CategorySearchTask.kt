/*
 * Runs one category search. It resolves five palette colours from the view model's context and
 * falls back to "Food" for an empty query. It then collects the repository flow and maps each
 * emitted response with CategoryResultMapper.
 */
package app.search

import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.FlowCollector
import com.brirevio.design.digital.businessadsmaker.R
import kotlin.jvm.internal.Ref

class CategorySearchTask(
    private val viewModel: SearchViewModel,
    private val queryRef: Ref.ObjectRef<String>,
    private val categoryType: Int,
) {
    suspend fun run() {
        val colors = arrayOf(
            ContextCompat.getColor(viewModel.mContext, R.color.deep_purple_200),
            ContextCompat.getColor(viewModel.mContext, R.color.light_blue_200),
            ContextCompat.getColor(viewModel.mContext, R.color.yellow_200),
            ContextCompat.getColor(viewModel.mContext, R.color.indigo_200),
            ContextCompat.getColor(viewModel.mContext, R.color.cyan_200),
        )
        // queryRef is the same ref that SearchViewModel created, so the fallback query replaces
        // the element in that shared object.
        if (queryRef.element == "") queryRef.element = "Food"
        val colorIndexRef = Ref.IntRef()
        val ratioRef = Ref.ObjectRef<String>()
        ratioRef.element = "1:1"
        // The colour index and ratio refs are created once per run and shared by every mapper from
        // this flow. A later emission overwrites searchResults from an earlier one.
        viewModel.repository.searchCategory(10, categoryType, queryRef.element).collect(
            FlowCollector { response ->
                CategoryResultMapper(response, viewModel, colors, colorIndexRef, ratioRef).map()
            }
        )
    }
}
