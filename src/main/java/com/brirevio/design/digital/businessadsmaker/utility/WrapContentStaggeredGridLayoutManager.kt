/*
 * A StaggeredGridLayoutManager whose layout pass runs the base layout but catches an
 * IndexOutOfBoundsException from it. Instead of crashing, that pass logs one error line and stops,
 * with no retry, until RecyclerView requests another layout.
 */
package com.brirevio.design.digital.businessadsmaker.utility

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class WrapContentStaggeredGridLayoutManager : StaggeredGridLayoutManager {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Orientation is passed unchanged to the base class, like VERTICAL or HORIZONTAL.
     */
    constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation)

    /** A vertical grid of [spanCount] columns. */
    constructor(spanCount: Int) : super(spanCount, VERTICAL)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("onLayoutChildren", "meet a IOOBE in RecyclerView")
        }
    }
}
