/*
 * Follows "See all" from the home Images tab into MoreCategoryActivity, and from one of its days
 * into CategoryItemActivity, building each screen from the intent the one before it recorded. A
 * second test opens the grid from a hand-made intent. The checks cover the pid extra, the title,
 * the twelve days in order, the single sub-category passed on, and that the progress bar is gone
 * once the list is full.
 */
package com.brirevio.design.digital.businessadsmaker.discovery

import android.content.Intent
import android.view.View
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "See all" on home opens the grid of the trending days, and a day opens its templates. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class MoreCategoryTest : BackendTest() {
    @Test
    fun seeAllOpensTheGrid() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        home.categoryFragment!!.binding.ivShowAll.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MoreCategoryActivity::class.java.name, intent.component?.className)
        // The grid is opened for pid 5.
        assertEquals(5, intent.getIntExtra("pid", 0))

        val grid = Robolectric.buildActivity(MoreCategoryActivity::class.java, intent).setup().get()
        // mList fills after setup, so its size is polled until all 12 days are in.
        assertTrue(waitFor { grid.categoryAdapter.mList.size == 12 })
        assertEquals("Trending Day", grid.binding.tvMoreCategoryName.text.toString())
        assertEquals("January", grid.categoryAdapter.mList.first().name)

        val list = grid.binding.viewMoreRecyclerView
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(0) != null })
        // Holder 0 is January, the first day; its cardView2 starts the day's screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardView2).performClick()
        val day = shadowOf(grid).nextStartedActivity
        assertEquals(CategoryItemActivity::class.java.name, day.component?.className)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val subs = day.getBundleExtra("BUNDLE")!!.getSerializable("subCategory") as ArrayList<SubCategory>
        // single() also fails unless exactly one sub-category is passed on.
        assertEquals("January Days", subs.single().category_name)
        // The event opens its own sub-category's templates.
        val page = Robolectric.buildActivity(CategoryItemActivity::class.java, day).setup().get()
        // With "A:D" rows dropped, the day's page holds one template.
        assertTrue(waitFor { page.searchAdapter!!.items.filter { it.type != "A:D" }.map { it.name } == listOf("January Days 1") })
    }

    /** The spinner goes once the days are on the grid. */
    @Test
    fun spinnerGoesWhenTheDaysArrive() {
        // Made by hand with the extras name, type and pid, so the grid does not depend on home.
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreCategoryActivity::class.java)
            .putExtra("name", "Trending Day").putExtra("type", "image").putExtra("pid", 5)
        val grid = Robolectric.buildActivity(MoreCategoryActivity::class.java, intent).setup().get()
        assertTrue(waitFor { grid.categoryAdapter.mList.size == 12 })
        // Checked only after the list is full, since the bar should be gone by the time the days
        // are shown.
        assertEquals(View.GONE, grid.binding.progressBar3.visibility)
    }
}
