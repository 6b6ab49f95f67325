/*
 * Starts a graphics or background keyword search. load() sets hasError, builds five colors and a
 * "1:1" ratio Ref, and picks the API call by category. It then enqueues that call with a mode-0
 * GraphicsSearchCallback, which fills the list and clears hasError.
 */
package app.search

import androidx.core.content.ContextCompat
import app.utils.LogUtils
import app.resources2.ColorRes
import kotlin.jvm.internal.Ref

class GraphicsSearchLoader(
     val viewModel: SearchViewModel2,
     val category: String,
     val keyword: String,
     val page: Int,
     val subCategory: String,
 ) {

     fun load() {
         // This is set before the category check, so an unknown category returns with hasError
         // still true and no request made.
         viewModel.hasError.value = true

         val colors = arrayOf(
             ContextCompat.getColor(viewModel.context, ColorRes.deep_purple_200),
             ContextCompat.getColor(viewModel.context, ColorRes.light_blue_200),
             ContextCompat.getColor(viewModel.context, ColorRes.yellow_200),
             ContextCompat.getColor(viewModel.context, ColorRes.indigo_200),
             ContextCompat.getColor(viewModel.context, ColorRes.cyan_200)
         )

         val colorIndex = Ref.IntRef()
         val ratio = Ref.ObjectRef<String>()

         ratio.element = "1:1"

         val repository = viewModel.repository
         val service = repository.api
         // "Graphics" also sends subCategory; "Backgrounds" does not use it.
         val call = when(category) {
             "Graphics" -> {
                 service.searchGraphicsImages(
                     keyword,
                     subCategory, 18, page, 11
                 )
             }
             "Backgrounds" -> {
                 service.searchBackgroundImages(
                     keyword, 18, page, 11
                 )
             }
             else -> return
         }

         LogUtils.logDebug("Responce","JANEDOEEEEE")

         // Mode 0 makes the callback build the tiles itself on the callback thread instead of
         // handing off to GraphicsSearchFetch.
         call.enqueue(
             GraphicsSearchCallback(
                 viewModel,
                 page,
                 ratio,
                 colorIndex,
                 colors,
                 0
             )
         )
     }
 }
