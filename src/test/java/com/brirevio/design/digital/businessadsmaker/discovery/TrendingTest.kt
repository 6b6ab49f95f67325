/*
 * Adds TrendingFragment by hand to home's fragmentContainer and checks its two lists, the trending
 * templates and the hashtags. A tapped hashtag starts SearchDataActivity with the tag; that
 * activity is then built from the same intent and shows the tag's templates. trending returns both
 * host and fragment because start requests are recorded on the host activity.
 */
package com.brirevio.design.digital.businessadsmaker.discovery

import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The trending page (hosted by home, as its code expects; nothing in the app adds it) lists
 * the trending templates and the hashtags, and a hashtag opens its search.
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class TrendingTest : BackendTest() {
    /**
     * commitNow adds the fragment at once, so its views and adapters exist when this returns.
     */
    private fun trending(): Pair<MainActivity, TrendingFragment> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = TrendingFragment()
        home.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, page).commitNow()
        return home to page
    }

    @Test
    fun trendingPageListsItsItems() {
        val (_, page) = trending()
        // The adapter may hold nulls, so these are dropped along with "A:D" rows before the names
        // are compared.
        assertTrue(waitFor { page.trendingAdapter!!.items.any { it?.name == "Greetings 1" } })
        assertEquals(
            listOf("Sale 1", "Offers 1", "Restaurant 1", "Cafe 1", "Kids Party 1", "Shop Promo 1", "Greetings 1"),
            page.trendingAdapter!!.items.filterNotNull().filter { it.type != "A:D" }.map { it.name },
        )
    }

    @Test
    fun hashtagOpensItsSearch() {
        val (home, page) = trending()
        // All seven hashtags must be listed before one is tapped.
        assertTrue(waitFor { page.adsAdapter!!.currentList.size == 7 })
        val tags = page.binding.recyclerViewSecond
        assertTrue(waitFor { tags.findViewHolderForAdapterPosition(0) != null })
        tags.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Read from home, because the fragment's start request is recorded on its host activity.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SearchDataActivity::class.java.name, intent.component?.className)
        assertEquals("#sale", intent.getStringExtra("hashTag"))

        val search = Robolectric.buildActivity(SearchDataActivity::class.java, intent).setup().get()
        // Only the three Sale templates match the tag.
        assertTrue(waitFor { search.searchAdapter?.items?.map { it.name } == listOf("Sale 1", "Sale 2", "Sale 3") })
        // The tag, # included, becomes the screen's search query.
        assertEquals("#sale", search.searchQuery)
    }
}
