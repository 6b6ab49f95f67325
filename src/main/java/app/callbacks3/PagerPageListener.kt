/*
 * Page-change listener whose mode decides what fa is and what a newly selected page does: mode 0
 * stores the position on NewForYearSubAct, mode 1 shows the matching photo in ViewActivity, and
 * mode 2 resets the timer of the page's fragment in ViewPagerOneActivity. The scroll and
 * scroll-state callbacks take no action in any mode.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewPagerOneActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerThreeFullNative
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerTwoFullNative
import androidx.viewpager.widget.ViewPager

class PagerPageListener(val fa : Any, val mode:Int): ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        when (mode) {
            0 -> { (fa as NewForYearSubAct).pendingRequestCount = position }
            1 -> {
                val vba = (fa as ViewActivity)
                // Nothing happens when photoList is null; a position past the end of the list
                // throws, and the photo's path must be non-null.
                vba.photoList?.let {
                    val path = it[position].path!!
                    vba.path = path
                    vba.displayImage(path)
                }

            }
            2 -> {
                val vba = (fa as ViewPagerOneActivity)
                // Tag under which the pager adapter registers its page fragments
                val frag = vba.supportFragmentManager.findFragmentByTag("android:switcher:${vba.binding.viewPager.id}:$position")
                // Only the two full-native pager fragments have a timer to reset; any other
                // fragment, or no fragment under that tag, is skipped.
                if (frag is FragmentPagerTwoFullNative) {
                    frag.resetTimer()
                } else if (frag is FragmentPagerThreeFullNative) {
                    frag.resetTimer()
                }
            }
            else -> { fa as CreationFragment }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (mode) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (mode) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
        }
    }

}
