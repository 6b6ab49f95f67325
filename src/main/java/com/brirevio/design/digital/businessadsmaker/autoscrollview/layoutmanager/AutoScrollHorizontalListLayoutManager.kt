/*
 * A horizontal, non-reversed linear layout manager whose smoothScrollToPosition uses
 * CenteredSmoothScroller.
 */
package com.brirevio.design.digital.businessadsmaker.autoscrollview.layoutmanager

import androidx.recyclerview.widget.RecyclerView.State as ScrollState

import app.utils.CenteredSmoothScroller

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AutoScrollHorizontalListLayoutManager protected constructor(context: Context) : LinearLayoutManager(context, 0, false) {
    
    
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: ScrollState, i: Int) {
        
        // A new scroller is built for each call and aimed at position i; startSmoothScroll
        // replaces any smooth scroll still running.
        val centeringLinearSmoothScroller = CenteredSmoothScroller(recyclerView.context, 2)
        centeringLinearSmoothScroller.targetPosition = i
        startSmoothScroll(centeringLinearSmoothScroller)
        
        
    }
    
    
}
