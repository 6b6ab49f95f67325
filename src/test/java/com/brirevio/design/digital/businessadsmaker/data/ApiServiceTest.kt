package com.brirevio.design.digital.businessadsmaker.data

import app.network.ApiServiceFactory
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's own Retrofit service talking to the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // a plain Application: this test needs none of the app's start-up
class ApiServiceTest {
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.start()
        // The property is set before the service is created in the test.
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.apiUrl())
    }

    @After
    fun stopBackend() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY)
        backend.stop()
    }

    @Test
    fun categoryPageAndKeywordSearch() {
        val service = ApiServiceFactory.createApiService(RuntimeEnvironment.getApplication())

        // Category 1 holds six image templates: page 2 of size 4 has the last two.
        val page = service.getCategoryImages(1, null, 4, 2, "image", 11).execute().body()!!
        assertEquals("1", page.responseCode)
        // Six items in pages of 4 give 6/4 rounded up, 2 pages; page 2 holds items 5 and 6.
        assertEquals(2, page.totalPage)
        assertEquals(listOf("Offers 2", "Offers 3"), page.data!!.map { it!!.name })
        assertTrue(page.data!!.all { it!!.zip!!.startsWith(backend.baseUrl()) })

        val found = service.searchKeywordImagesSimple("cafe", 10, 1, 11).execute().body()!!
        assertEquals("success", found.responseMessage)
        assertEquals(listOf("Cafe 1", "Cafe 2", "Cafe 3"), found.data!!.map { it!!.name })
    }
}
