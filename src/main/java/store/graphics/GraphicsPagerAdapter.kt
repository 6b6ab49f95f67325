package store.graphics

import android.os.Bundle
import androidx.fragment.app.H_2
import app.scroll.ItemsChangeObserver
import com.brirevio.design.digital.businessadsmaker.model.GraphicsCategoryModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import v1.c_2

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
    c_2(activityNew) {

    /**
     * Declared before itemIds so the counter is ready when createItemIds runs.
     */
    private var nextItemId = 0L
    /**
     * Ids are fixed at construction; later list changes do not assign new ids.
     */
    private var itemIds = createItemIds()

    init {
        m(ItemsChangeObserver(this, 3))
    }

    override fun a(): Int {
        return mGraphicsCategoryList.size
    }

    override fun b(position: Int): Long {
        return itemIds[position]
    }

    /**
     * Only ids handed out by this adapter count as present.
     */
    override fun p(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    /**
     * Each page gets a new PlaceholderFragment holding its category plus the adapter-wide flags.
     */
    override fun q(position: Int): H_2 {
        val model = mGraphicsCategoryList[position]
        return PlaceholderFragment().apply {
            arguments = Bundle().apply {
                putSerializable("Graphics_Category", model)
                putString("type", type)
                putString("size", size)
                putBoolean("is_story", story)
                putString("parent_category_name", parent)
                putBoolean("is_custom", custom)
                putBoolean("is_Gif", gif)
            }
        }
    }

    /**
     * Example: three categories give ids [0, 1, 2] and leave nextItemId at 3.
     */
    private fun createItemIds(): ArrayList<Long> {
        val list = ArrayList<Long>(mGraphicsCategoryList.size)
        for (i in mGraphicsCategoryList.indices)
            list.add(nextItemId++)
        return list
    }


}
