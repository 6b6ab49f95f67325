/*
 * A horizontal staggered grid (orientation 0) whose smooth scrolling uses CenteredSmoothScroller
 * instead of the default scroller.
 */
package com.brirevio.design.digital.businessadsmaker.autoscrollview.layoutmanager

import androidx.recyclerview.widget.RecyclerView.State as ScrollState

import app.utils.CenteredSmoothScroller

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class AutoScrollHorizontalGridLayoutManager protected constructor(spanCount: Int) : StaggeredGridLayoutManager(spanCount, 0) {
    
    
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: ScrollState, i: Int) {
        
        // A new scroller is built for each request; startSmoothScroll stops any scroll already in
        // progress.
        val centeringLinearSmoothScroller = CenteredSmoothScroller(recyclerView.context, 1)
        centeringLinearSmoothScroller.targetPosition = i
        startSmoothScroll(centeringLinearSmoothScroller)
        
    }
    
}
