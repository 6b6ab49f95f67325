/*
 * Serves a list of fragments set by the caller to ViewPager2; fragments must be assigned before
 * use, and each element must be a Fragment.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
     lateinit var fragments: ArrayList<Any>
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position] as Fragment
    }

}
