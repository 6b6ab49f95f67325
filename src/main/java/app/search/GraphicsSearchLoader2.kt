/*
 * Starts a paged search for backgrounds or graphics, chosen by tab, and enqueues a
 * GraphicsSearchCallback with a five-color palette and fresh ratio and color-index refs. It sets
 * favorites to true and clears filters before any request is built.
 */
package app.search

import androidx.core.content.ContextCompat
import app.resources2.ColorRes
import kotlin.jvm.internal.Ref

class GraphicsSearchLoader2(
    private val viewModel: SearchViewModel2,
    private val tab: String,
    private val keyword: String,
    private val page: Int,
    private val subCategory: String,
) {
    fun execute() {
        viewModel.favorites.value = true
        viewModel.filters.value = ""

        val colors: Array<Int> = arrayOf(
            ContextCompat.getColor(viewModel.context, ColorRes.deep_purple_200),
            ContextCompat.getColor(viewModel.context, ColorRes.light_blue_200),
            ContextCompat.getColor(viewModel.context, ColorRes.yellow_200),
            ContextCompat.getColor(viewModel.context, ColorRes.indigo_200),
            ContextCompat.getColor(viewModel.context, ColorRes.cyan_200)
        )

        // New refs for each call are handed to the callback, which can change them; ratioRef
        // starts as "1:1".
        val colorIndexRef = Ref.IntRef()
        val ratioRef = Ref.ObjectRef<String>()
        ratioRef.element = "1:1"

        // Only the Graphics branch also sends subCategory; any other tab sends no request, with
        // favorites already set to true.
        val call =
            when (tab) {
                "Backgrounds" -> {
                    viewModel.repository.searchBackgrounds(
                        keyword,
                        18,
                        page,
                        11
                    )
                }

                "Graphics" -> {
                    viewModel.repository.searchGraphics(
                        keyword,
                        subCategory,
                        18,
                        page,
                        11
                    )
                }

                else -> return
            }

        call.enqueue(
            GraphicsSearchCallback(
                viewModel,
                page,
                ratioRef,
                colorIndexRef,
                colors, 1
            )
        )
    }
}
