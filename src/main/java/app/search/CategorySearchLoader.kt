/*
 * Starts a keyword search within a category. load() raises the selectedTags flag, resolves five
 * colors from resources, and enqueues a Retrofit call whose result goes to
 * CategoryResponseCallback.
 */
package app.search

import android.util.Log
import androidx.core.content.ContextCompat
import app.callback.CategoryResponseCallback
import app.resources2.ColorRes
import kotlin.jvm.internal.Ref

class CategorySearchLoader(
     val viewModel: AdsViewModel,
     val ratio: Ref.ObjectRef<String>,
     val page: Int,
     val keyword: String,
     val pageSize: Int,
 ) {

     fun load() {
         viewModel.selectedTags.value = true

         val colors = arrayOf(
             ContextCompat.getColor(viewModel.getContext(), ColorRes.deep_purple_200),
             ContextCompat.getColor(viewModel.getContext(), ColorRes.light_blue_200),
             ContextCompat.getColor(viewModel.getContext(), ColorRes.yellow_200),
             ContextCompat.getColor(viewModel.getContext(), ColorRes.indigo_200),
             ContextCompat.getColor(viewModel.getContext(), ColorRes.cyan_200)
         )

         // An empty ratio falls back to "Food", and that same Ref value is then sent as the
         // category id.
         if (ratio.element == "") {
             ratio.element = "Food"
         }

         val category = ratio.element

         Log.d("SearchViewModel", "searchQueryData: $category $page $keyword $pageSize")

         val categoryId = ratio.element
         val repository = viewModel.repository
         val service = repository.api
         val call = service.searchKeywordImages(
             categoryId,
             page, keyword, 14, pageSize, 11
         )

         // The callback gets its own ratio Ref starting at "1:1", not the one that carried the
         // category, plus a fresh color index.
         val colorIndex = Ref.IntRef()
         val ratio_ = Ref.ObjectRef<String>()
         ratio_.element = "1:1"

         call.enqueue(
             CategoryResponseCallback(
                 pageSize,
                 ratio_,
                 viewModel,
                 colorIndex,
                 colors
             )
         )
     }
 }

/**
 * File-private, so this context lookup is visible only inside this file.
 */
private fun AdsViewModel.getContext(): android.content.Context = context
