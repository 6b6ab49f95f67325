package com.brirevio.design.digital.businessadsmaker.autoscrollview.layoutmanager

import scroll.ScrollState

import app.utils.CenteredSmoothScroller

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AutoScrollHorizontalListLayoutManager protected constructor() : LinearLayoutManager(0) {
    
    
    /**
     * Each requested scroll to position i is run by a centering smooth scroller rather than
     * jumping there.
     */
    override fun H0(recyclerView: RecyclerView, state: ScrollState, i: Int) {
        
        // Same scroller as the grid manager, but built with 2 instead of 1 as its second argument.
        val centeringLinearSmoothScroller = CenteredSmoothScroller(null, 2)
        centeringLinearSmoothScroller.targetPosition = i
        I0(centeringLinearSmoothScroller)
        
        
    }
    
    
}
