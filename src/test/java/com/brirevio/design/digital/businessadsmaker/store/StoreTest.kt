package com.brirevio.design.digital.businessadsmaker.store

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.ImageView
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiServiceFactory
import app.ui2.ColorHolder
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import app.ui.SubscriptionType
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** M6: the store the editor opens lists the stand-in's categories and items and hands a pick back. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.apiUrl())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY)
        backend.stop()
    }

    /** Idles the main looper until the condition holds (network answers arrive on OkHttp's threads; the graphic search can take a few seconds). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The intent StoriesActivity.openStore sends. */
    private fun openStore(type: String): ActivityController<StoreActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), StoreActivity::class.java)
            .putExtra("type", type).putExtra("parentName", "").putExtra("size", "1:1")
            .putExtra("isStory", true).putExtra("isAnims", false)
        return Robolectric.buildActivity(StoreActivity::class.java, intent).setup()
    }

    private fun StoreActivity.tabTitles(): List<String> =
        (0 until binding.tabs.tabCount).map {
            binding.tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tag_item).text.toString()
        }

    private fun StoreActivity.page(index: Int): PlaceholderFragment =
        supportFragmentManager.fragments.filterIsInstance<PlaceholderFragment>()
            .first { it.graphicsCategory == categoryList[index] }

    @Test
    fun graphicsTabListsItemsAndPickReturnsToEditor() {
        val store = openStore("Graphics").get()
        waitFor("graphic categories") { store.binding.tabs.tabCount == 2 }
        assertEquals(listOf("Festivals", "Text Divider"), store.tabTitles())

        waitFor("first page") { store.page(0).adapter?.itemCount ?: 0 > 0 }
        val page = store.page(0)
        assertEquals((1..4).map { backend.baseUrl() + "files/graphics/g$it.png" }, page.adapter!!.items.map { it.image })

        val grid = page.view!!.findViewById<RecyclerView>(R.id.recycler_graphic_item)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_show_graphic)
        // A cell takes clicks once its picture has loaded.
        waitFor("thumbnail") { first.tag == "load" }
        first.performClick()
        waitFor("result") { store.isFinishing }
        val result = shadowOf(store).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(store).resultCode)
        assertEquals(backend.baseUrl() + "files/graphics/g1.png", result.getStringExtra("path"))
        assertEquals("Festivals", result.getStringExtra("category_name"))
        assertEquals(false, result.getBooleanExtra("fromGallery", true))
    }

    @Test
    fun colourTabReturnsTheTappedColour() {
        val store = openStore("Backgrounds").get()
        waitFor("background categories") { store.categoryList.size == 5 }
        // The device's gallery and the solid colours come first, then the stand-in's three categories.
        assertEquals(listOf("Gallery", "Color", "Gradient", "Texture", "Star"), store.categoryList.map { it.catName })
        assertEquals(listOf(1, 2, 3), store.categoryList.drop(2).map { it.id })

        store.binding.viewPager.currentItem = 1
        val grid = store.binding.recyclerView
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        (grid.findViewHolderForAdapterPosition(1) as ColorHolder).colorItem.performClick()
        assertTrue(store.isFinishing)
        val colour = Color.parseColor(store.resources.getStringArray(R.array.colors)[1])
        assertEquals(colour, shadowOf(store).resultIntent.getIntExtra("color", 0))
    }

    @Test
    fun galleryTabCropsAPhotoAndReturnsIt() {
        DeviceGallery.install("Camera")
        val store = openStore("Backgrounds").get()
        val grid = store.binding.recyclerView
        waitFor("gallery grid") { grid.adapter?.itemCount == 1 }
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val cell = grid.findViewHolderForAdapterPosition(0)!!.itemView
        waitFor("thumbnail") { cell.hasOnClickListeners() }
        cell.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, store.cropFragment?.isAdded)

        store.binding.toolbarDone.performClick()
        waitFor("result") { store.isFinishing }
        val result = shadowOf(store).resultIntent
        assertEquals(true, result.getBooleanExtra("fromGallery", false))
        val cropped = BitmapFactory.decodeFile(result.getStringExtra("path"))
        assertEquals(200, cropped.width)
        assertEquals(100, cropped.height)
    }

    // M6.5: the store's search screen (graphics).
    /** The search screen as the store's search button opens it, with the query typed and submitted. */
    private fun search(query: String): GraphicSearchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), GraphicSearchActivity::class.java)
            .putExtra("type", "Graphics").putExtra("isAnims", false)
        val screen = Robolectric.buildActivity(GraphicSearchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.binding.searchView.setQuery(query, true)
        return screen
    }

    @Test
    fun searchListsOnlyMatchingGraphics() {
        val screen = search("divider")
        waitFor("results") { screen.adapter?.dataList?.isNotEmpty() == true }
        val shown = screen.adapter!!.dataList.filter { it.subType != SubscriptionType.LOAD }.map { it.image }
        assertEquals((5..8).map { backend.baseUrl() + "files/graphics/g$it.png" }, shown)
        assertEquals(View.VISIBLE, screen.binding.nsvSearchResult.visibility)
    }
}
