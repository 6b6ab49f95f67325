/*
 * Reaches ViewPager's private scroller field and its static interpolator through reflection, and
 * swaps in a Scroller that uses the same interpolator but multiplies every duration; a factor of
 * 2.0 turns a 300 ms scroll into 600 ms.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * Stretches the pager's page-change scroll to [factor] times its normal duration, by handing the
 * pager a scroller that scales each scroll it starts.
 */
fun ViewPager.setScrollDurationFactor(factor: Double) {
    val scrollerField = ViewPager::class.java.getDeclaredField("mScroller").apply { isAccessible = true }
    val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator").apply { isAccessible = true }
    scrollerField.set(this, object : Scroller(context, interpolatorField.get(null) as Interpolator) {
        // toInt truncates the result, so a factor of 0.5 on 333 ms gives 166 ms.
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) =
            super.startScroll(startX, startY, dx, dy, (duration * factor).toInt())
    })
}
