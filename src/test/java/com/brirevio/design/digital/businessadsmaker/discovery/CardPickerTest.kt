package com.brirevio.design.digital.businessadsmaker.discovery

import android.view.View
import app.ui.SubscriptionType
import app.ui2.GridHolder
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The card picker (nothing in the app adds it; hosted by home here) lists chips and items, and opens an item. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class CardPickerTest : BackendTest() {
    @Test
    fun cardPickerOpensAnItem() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picker = CardItemFragment()
        home.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, picker).commitNow()
        val items = { picker.adapter!!.items.filter { it.type != "A:D" }.map { it.name } }
        waitFor { items().contains("Sale 1") }
        assertEquals(listOf("Sale 1"), items().take(1))

        // The second chip (Food) shows its templates.
        val chips = picker.binding.headerList
        assertTrue(waitFor { chips.findViewHolderForAdapterPosition(1) != null })
        chips.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(waitFor { items().firstOrNull() == "Restaurant 1" })

        val grid = picker.binding.itemList
        assertTrue(waitFor { grid.findViewHolderForAdapterPosition(0) != null })
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardView2).performClick()
        settle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(StoriesActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("Restaurant 1", (started.getSerializableExtra("model") as ImageDataModel).name)
    }

    /** Opens the picker once its first page is listed and puts [row] at the top, where the grid shows it. */
    private fun pickerWithTopRow(row: ImageDataModel): Pair<MainActivity, CardItemFragment> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picker = CardItemFragment()
        home.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, picker).commitNow()
        val adapter = picker.adapter!!
        assertTrue(waitFor { adapter.items.any { it.ratio == "A:D" } })
        adapter.items.add(0, row)
        adapter.notifyItemInserted(0)
        picker.binding.itemList.scrollToPosition(0)
        assertTrue(waitFor { picker.binding.itemList.findViewHolderForAdapterPosition(0) != null })
        return home to picker
    }

    /** An ad slot's observers go with the picker's views. */
    @Test
    fun adSlotObserversEndWithTheViews() {
        val (home, picker) = pickerWithTopRow(ImageDataModel().apply { ratio = "A:D" })
        assertTrue(picker.binding.itemList.findViewHolderForAdapterPosition(0) is GridHolder)
        home.supportFragmentManager.beginTransaction().detach(picker).commitNow()
        assertFalse(picker.adapter!!.adViewModel.loadingLiveData.hasObservers())
    }

    /** A premium template, locked for the unpaid, is shown as its own row. */
    @Test
    fun premiumRowIsShown() {
        pickerWithTopRow(ImageDataModel().apply { subType = SubscriptionType.PREMIUM })
    }
}
