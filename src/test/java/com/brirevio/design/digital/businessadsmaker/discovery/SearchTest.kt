package com.brirevio.design.digital.businessadsmaker.discovery

import android.content.Intent
import androidx.preference.PreferenceManager
import app.dispatch.DatabaseProvider
import app.dispatch4.ApiRepository
import app.network.ApiServiceFactory
import app.search.AdsViewModel
import app.search.ApiSource
import app.search.CategorySearchLoader
import app.search.CategoryViewModel2
import app.search.SearchQueryStarter
import backend.BackendServer
import com.google.gson.JsonParser
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.search.model.SearchModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/** Keyword search from the home search bar, with recent searches, suggestions and paged results. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend()
        // A fresh install: the database opens in this test's own app folder, not an earlier test's.
        AppDatabase.instance = null
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    @After
    fun stop() = backend.stop()

    private fun open(intent: Intent): SearchDataActivity {
        val screen = Robolectric.buildActivity(SearchDataActivity::class.java, intent).setup().get()
        assertTrue(waitFor { screen.resultAdapter != null && rows(screen).isNotEmpty() })
        return screen
    }

    @Suppress("UNCHECKED_CAST")
    private fun rows(screen: SearchDataActivity) = (screen.resultAdapter!!.items as List<SearchModel>).map { it.text }

    private fun results(screen: SearchDataActivity) = screen.searchAdapter!!.items.filter { it.type != "A:D" }.map { it.name }

    /** The stored use count of [text] (read off the main thread, as Room requires). */
    private fun storedCount(text: String): Int? = Executors.newSingleThreadExecutor().submit<Int?> {
        DatabaseProvider.getDatabase(RuntimeEnvironment.getApplication()).searchDao().checkSearchExist(text)?.searchCount
    }.get()

    @Test
    fun searchStoresRecentAndSuggests() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.categoryFragment!!.binding.clSearchView.performClick()
        settle()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SearchDataActivity::class.java.name, intent.component?.className)

        val first = open(intent)
        // No stored searches yet: the fixed suggestions are listed.
        assertTrue(rows(first).contains("Birthday"))

        // An empty query starts no search.
        first.binding.searchView.setQuery("  ", true)
        settle()
        assertNull(first.searchQuery)

        first.binding.searchView.setQuery("sale", true)
        waitFor { results(first) == listOf("Sale 1", "Sale 2", "Sale 3") }
        assertEquals(listOf("Sale 1", "Sale 2", "Sale 3"), results(first))
        waitFor { storedCount("sale") == 1 }
        assertEquals(1, storedCount("sale"))
        first.binding.searchView.setQuery("sale", true)
        waitFor { storedCount("sale") == 2 }
        assertEquals(2, storedCount("sale"))

        // Opening search again lists "sale" under the recent searches; typing suggests it.
        val again = open(Intent(RuntimeEnvironment.getApplication(), SearchDataActivity::class.java))
        assertTrue(waitFor { rows(again).take(2) == listOf("Recent", "sale") })
        again.binding.searchView.setQuery("sa", false)
        settle()
        assertEquals("Suggestions", rows(again).first())
        assertTrue(rows(again).contains("sale"))
    }

    @Test
    fun resultsPageThroughToTheEnd() {
        val screen = open(Intent(RuntimeEnvironment.getApplication(), SearchDataActivity::class.java))
        // "a" is in the words of 51 templates, 20 a page.
        screen.binding.searchView.setQuery("a", true)
        for (shown in listOf(20, 40)) {
            assertTrue(waitFor { !screen.isLoading && results(screen).size >= shown })
            if (results(screen).size == shown) {
                val scroll = screen.binding.nestedScrollView
                screen.pagingScrollListener.onScrollChange(scroll, 0, scroll.getChildAt(0).measuredHeight, 0, 0)
            }
        }
        assertTrue(waitFor { results(screen).size == 51 })
        assertEquals(3, screen.currentPage)
    }

    /** The backend serves the shipped data with each named template lacking its field (a copy in a temp folder). */
    private fun serveWithout(vararg missing: Pair<String, String>) {
        val folder = Files.createTempDirectory("backend").toFile()
        val file = File(folder, "data/templates.json")
        BackendServer.defaultFolder().resolve("data").copyRecursively(File(folder, "data"))
        val data = JsonParser.parseString(file.readText()).asJsonObject
        for ((name, field) in missing) {
            data.getAsJsonArray("templates").map { it.asJsonObject }.first { it["name"].asString == name }.remove(field)
        }
        file.writeText(data.toString())
        backend.stop()
        backend = Backend(folder)
    }

    /** Names of the listed templates, without the next-page tile. */
    @Suppress("UNCHECKED_CAST")
    private fun names(items: Any?) = (items as List<ImageDataModel>).filter { it.uid != 0 }.map { it.name }

    /** The search replies of the ads and category view models end their loading flags once listed. */
    @Test
    fun searchRepliesEndLoading() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = searchedAds(home)
        SearchQueryStarter(viewModel, "sale", 1, "1").execute()
        assertTrue(waitFor { viewModel.premiumState.value == false })
        loadedCategories(home)
    }

    /** The ads view model once the "sale" category search has listed (its loading flag ended). */
    private fun searchedAds(home: MainActivity) = AdsViewModel(repository(home)).also {
        it.context = home
        CategorySearchLoader(it, Ref.ObjectRef<String>().apply { element = "sale" }, 1, "", 1).load()
        assertTrue(waitFor { it.selectedTags.value == false })
    }

    /** The image category view model once its first page has loaded. */
    private fun loadedCategories(home: MainActivity) =
        CategoryViewModel2(DatabaseProvider.getDatabase(home), repository(home), "image").also {
            it.mContext = home
            it.premiumLiveData.value = false
            it.loadCategories(1, null, 1)
            assertTrue(waitFor { it.loadingLiveData.value == false })
        }

    private fun repository(home: MainActivity) = ApiRepository(ApiSource(ApiServiceFactory.create(home), 21), 21)

    /** A template sent without its thumbnail or id is left out of the category replies; the rest of the page is listed. */
    @Test
    fun searchRepliesSkipAnItemMissingAField() {
        serveWithout("Sale 2" to "thumb_image", "Offers 2" to "id")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("Sale 1", "Sale 3"), names(searchedAds(home).ads.value))
        assertEquals(listOf("Sale 1", "Sale 2", "Sale 3", "Offers 1", "Offers 3"), names(loadedCategories(home).itemsLiveData.value))
    }
}
