/*
 * Builds one ViewFragment for each PhotoModel in mList, passing the model, mType and wallPaperId
 * as arguments; every element must be a PhotoModel, or getItem throws ClassCastException.
 */
package app.ui2

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.brirevio.design.digital.businessadsmaker.fragments.ViewFragment
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel

import java.util.ArrayList

class PhotoPagerAdapter (
    fm: FragmentManager,
    val mList: ArrayList<Any>,
    val mType: String,
    val wallPaperId: Int,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = mList.size

    /**
     * Each call creates a new fragment; FragmentPagerAdapter asks only for positions it has not
     * already added, and only the current page is resumed.
     */
    override fun getItem(position: Int): Fragment {
        val model = mList[position] as PhotoModel
        val fragment: Fragment = ViewFragment()
        val bundle = Bundle()
        bundle.putSerializable("model", model)
        bundle.putString("type", mType)
        bundle.putInt("wallPaperId", wallPaperId)
        fragment.arguments = bundle
        return fragment
    }
}
