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
import app.callbacks3.AppGlobals
import app.dispatch.DatabaseProvider
import app.network.ApiServiceFactory
import app.sticker2.StickerItemView
import app.ui2.ColorHolder
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import app.ui.SubscriptionType
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.editor.armDevice
import com.brirevio.design.digital.businessadsmaker.editor.blankCanvasIntent
import com.brirevio.design.digital.businessadsmaker.editor.openEditor
import com.brirevio.design.digital.businessadsmaker.editor.waitFor as advancing
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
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
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlin.concurrent.thread

/** The store the editor opens lists the stand-in's categories and items and hands a pick back. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
        // A fresh install: the database opens in this test's own app folder.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.apiUrl())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY)
        backend.stop()
        // The editor and the video store leave their pick state in these globals.
        AppGlobals.isLoading = false
        AppGlobals.lastStatus = ""
        AppGlobals.lastMessage = ""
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

    private fun StoreActivity.page(index: Int): PlaceholderFragment = pageOrNull(index)!!

    private fun StoreActivity.pageOrNull(index: Int): PlaceholderFragment? =
        supportFragmentManager.fragments.filterIsInstance<PlaceholderFragment>()
            .firstOrNull { it.graphicsCategory == categoryList[index] }

    /** Reads [query] off the main thread, as Room requires. */
    private fun <T> db(query: (AppDatabase) -> T): T {
        var value: T? = null
        thread { value = query(DatabaseProvider.getDatabase(RuntimeEnvironment.getApplication())) }.join()
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    // The editor's "add graphic" store, a tapped graphic back on the canvas as a sticker.
    @Test
    fun graphicPickedInTheStoreBecomesAStickerOnTheCanvas() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO
        )
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val options = editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.single() as MainEditOptionFragment
        options.binding!!.btnAddPhoto.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(5001, request.requestCode)
        assertEquals("Graphics", request.intent.getStringExtra("type"))

        val store = Robolectric.buildActivity(StoreActivity::class.java, request.intent).setup().get()
        // The editor pauses the frame clock, so the store's pages are laid out only as time moves on.
        assertTrue(advancing { store.binding.tabs.tabCount == 2 })
        assertEquals(listOf("Festivals", "Text Divider"), store.tabTitles())

        assertTrue(advancing { store.pageOrNull(0)?.adapter?.itemCount ?: 0 > 0 })
        val page = store.page(0)
        assertEquals((1..4).map { backend.baseUrl() + "files/graphics/g$it.png" }, page.adapter!!.items.map { it.image })

        val grid = page.view!!.findViewById<RecyclerView>(R.id.recycler_graphic_item)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_show_graphic)
        // A cell takes clicks once its picture has loaded.
        assertTrue(advancing { first.tag == "load" })
        first.performClick()
        assertTrue(advancing { store.isFinishing })
        val result = shadowOf(store).resultIntent
        val url = backend.baseUrl() + "files/graphics/g1.png"
        assertEquals(Activity.RESULT_OK, shadowOf(store).resultCode)
        // The graphic is downloaded into the cache and recorded under its URL (DownloadedGraphicEntity).
        val path = result.getStringExtra("path")!!
        assertTrue(Files.isSameFile(File(store.cacheDir, "StickerGif/g1.png").toPath(), File(path).toPath()))
        assertEquals(path, db { it.includedLayouts().getByImage(url) }!!.path)
        assertEquals("Festivals", result.getStringExtra("category_name"))
        assertEquals(false, result.getBooleanExtra("fromGallery", true))
        // The pick counts as a use of its category in the graphics history (GraphicsSearchEntity).
        assertTrue(advancing { db { it.graphicsDao().findByName("Festivals") }?.usageCount == 1 })

        // The editor puts the downloaded file on the canvas.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertTrue(advancing {
            editor.getStickerView().stickers.any { (it as? StickerItemView)?.getImageStickerOrNull()?.loadedPath == path }
        })
        val sticker = editor.getStickerView().stickers.filterIsInstance<StickerItemView>().single().mBaseImageSticker
        assertEquals("Festivals", sticker.categoryName)
        assertTrue(sticker.drawable != null)
    }

    // The editor's "add animation" store downloads a tapped GIF into the cache, records it in
    // DownloadedGraphicEntity under its URL and hands the cached file back.
    @Test
    fun gifPickedInTheStoreIsDownloadedAndCached() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO
        )
        // GIFs are offered where the video editor runs (ARM).
        armDevice()
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        val options = editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.single() as MainEditOptionFragment
        assertEquals(View.VISIBLE, options.binding!!.btnAddAnim.visibility)
        options.binding!!.btnAddAnim.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(true, request.intent.getBooleanExtra("isAnims", false))

        val store = Robolectric.buildActivity(StoreActivity::class.java, request.intent).setup().get()
        assertTrue(advancing { store.pageOrNull(0)?.adapter?.itemCount ?: 0 > 0 })
        val grid = store.page(0).view!!.findViewById<RecyclerView>(R.id.recycler_graphic_item)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_show_graphic)
        assertTrue(advancing { first.tag == "load" })
        first.performClick()
        assertTrue(advancing { store.isFinishing })

        val url = backend.baseUrl() + "files/graphics/g9.gif"
        val result = shadowOf(store).resultIntent
        assertEquals("Social Media", result.getStringExtra("category_name"))
        val path = result.getStringExtra("path")!!
        val cached = File(path)
        assertTrue(Files.isSameFile(File(store.cacheDir, "StickerGif/g9.gif").toPath(), cached.toPath()))
        assertEquals("GIF8", String(cached.readBytes().copyOf(4)))
        val row = db { it.includedLayouts().getByImage(url) }!!
        assertEquals(path, row.path)

        // The editor puts the cached file on the canvas.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertTrue(advancing {
            editor.getStickerView().stickers.any { (it as? StickerItemView)?.getImageStickerOrNull()?.loadedPath == path }
        })
    }

    // With a video layer selected (the editor sets AppGlobals.isLoading from it), the store lists stock clips.
    @Test
    fun videoStoreListsStockClipsByCategory() {
        AppGlobals.isLoading = true
        val store = openStore("Graphics").get()
        waitFor("video categories") { store.binding.tabs.tabCount == 2 }
        assertEquals(listOf("Intro", "Sale Promo"), store.tabTitles())
        assertEquals(store.getString(R.string.videos), store.binding.toolbarTitle.text.toString())

        waitFor("first page") { store.page(0).adapter?.itemCount ?: 0 > 0 }
        val clips = store.page(0).adapter!!.items
        assertEquals((1..3).map { backend.baseUrl() + "files/videos/v$it.video" }, clips.map { it.video })
        assertEquals((1..3).map { backend.baseUrl() + "files/videos/v$it.png" }, clips.map { it.image })
        // The third clip is premium for a free user.
        assertEquals(listOf(SubscriptionType.FREE, SubscriptionType.FREE, SubscriptionType.PREMIUM), clips.map { it.subType })

        // A picked clip goes back as its clip URL, not as its downloaded thumbnail.
        val grid = store.page(0).view!!.findViewById<RecyclerView>(R.id.recycler_graphic_item)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_show_graphic)
        waitFor("thumbnail") { first.tag == "load" }
        first.performClick()
        waitFor("pick") { store.isFinishing }
        assertEquals(clips[0].video, shadowOf(store).resultIntent.getStringExtra("path"))
    }

    // The top bar: search opens the graphic search, back leaves the store (not the offer screen).
    @Test
    fun topBarSearchAndBack() {
        val store = openStore("Graphics").get()
        store.findViewById<View>(R.id.imgSearch).performClick()
        assertEquals(GraphicSearchActivity::class.java.name, shadowOf(store).nextStartedActivity.component!!.className)
        store.findViewById<View>(R.id.iv_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(store.isFinishing)
        assertEquals(null, shadowOf(store).nextStartedActivity)
    }

    // A premium item sends a free user (billing answers unpaid) to the subscription screen, not back to the editor.
    @Test
    fun premiumBackgroundOpensTheSubscriptionScreen() {
        val store = openStore("Backgrounds").get()
        waitFor("background categories") { store.categoryList.size == 5 }
        store.binding.viewPager.currentItem = 2
        waitFor("Gradient page") { store.page(2).adapter?.itemCount ?: 0 == 4 }
        val page = store.page(2)
        assertEquals(listOf(false, false, false, true), page.adapter!!.items.map { it.is_premium })

        val grid = page.view!!.findViewById<RecyclerView>(R.id.recycler_graphic_item)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val locked = grid.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<ImageView>(R.id.iv_show_graphic)
        waitFor("thumbnail") { locked.tag == "load" }
        locked.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val offer = shadowOf(store).nextStartedActivity
        assertEquals(NewForYearSubAct::class.java.name, offer.component!!.className)
        assertEquals("isPlaceholderFragment", offer.getStringExtra("isFromNew"))
        assertEquals(false, store.isFinishing)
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
        // The Color tab shows its swatches in the same grid; back on the Gallery tab, the photos show again.
        store.binding.viewPager.currentItem = 1
        assertTrue(grid.adapter!!.itemCount > 1)
        store.binding.viewPager.currentItem = 0
        assertEquals(1, grid.adapter!!.itemCount)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val cell = grid.findViewHolderForAdapterPosition(0)!!.itemView
        waitFor("thumbnail") { cell.hasOnClickListeners() }
        cell.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, store.cropFragment?.isAdded)

        store.findViewById<View>(R.id.toolbar_done).performClick()
        waitFor("result") { store.isFinishing }
        val result = shadowOf(store).resultIntent
        assertEquals(true, result.getBooleanExtra("fromGallery", false))
        val cropped = BitmapFactory.decodeFile(result.getStringExtra("path"))
        assertEquals(200, cropped.width)
        assertEquals(100, cropped.height)
    }

    // The store's search screen (graphics).
    /** The search screen as the store's search button opens it, with the query typed and submitted. */
    private fun search(query: String, type: String = "Graphics"): GraphicSearchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), GraphicSearchActivity::class.java)
            .putExtra("type", type).putExtra("isAnims", false)
        val screen = Robolectric.buildActivity(GraphicSearchActivity::class.java, intent).setup().get()
        // Once its history is read, the screen searches the history's keywords itself (joined with commas, they
        // match nothing here); the query is typed after that answer, as a user would.
        waitFor("history search") { screen.searchKeyword.isNotEmpty() && screen.binding.errorLayout.visibility == View.VISIBLE }
        screen.binding.searchView.setQuery(query, true)
        // The new query clears the no-data view.
        shadowOf(Looper.getMainLooper()).idle()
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

    // A reply item with no coin is listed too.
    @Test
    fun searchListsAGraphicWithoutCoin() {
        val folder = Files.createTempDirectory("backend").toFile()
        File(BackendServer.defaultFolder(), "data").copyRecursively(File(folder, "data"))
        val graphics = File(folder, "data/graphics.json")
        graphics.writeText(graphics.readText().replace("\"coin\": 0", "\"coin\": null"))
        backend.stop()
        backend = BackendServer.start(0, folder)
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.apiUrl())
        val screen = search("divider")
        waitFor("results") { screen.adapter?.dataList?.isNotEmpty() == true }
        assertEquals(listOf(5, 6, 7, 8), screen.adapter!!.dataList.filter { it.subType != SubscriptionType.LOAD }.map { it.uid })
    }

    // A search with no match after one with results.
    @Test
    fun searchWithNoMatchShowsTheNoDataView() {
        val screen = search("festivals")
        waitFor("results") { screen.adapter?.dataList?.isNotEmpty() == true }
        screen.binding.searchView.setQuery("zebra", true)
        assertEquals("zebra", screen.searchQuery)
        waitFor("no-data view") { screen.binding.errorLayout.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.no_search_result), screen.binding.tvNoResult.text.toString())
        assertEquals(0, screen.adapter!!.itemCount)
    }

    // In the search screen: a premium result stays locked too.
    @Test
    fun premiumSearchResultOpensTheSubscriptionScreen() {
        val screen = search("gradient", "Backgrounds")
        waitFor("results") { screen.adapter?.dataList?.size ?: 0 >= 4 }
        assertEquals(listOf(false, false, false, true), screen.adapter!!.dataList.take(4).map { it.is_premium })
        val grid = screen.binding.listView
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<ImageView>(R.id.iv_show_graphic).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val offer = shadowOf(screen).nextStartedActivity
        assertEquals(NewForYearSubAct::class.java.name, offer.component!!.className)
        assertEquals("isGraphicSearch", offer.getStringExtra("isFromNew"))
        assertEquals(false, screen.isFinishing)
    }
}
