/*
 * Exercises the Room database the app gets from DatabaseProvider, running every DAO call on
 * Dispatchers.IO inside runBlocking. A draft is inserted, read, updated and deleted through two
 * DAOs that share its table. A search entry is inserted, found in lower case and has its count
 * raised. A version 26 file, built by hand, is opened through DatabaseMigration so that Room
 * upgrades it and checks its schema.
 */
package com.brirevio.design.digital.businessadsmaker.data

import app.data.CacheEntry
import app.data.DraftModel2
import app.db.DatabaseMigration
import app.dispatch.DatabaseProvider
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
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
    /**
     * Taken from the app's own provider, so the tests see the same database and DAOs the app uses.
     */
    private val db = DatabaseProvider.getDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun draftIsStoredAndReadBack() = runBlocking {
        withContext(Dispatchers.IO) {
            // The row is written through draftDao and then looked up by path, which gives back the
            // id it was stored under.
            db.draftDao().insertAll(DraftModel2(0, "/drafts/a.png", 1080, 1350, "4:5", "00:00", "image", "{\"width\":1080}"))
            // draftDao writes and stickerDownloader reads, so both must map the same table.
            val stored = db.stickerDownloader().findVideoByPath("/drafts/a.png")
            assertNotNull(stored)
            assertEquals(1350, stored!!.height)
            assertEquals("4:5", stored.ratio)
            assertEquals("{\"width\":1080}", stored.model)
            assertEquals("/drafts/a.png", db.draftDao().getDraftById(stored.id)?.path)

            // Changing ratio on the object read back and passing it to update rewrites the row
            // with the same id.
            stored.ratio = "1:1"
            db.draftDao().update(stored)
            assertEquals("1:1", db.stickerDownloader().getSavedVideos().single { it.path == "/drafts/a.png" }.ratio)

            // After delete, the lookup by path must return null.
            db.stickerDownloader().delete(stored)
            assertNull(db.stickerDownloader().findVideoByPath("/drafts/a.png"))
        }
    }

    @Test
    fun searchTermIsStoredAndCounted() = runBlocking {
        withContext(Dispatchers.IO) {
            // Stored in mixed case, while the lookup below uses lower case, so checkSearchExist
            // must match regardless of case.
            db.cacheDao().insertSearch(CacheEntry(0, "Wedding Invite", true, 1, Date()))
            val found = db.cacheDao().checkSearchExist("wedding invite")
            assertNotNull(found)
            assertEquals("Wedding Invite", found!!.text)

            // count goes from 1 to 2; searchDao reads the same row and shows the column as
            // searchCount.
            found.count = found.count + 1
            db.cacheDao().updateSearch(found)
            assertEquals(2, db.searchDao().getAll().single { it.text == "Wedding Invite" }.searchCount)
        }
    }

    @Test
    fun version26FileMigratesAndPassesTheSchemaCheck() = runBlocking {
        withContext(Dispatchers.IO) {
            // A version 26 file without the three search tables that step 26 -> 27 creates.
            val app = RuntimeEnvironment.getApplication()
            // Database files live in the app's databases directory, which may not exist yet in a
            // fresh sandbox, hence mkdirs.
            val file = app.getDatabasePath("v26.db")
            file.parentFile!!.mkdirs()
            val old = SQLiteDatabase.openOrCreateDatabase(file, null)
            // Builds the version 26 tables by hand with the column types and NOT NULL rules Room
            // checks, so the migration has to add only what is new.
            for (sql in listOf(
                "CREATE TABLE `SavedVideoEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `ratio` TEXT NOT NULL, `duration` TEXT NOT NULL, `type` TEXT NOT NULL, `model` TEXT NOT NULL)",
                "CREATE TABLE `RewardEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `image` TEXT NOT NULL, `numberOfAds` INTEGER NOT NULL)",
                "CREATE TABLE `DownloadedGraphicEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `pathlist` TEXT NOT NULL, `delay` INTEGER NOT NULL)",
                "CREATE TABLE `SearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER)",
                "CREATE TABLE `RecentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT NOT NULL, `time` INTEGER NOT NULL)",
                "CREATE TABLE `RecentImageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT NOT NULL, `type` TEXT NOT NULL, `time` INTEGER NOT NULL)",
                "CREATE TABLE `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pid` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `subcategory_name` TEXT NOT NULL, `date` INTEGER, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `thumb_image` TEXT NOT NULL, `category_thumb` TEXT, `is_premium` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `zip` TEXT NOT NULL, `size` TEXT NOT NULL, `keyword` TEXT NOT NULL, `main_position` INTEGER NOT NULL, `item_position` INTEGER NOT NULL)",
                "CREATE UNIQUE INDEX `index_HomeEntity_uid` ON `HomeEntity` (`uid`)"
            )) old.execSQL(sql)
            // Setting the user version to 26 is what makes Room run the 26 to 27 step on open.
            old.version = 26
            old.close()

            // Only the 26 to 27 migration is registered and no fallback is set, so the open fails
            // unless this migration applies.
            val db = Room.databaseBuilder(app, AppDatabase::class.java, "v26.db")
                .addMigrations(DatabaseMigration(26, 27, 25))
                .build()
            // The first DAO call opens the file, which runs the migration and Room's schema check;
            // a missing or mistyped table fails here.
            db.backgroundDao().insert(entity.BackgroundUsageEntity(0, "Gradient", true, 1, Date()))
            assertEquals(1, db.backgroundDao().getAll().size)
            // The file's user version must now read 27.
            assertEquals(27, db.openHelper.readableDatabase.version)
            db.close()
        }
    }
}
