/*
 * ViewPager2 adapter that builds one PlaceholderFragment per graphics category and passes the
 * category plus the constructor's settings as fragment arguments. Each page gets a Long id from
 * itemIds. Those ids come from a counter that only grows, so a rebuilt itemIds never reuses
 * earlier ids. getItemId and containsItem read that list, so it must stay the same length as the
 * category list.
 */
package store.graphics

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.scroll.ItemsChangeObserver
import com.brirevio.design.digital.businessadsmaker.model.GraphicsCategoryModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GraphicsPagerAdapter(
    private val mGraphicsCategoryList: ArrayList<GraphicsCategoryModel>,
    private val type: String,
    private val size: String,
    private val story: Boolean,
    private val parent: String,
    private val custom: Boolean,
    private val gif: Boolean,
    activityNew: StoreActivity
) :
    FragmentStateAdapter(activityNew) {

    private var nextItemId = 0L
    /**
     * Declared after nextItemId because createItemIds reads and advances it; three categories give
     * ids 0, 1, 2, and a later rebuild gives 3, 4, 5.
     */
    internal var itemIds = createItemIds()

    init {
        registerAdapterDataObserver(ItemsChangeObserver(this, 3))
    }

    override fun getItemCount(): Int {
        return mGraphicsCategoryList.size
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val model = mGraphicsCategoryList[position]
        return PlaceholderFragment().apply {
            arguments = Bundle().apply {
                putSerializable("Graphics_Category", model)
                putString("type", type)
                // Qualified because inside the Bundle apply block a bare size would resolve to the
                // Bundle's own size().
                putString("size", this@GraphicsPagerAdapter.size)
                putBoolean("is_story", story)
                putString("parent_category_name", parent)
                putBoolean("is_custom", custom)
                putBoolean("is_Gif", gif)
            }
        }
    }

    internal fun createItemIds(): ArrayList<Long> {
        val list = ArrayList<Long>(mGraphicsCategoryList.size)
        for (i in mGraphicsCategoryList.indices)
            list.add(nextItemId++)
        return list
    }


}
