/*
 * Looks up five colors from the view model's context, then enqueues the shape request (18,
 * shapeId) with a callback that receives those colors and a fresh shared index holder. The
 * mContext field must already be set.
 */
package app.search

import androidx.core.content.ContextCompat
import com.brirevio.design.digital.businessadsmaker.R
import kotlin.jvm.internal.Ref

fun ShapeColorLoader(viewModel: ShapeViewModel, shapeId: Int) {

    val androidColors = viewModel.mContext.let {
        arrayOf(
            ContextCompat.getColor(it, R.color.deep_purple_200),
            ContextCompat.getColor(it, R.color.light_blue_200),
            ContextCompat.getColor(it, R.color.yellow_200),
            ContextCompat.getColor(it, R.color.indigo_200),
            ContextCompat.getColor(it, R.color.cyan_200),
        )
    }

    val call = viewModel.repository.api.getShapes(18, shapeId)

    // The callback gets this mutable holder, so the color index it picks can be read outside it.
    val indexRef = Ref.IntRef()
    call.enqueue(ShapeRequestCallback(viewModel, indexRef, androidColors))

}
