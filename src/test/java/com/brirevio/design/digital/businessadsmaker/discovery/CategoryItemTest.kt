/*
 * Drives the home screen and CategoryItemActivity under Robolectric to check four things: a
 * category row starts the category screen with its id and sub-categories; the sub-category spinner
 * and the search box swap the grid's templates; scrolling to the end loads a second page; and
 * tapping a template card starts the image or video editor with that template. openRow gets its
 * intent from a real tap on home, and each test then passes that intent to
 * Robolectric.buildActivity, so every check runs on an intent the app itself built. names and
 * tapTemplate then read and drive the opened screen's adapter and grid.
 */
package com.brirevio.design.digital.businessadsmaker.discovery

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A home row opens its category's templates; a tapped template opens in its editor. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class CategoryItemTest : BackendTest() {
    /** Taps the home row named [name] (Images tab, or Video tab when [video]) and returns the intent it starts. */
    private fun openRow(name: String, video: Boolean): Intent {
        // setup() takes the activity through create, start and resume, so its fragments and their
        // lists exist before the row is looked up.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The Video tab is picked before the list is looked up, because that tab owns its list,
        // and videoFragment may still be null at first, hence the safe calls below.
        if (video) home.binding.videoButton.performClick()
        // A lambda rather than a value, so each poll reads the list as it is at that moment
        // instead of a reference taken before the fragment was ready.
        val fragmentList = {
            if (video) home.videoFragment?.binding?.include7?.recyclerView else home.categoryFragment!!.binding.include7.recyclerView
        }
        // Gives -1 when the list, its adapter or the named row is absent, for example before the
        // data has arrived, so the wait below keeps polling.
        val position = { (fragmentList()?.adapter as? app.ui2.HomeCategoryAdapter)?.currentList?.indexOfFirst { it?.name == name } ?: -1 }
        assertTrue(waitFor { position() >= 0 })
        val list = fragmentList()!!
        // A RecyclerView only binds holders for rows in view, so the row is scrolled to and then
        // waited for before it can be tapped.
        list.scrollToPosition(position())
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(position()) != null })
        list.findViewHolderForAdapterPosition(position())!!.itemView.performClick()
        // The click only records the start request on the shadow and does not launch the target
        // activity, so the intent is returned for the caller to build.
        return shadowOf(home).nextStartedActivity
    }

    /**
     * Template names in adapter order, without rows whose type is "A:D", so the lists compare
     * templates only.
     */
    private fun names(activity: CategoryItemActivity) =
        activity.searchAdapter!!.items.filter { it.type != "A:D" }.map { it.name }

    private fun tapTemplate(activity: CategoryItemActivity, name: String): Intent {
        val grid: RecyclerView = activity.binding.gridRecycler
        // Looked up in the adapter rather than among views, because off-screen rows have no view
        // yet; the name must be present, as the position is used as it is.
        val position = activity.searchAdapter!!.items.indexOfFirst { it.name == name }
        grid.scrollToPosition(position)
        assertTrue(waitFor { grid.findViewHolderForAdapterPosition(position) != null })
        // The tap goes to cardView2 inside the row, not to the row view itself.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cardView2).performClick()
        settle()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The Business row leads to pid 1 and its two sub-categories, and the screen then follows the
     * spinner and the search box.
     */
    @Test
    fun subCategorySpinnerAndSearchInside() {
        val intent = openRow("Business", video = false)
        assertEquals(CategoryItemActivity::class.java.name, intent.component?.className)
        assertEquals(1, intent.getIntExtra("pid", 0))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val subs = intent.getBundleExtra("BUNDLE")!!.getSerializable("subCategory") as ArrayList<SubCategory>
        assertEquals(listOf("Sale", "Offers"), subs.map { it.category_name })

        // Built from the very intent home produced, so its extras are the ones checked above.
        val screen = Robolectric.buildActivity(CategoryItemActivity::class.java, intent).setup().get()
        // The first sub-category is shown first.
        assertTrue(waitFor { names(screen) == listOf("Sale 1", "Sale 2", "Sale 3") })

        screen.spinner.setSelection(1)
        assertTrue(waitFor { names(screen) == listOf("Offers 1", "Offers 2", "Offers 3") })

        // A search inside the category finds its matching templates; a word of another category finds none.
        screen.binding.footerOne.setQuery("discount", true)
        // Both must hold at once: the query the screen has taken and the results for it, which
        // come from Sale although the spinner shows Offers.
        assertTrue(waitFor { screen.searchQuery == "discount" && names(screen) == listOf("Sale 1", "Sale 2", "Sale 3") })
        screen.binding.footerOne.setQuery("coffee", true)
        // A word with no match gives no names to compare, so the test waits for loading to end on
        // that query and then checks that subHeaderView is visible.
        assertTrue(waitFor { !screen.isLoading && screen.searchQuery == "coffee" })
        settle()
        assertEquals(View.VISIBLE, screen.binding.subHeaderView.visibility)
    }

    @Test
    fun categoryLoadsTheNextPageAtTheEnd() {
        // Birthday's first sub-category is Kids Party, whose first page fills the grid.
        val screen = Robolectric.buildActivity(CategoryItemActivity::class.java, openRow("Birthday", video = false)).setup().get()
        // Kids Party holds 12 templates, 10 a page.
        assertTrue(waitFor { names(screen).size == 10 })
        settle()
        val grid = screen.binding.gridRecycler
        // Scrolling to the tenth row and then 10,000 pixels further reaches the bottom of the
        // grid, which asks for the next page.
        grid.scrollToPosition(9)
        grid.scrollBy(0, 10_000)
        // After the second page the list holds 12 = 10 + 2, ending with the twelfth template, and
        // currentPage reads 2.
        assertTrue(waitFor { names(screen).size == 12 })
        assertEquals("Kids Party 12", names(screen).last())
        assertEquals(2, screen.currentPage)
    }

    @Test
    fun imageTemplateOpensTheStoryEditor() {
        val screen = Robolectric.buildActivity(CategoryItemActivity::class.java, openRow("Food", video = false)).setup().get()
        assertTrue(waitFor { names(screen).contains("Restaurant 1") })
        // Waiting for a bound holder at position 2 means the Restaurant rows are on screen before
        // the spinner changes, so the tap below lands on rebound holders.
        assertTrue(waitFor { screen.binding.gridRecycler.findViewHolderForAdapterPosition(2) != null })
        // The rows are rebound for the next sub-category: a card opens its own template.
        screen.spinner.setSelection(1)
        assertTrue(waitFor { names(screen) == listOf("Cafe 1", "Cafe 2", "Cafe 3") })
        // Cafe 2 sits at index 1, where Restaurant 2 was bound before, so the started model must
        // be Cafe 2.
        val started = tapTemplate(screen, "Cafe 2")
        assertEquals(StoriesActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("Cafe 2", (started.getSerializableExtra("model") as ImageDataModel).name)
    }

    @Test
    fun videoTemplateOpensTheVideoEditor() {
        // Festival Videos is on the Video tab, so openRow switches tabs first.
        val screen = Robolectric.buildActivity(CategoryItemActivity::class.java, openRow("Festival Videos", video = true)).setup().get()
        assertTrue(waitFor { names(screen).contains("Greetings 1") })
        val started = tapTemplate(screen, "Greetings 1")
        assertEquals(VideoStoryActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val model = started.getSerializableExtra("model") as ImageDataModel
        assertEquals("Greetings 1", model.name)
        // Only the ending of the model's zip path is checked.
        assertTrue(model.zip.endsWith("t19.zip"))
    }
}
