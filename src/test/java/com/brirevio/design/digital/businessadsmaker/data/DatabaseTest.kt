package com.brirevio.design.digital.businessadsmaker.data

import app.data.CacheEntry
import app.data.DraftModel2
import app.dispatch.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** A draft and a search term stored and read back through the app's own database and DAOs. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val db = DatabaseProvider.getDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun draftIsStoredAndReadBack() = runBlocking {
        withContext(Dispatchers.IO) {
            db.draftDao().insertAll(DraftModel2(0, "/drafts/a.png", 1080, 1350, "4:5", "00:00", "image", "{\"width\":1080}"))
            val stored = db.stickerDownloader().findVideoByPath("/drafts/a.png")
            assertNotNull(stored)
            assertEquals(1350, stored!!.height)
            assertEquals("4:5", stored.ratio)
            assertEquals("{\"width\":1080}", stored.model)
            assertEquals("/drafts/a.png", db.draftDao().getDraftById(stored.id)?.path)

            stored.ratio = "1:1"
            db.draftDao().update(stored)
            assertEquals("1:1", db.stickerDownloader().getSavedVideos().single { it.path == "/drafts/a.png" }.ratio)

            db.stickerDownloader().delete(stored)
            assertNull(db.stickerDownloader().findVideoByPath("/drafts/a.png"))
        }
    }

    @Test
    fun searchTermIsStoredAndCounted() = runBlocking {
        withContext(Dispatchers.IO) {
            db.cacheDao().insertSearch(CacheEntry(0, "Wedding Invite", true, 1, Date()))
            val found = db.cacheDao().checkSearchExist("wedding invite")
            assertNotNull(found)
            assertEquals("Wedding Invite", found!!.text)

            found.count = found.count + 1
            db.cacheDao().updateSearch(found)
            assertEquals(2, db.searchDao().getAll().single { it.text == "Wedding Invite" }.searchCount)
        }
    }
}
