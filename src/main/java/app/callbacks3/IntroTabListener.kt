/*
 * Keeps the intro screen's texts and controls in step with the selected tab. Each selection logs a
 * screen visit, stores the page on the activity and swaps the controls: page index 2 shows the
 * start text, while other pages show next, skip and the tab strip. The title and description are
 * read from the slide list by tab position, so the list needs an entry for every tab.
 */
package app.callbacks3

import android.view.View
import app.utils.AppUtils
import com.google.android.material.tabs.TabLayout
import com.brirevio.design.digital.businessadsmaker.activities.FirstIntroAct
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityIntroLayoutBinding as AdNativeBinding
import app.utils2.ViewUtils
import java.util.ArrayList

class IntroTabListener(private val activity: FirstIntroAct, private val binding: AdNativeBinding, private val slides: ArrayList<ContentClass>) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        ViewUtils.logDebug("Tab Selected: ${tab.position}")
        // Built from viewPager.currentItem + 1, which can differ from tab.position. For example,
        // currentItem 0 gives First_intro1.
        val fromScreenName = "First_intro" + (binding.viewPager.currentItem + 1)
        AppUtils.logScreenVisitIfFirstTime(activity, fromScreenName)
        activity.currentPage = tab.position
        // Index 2 is treated as the last page. INVISIBLE rather than GONE keeps the hidden views'
        // space, so the layout does not shift between pages.
        binding.startText.visibility = if (activity.currentPage == 2) View.VISIBLE else View.INVISIBLE
        binding.nextText.visibility = if (activity.currentPage == 2) View.INVISIBLE else View.VISIBLE
        binding.skipText.visibility = if (activity.currentPage == 2) View.INVISIBLE else View.VISIBLE
        binding.tabLayout.visibility = if (activity.currentPage == 2) View.INVISIBLE else View.VISIBLE
        // A tab position at or beyond slides.size throws IndexOutOfBoundsException.
        binding.titleText.text = slides[activity.currentPage].tital
        binding.descriptionText.text = slides[activity.currentPage].description
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

}
