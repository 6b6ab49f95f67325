/*
 * Creates or adjusts SQLite tables during a Room schema upgrade, with one Migration subclass
 * covering many version steps. The constructor passes the version pair on to Room's Migration, and
 * migrationId alone decides, through the when in migrate, which statements run; the versions never
 * affect that choice. Most branches create a table with IF NOT EXISTS, and some then add a unique
 * index inside a try block, so an index error is logged and the upgrade continues. Statement order
 * inside a branch matters, because each index needs its table to exist first.
 */
package app.db

import app.util2.CommonHelpers
import app.utils2.ViewUtils
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// One class serves every schema step; migrationId picks the statements to run.
class DatabaseMigration(startVersion: Int, endVersion: Int,val migrationId: Int) : Migration(startVersion, endVersion) {
    /**
     * Room calls this with the open database while moving from startVersion to endVersion. Any
     * execSQL error outside a try block propagates out of migrate and stops the upgrade. For
     * example, an instance built as DatabaseMigration(3, 4, 1) and registered with Room runs the
     * HomeEntity branch when upgrading from version 3 to 4.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Several ids map to identical statements: 0, 3, 6 and 9 create RecentEntity; 1, 4, 7, 10,
        // 12, 14, 16 and 18 create HomeEntity; 2, 5, 8, 11, 13, 15, 17, 19, 21, 22, 24 and 27
        // create SavedVideoEntry; 25, 26 and every unlisted id create the three search tables. A
        // change to one table's definition has to be repeated in each branch that builds it.
        when (migrationId) {
            // IF NOT EXISTS makes this a no-op when the table is already present, so running the
            // step on a database that has it is harmless. AUTOINCREMENT makes SQLite record the
            // highest id in sqlite_sequence, so ids of deleted rows are not handed out again.
            0 -> database.execSQL("CREATE TABLE IF NOT EXISTS `RecentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`image` TEXT NOT NULL,`time` INTEGER NOT NULL)")
            1 -> {
                // Only date and category_thumb are nullable here, so inserts must supply every
                // other column. Room compares the resulting table with its entity after migrating,
                // so names, types and nullability must match the HomeEntity definition exactly.
                database.execSQL("CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`pid` INTEGER NOT NULL,`uid` INTEGER NOT NULL,`category_name` TEXT NOT NULL,`subcategory_name` TEXT NOT NULL,`date` INTEGER,`type` TEXT NOT NULL,`name` TEXT NOT NULL,`image` TEXT NOT NULL,`thumb_image` TEXT NOT NULL,`category_thumb` TEXT,`is_premium` INTEGER NOT NULL,`coins` INTEGER NOT NULL,`zip` TEXT NOT NULL,`size` TEXT NOT NULL,`keyword` TEXT NOT NULL,`main_position` INTEGER NOT NULL,`item_position` INTEGER NOT NULL)")
                try {
                    // Unlike the CREATE TABLE above, this statement has no IF NOT EXISTS, so
                    // SQLite raises an error if the index already exists; the catch keeps that
                    // from aborting the migration. Once the index is in place, inserting a second
                    // row with an existing uid fails with a constraint error.
                    database.execSQL("CREATE UNIQUE INDEX index_HomeEntity_uid ON `HomeEntity` (uid);")
                } catch (e: Exception) {
                    // The exception is only logged, so the branch finishes and Room carries on
                    // even if the index was not created.
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            2 -> {
                // width and height may be null; path, ratio, duration, type and model are required
                // text.
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    // As with the HomeEntity index, an existing index_SavedVideoEntry_id makes
                    // this throw; the catch below logs it and lets the step complete.
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            // Same statement as id 0; the IF NOT EXISTS guard leaves a database that already went
            // through id 0 untouched.
            3 -> database.execSQL("CREATE TABLE IF NOT EXISTS `RecentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`image` TEXT NOT NULL,`time` INTEGER NOT NULL)")
            4 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`pid` INTEGER NOT NULL,`uid` INTEGER NOT NULL,`category_name` TEXT NOT NULL,`subcategory_name` TEXT NOT NULL,`date` INTEGER,`type` TEXT NOT NULL,`name` TEXT NOT NULL,`image` TEXT NOT NULL,`thumb_image` TEXT NOT NULL,`category_thumb` TEXT,`is_premium` INTEGER NOT NULL,`coins` INTEGER NOT NULL,`zip` TEXT NOT NULL,`size` TEXT NOT NULL,`keyword` TEXT NOT NULL,`main_position` INTEGER NOT NULL,`item_position` INTEGER NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_HomeEntity_uid ON `HomeEntity` (uid);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            5 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            6 -> database.execSQL("CREATE TABLE IF NOT EXISTS `RecentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`image` TEXT NOT NULL,`time` INTEGER NOT NULL)")
            7 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`pid` INTEGER NOT NULL,`uid` INTEGER NOT NULL,`category_name` TEXT NOT NULL,`subcategory_name` TEXT NOT NULL,`date` INTEGER,`type` TEXT NOT NULL,`name` TEXT NOT NULL,`image` TEXT NOT NULL,`thumb_image` TEXT NOT NULL,`category_thumb` TEXT,`is_premium` INTEGER NOT NULL,`coins` INTEGER NOT NULL,`zip` TEXT NOT NULL,`size` TEXT NOT NULL,`keyword` TEXT NOT NULL,`main_position` INTEGER NOT NULL,`item_position` INTEGER NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_HomeEntity_uid ON `HomeEntity` (uid);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            8 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            // Id 9 is the last branch that builds RecentEntity.
            9 -> database.execSQL("CREATE TABLE IF NOT EXISTS `RecentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`image` TEXT NOT NULL,`time` INTEGER NOT NULL)")
            10 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`pid` INTEGER NOT NULL,`uid` INTEGER NOT NULL,`category_name` TEXT NOT NULL,`subcategory_name` TEXT NOT NULL,`date` INTEGER,`type` TEXT NOT NULL,`name` TEXT NOT NULL,`image` TEXT NOT NULL,`thumb_image` TEXT NOT NULL,`category_thumb` TEXT,`is_premium` INTEGER NOT NULL,`coins` INTEGER NOT NULL,`zip` TEXT NOT NULL,`size` TEXT NOT NULL,`keyword` TEXT NOT NULL,`main_position` INTEGER NOT NULL,`item_position` INTEGER NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_HomeEntity_uid ON `HomeEntity` (uid);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            11 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            // From here up to 19 the ids alternate between HomeEntity and SavedVideoEntry, each
            // repeating the table-then-index sequence.
            12 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`pid` INTEGER NOT NULL,`uid` INTEGER NOT NULL,`category_name` TEXT NOT NULL,`subcategory_name` TEXT NOT NULL,`date` INTEGER,`type` TEXT NOT NULL,`name` TEXT NOT NULL,`image` TEXT NOT NULL,`thumb_image` TEXT NOT NULL,`category_thumb` TEXT,`is_premium` INTEGER NOT NULL,`coins` INTEGER NOT NULL,`zip` TEXT NOT NULL,`size` TEXT NOT NULL,`keyword` TEXT NOT NULL,`main_position` INTEGER NOT NULL,`item_position` INTEGER NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_HomeEntity_uid ON `HomeEntity` (uid);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            13 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            14 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`pid` INTEGER NOT NULL,`uid` INTEGER NOT NULL,`category_name` TEXT NOT NULL,`subcategory_name` TEXT NOT NULL,`date` INTEGER,`type` TEXT NOT NULL,`name` TEXT NOT NULL,`image` TEXT NOT NULL,`thumb_image` TEXT NOT NULL,`category_thumb` TEXT,`is_premium` INTEGER NOT NULL,`coins` INTEGER NOT NULL,`zip` TEXT NOT NULL,`size` TEXT NOT NULL,`keyword` TEXT NOT NULL,`main_position` INTEGER NOT NULL,`item_position` INTEGER NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_HomeEntity_uid ON `HomeEntity` (uid);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            15 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            16 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`pid` INTEGER NOT NULL,`uid` INTEGER NOT NULL,`category_name` TEXT NOT NULL,`subcategory_name` TEXT NOT NULL,`date` INTEGER,`type` TEXT NOT NULL,`name` TEXT NOT NULL,`image` TEXT NOT NULL,`thumb_image` TEXT NOT NULL,`category_thumb` TEXT,`is_premium` INTEGER NOT NULL,`coins` INTEGER NOT NULL,`zip` TEXT NOT NULL,`size` TEXT NOT NULL,`keyword` TEXT NOT NULL,`main_position` INTEGER NOT NULL,`item_position` INTEGER NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_HomeEntity_uid ON `HomeEntity` (uid);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            17 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            18 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`pid` INTEGER NOT NULL,`uid` INTEGER NOT NULL,`category_name` TEXT NOT NULL,`subcategory_name` TEXT NOT NULL,`date` INTEGER,`type` TEXT NOT NULL,`name` TEXT NOT NULL,`image` TEXT NOT NULL,`thumb_image` TEXT NOT NULL,`category_thumb` TEXT,`is_premium` INTEGER NOT NULL,`coins` INTEGER NOT NULL,`zip` TEXT NOT NULL,`size` TEXT NOT NULL,`keyword` TEXT NOT NULL,`main_position` INTEGER NOT NULL,`item_position` INTEGER NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_HomeEntity_uid ON `HomeEntity` (uid);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            19 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            20 -> {
                try {
                    // SQLite adds a NOT NULL column only when a non-null default is given, and
                    // every existing row receives that default. The try catches the error raised
                    // when the column already exists or GraphicEntity is absent, so the step logs
                    // and completes instead of failing.
                    database.execSQL("ALTER TABLE GraphicEntity  ADD COLUMN video TEXT NOT NULL DEFAULT ''")
                } catch (e: Exception) {
                    // Because the failure is only logged, the upgrade continues whether or not the
                    // column was added.
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            // Ids 21 and 22 run the same SavedVideoEntry statements; if both run on one database,
            // the second leaves the table as it is and its index error is caught.
            21 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            22 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            // RecentImageEntity adds a type column beside image and time; being guarded by IF NOT
            // EXISTS and having no index, this step needs no try block.
            23 -> database.execSQL("CREATE TABLE IF NOT EXISTS `RecentImageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`image` TEXT NOT NULL,`type` TEXT NOT NULL,`time` INTEGER NOT NULL)")
            24 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            25 -> {
                // Writes a log line through ViewUtils before the tables are created; it has no
                // effect on the schema.
                ViewUtils.log("23 to 25", "ALEXMORGANNNNNN")
                // The three search tables share one column layout, with text, result, search_count
                // and date all NOT NULL. None of these statements is wrapped in a try block, so
                // any SQL error here ends the migration.
                database.execSQL("CREATE TABLE IF NOT EXISTS `GraphicsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `GifSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `BackgroundsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
            }
            // Same three tables as id 25 without the log call; a database that already has them is
            // left unchanged.
            26 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `GraphicsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `GifSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `BackgroundsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
            }
            // Last explicit id; its statements match the other SavedVideoEntry branches.
            27 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `SavedVideoEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`path` TEXT NOT NULL,`width` INTEGER,`height` INTEGER,`ratio` TEXT NOT NULL,`duration` TEXT NOT NULL,`type` TEXT NOT NULL,`model` TEXT NOT NULL)")
                try {
                    database.execSQL("CREATE UNIQUE INDEX index_SavedVideoEntry_id ON `SavedVideoEntry` (id);")
                } catch (e: Exception) {
                    CommonHelpers.logDebug("migrate: ", e.message, "TAG")
                }
            }
            else -> {
                // Handles every migrationId not listed above, including negative values and
                // anything above 27, so an unexpected id still creates the search tables rather
                // than doing nothing. It logs first, then runs the same three statements as ids 25
                // and 26.
                ViewUtils.log("26 to 27","ALEXMORGANNNNNN")
                // Each CREATE here is guarded by IF NOT EXISTS, so falling into this branch on a
                // database that already has the search tables leaves them as they are.
                database.execSQL("CREATE TABLE IF NOT EXISTS `GraphicsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `GifSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `BackgroundsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
            }
        }
    }
}
