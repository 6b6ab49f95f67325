/*
 * A LinearLayoutManager whose smooth scrolling goes through a CenteredSmoothScroller rather than
 * the base scroller, so any smoothScrollToPosition request is routed to that scroller aimed at the
 * requested adapter position.
 */
package com.brirevio.design.digital.businessadsmaker.utility

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.CenteredSmoothScroller

class CenterLayoutManager : LinearLayoutManager {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // A new scroller is built on every call, with 0 passed unchanged as its second argument,
        // then started by the base class using the target set next.
        var smoothScroller: RecyclerView.SmoothScroller = CenteredSmoothScroller(recyclerView.context, 0)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
