/*
 * Gives a RecyclerView using a GridLayoutManager grid-aware layout animation parameters, so a
 * GridLayoutAnimationController can stagger children by row and column. With no adapter or another
 * layout manager, it falls back to the default per-index parameters.
 */
package com.brirevio.design.digital.businessadsmaker.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AnimationGridRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun attachLayoutAnimationParameters(
        child: View,
        params: ViewGroup.LayoutParams,
        index: Int,
        count: Int
    ) {
        val gridAdapter = adapter
        val lm = layoutManager
        if (gridAdapter == null || lm !is GridLayoutManager) {
            super.attachLayoutAnimationParameters(child, params, index, count)
            return
        }
        // Reuses the child's existing grid parameters object when there is one, and otherwise
        // creates one.
        val animationParams =
            params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters
                ?: GridLayoutAnimationController.AnimationParameters()
        params.layoutAnimationParameters = animationParams

        val columns = lm.spanCount

        animationParams.count = count
        animationParams.index = index
        animationParams.columnsCount = columns
        // Integer division drops a partial row, so 10 children in 3 columns give 3 rows.
        animationParams.rowsCount = count / columns

        // Positions are computed from the end so the last item lands in the last cell
        val invertedIndex = count - 1 - index
        // For count 10 and 3 columns, index 9 maps to column 2, row 2, and index 7 maps to column
        // 0, row 2.
        animationParams.column = columns - 1 - (invertedIndex % columns)
        animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns
    }
}
