package com.brirevio.design.digital.businessadsmaker.discovery

import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** M2.2, M2.3: the home tabs list the stand-in's template categories with their first templates. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class HomeCategoriesTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    @After
    fun stop() = backend.stop()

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
        waitFor { false }
        System.out.println("DBG frags=" + home.supportFragmentManager.fragments + " vf=" + home.videoFragment + " ad=" + home.videoFragment?.adapter + " list=" + home.videoFragment?.adapter?.currentList + " state=" + home.videoFragment?.lifecycle?.currentState)
        assertTrue(waitFor { home.videoFragment?.adapter?.currentList?.any { it?.name == "Promo Videos" } == true })
        val rows = home.videoFragment!!.adapter!!.currentList.filterNotNull().filter { it.ratio != "A:D" }
        assertEquals(listOf("Festival Videos", "Promo Videos"), rows.map { it.name })
        assertEquals("Shop Promo 1", rows.last().list!!.first().name)
    }
}
