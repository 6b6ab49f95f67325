package com.brirevio.design.digital.businessadsmaker.store

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.network.ApiServiceFactory
import app.ui.SubscriptionType
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** M6.5: the store's search screen (graphics) against the backend stand-in. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class GraphicSearchTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.apiUrl())
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY)
        backend.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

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
