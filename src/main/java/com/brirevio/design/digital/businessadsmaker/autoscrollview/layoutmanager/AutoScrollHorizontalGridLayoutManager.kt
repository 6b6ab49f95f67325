package com.brirevio.design.digital.businessadsmaker.autoscrollview.layoutmanager

import scroll.ScrollState

import app.utils.CenteredSmoothScroller

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class AutoScrollHorizontalGridLayoutManager protected constructor() : StaggeredGridLayoutManager(0) {
    
    
    /**
     * Each requested scroll to position i is run by a centering smooth scroller rather than
     * jumping there.
     */
    override fun H0(recyclerView: RecyclerView, state: ScrollState, i: Int) {
        
        // Same scroller as the list manager, but built with 1 instead of 2 as its second argument.
        val centeringLinearSmoothScroller = CenteredSmoothScroller(null, 1)
        centeringLinearSmoothScroller.targetPosition = i
        I0(centeringLinearSmoothScroller)
        
    }
    
}
