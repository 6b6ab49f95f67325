package com.brirevio.design.digital.businessadsmaker.discovery

import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import app.ui2.CategoryAdapter
import com.brirevio.design.digital.businessadsmaker.data.model.Image
import com.brirevio.design.digital.businessadsmaker.model.HomeCategoryModel
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home tabs list the stand-in's template categories with their first templates. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class HomeCategoriesTest : BackendTest() {
    @Test
    fun imagesTabListsImageCategories() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = { home.categoryFragment!!.adapter!! }
        assertTrue(waitFor { adapter().currentList.any { it?.name == "Business" } })
        val rows = adapter().currentList.filterNotNull().filter { it.ratio != "A:D" }
        assertEquals(listOf("Birthday", "Food", "Business"), rows.map { it.name })
        assertEquals(listOf("Sale 1", "Sale 2", "Sale 3", "Offers 1", "Offers 2", "Offers 3"), rows.last().list!!.map { it.name })
    }

    @Test
    fun videoTabListsVideoCategories() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.binding.videoButton.performClick()
        assertTrue(waitFor { home.videoFragment?.adapter?.currentList?.any { it?.name == "Promo Videos" } == true })
        val rows = home.videoFragment!!.adapter!!.currentList.filterNotNull().filter { it.ratio != "A:D" }
        assertEquals(listOf("Festival Videos", "Promo Videos"), rows.map { it.name })
        assertEquals("Shop Promo 1", rows.last().list!!.first().name)
    }

    /** A 9:16 or 7:4 row with fewer templates than its preview slots is still shown. */
    @Test
    fun shortRowsAreShown() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = home.categoryFragment!!
        assertTrue(waitFor { fragment.adapter!!.currentList.any { it?.name == "Business" } })
        val two = arrayListOf(Image(id = 1, thumbImage = "a.png"), Image(id = 2, thumbImage = "b.png"))
        fragment.adapter!!.submitList(listOf("9:16", "7:4").map { HomeCategoryModel(it, list = two).apply { ratio = it } })
        assertTrue(waitFor { fragment.adapter!!.currentList.size == 2 })
        val grid = fragment.binding.include7.recyclerView
        grid.measure(0, 0); grid.layout(0, 0, 1080, 10000)
        assertTrue(grid.findViewHolderForAdapterPosition(1) != null)
    }

    /** The Images tab shows the yearly calendar's events (category_yearly_calender). */
    @Test
    fun yearlyCalendarListsItsEvents() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val strip = { home.categoryFragment!!.binding.recyclerView.adapter as? CategoryAdapter }
        assertTrue(waitFor { strip()?.items?.size == 12 })
        val events = strip()!!.items.map { it as YearlyDataModel }
        assertEquals("January", events.first().name)
        assertEquals("December Days", events.last().yearlyName)
    }
}
