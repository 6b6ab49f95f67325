/*
 * Declares the Room database for ten entity classes at schema version 27, and collects the SQL
 * migrations that upgrade older on-device databases. Room generates the subclass that implements
 * the abstract DAO getters. The concrete getters below only forward to those, so several names
 * return the same DAO. The companion object holds a nullable instance field, which nothing shown
 * assigns, and private Migration objects that run fixed CREATE TABLE or ALTER TABLE statements
 * when Room steps from a start version to an end version. Public getters expose those migrations
 * to the code that builds the database, and Room chains registered migrations by their version
 * numbers, not by the order they are passed.
 */
package com.brirevio.design.digital.businessadsmaker.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.AppDao
import app.data.BackgroundDao
import app.data.BottomSheetBinding
import app.data.CacheDao
import app.data.IncludedLayouts
import app.data.PurchaseSyncCallback
import app.data.StickerDownloader
import app.data.CacheEntry
import app.data.ClipRequest
import app.data.DraftModel2
import app.data.entity.HomeEntity
import app.data.entity.RecentEntity
import app.data.entity.RewardEntity
import app.entities.RecentImageEntity
import entity.BackgroundUsageEntity
import entity.CategoryUsageEntity
import entity.GraphicUsageEntity

/**
 * With exportSchema false, Room writes no schema JSON, so nothing checks these hand-written
 * migrations against the entities. If the version is raised past 27 without a registered migration
 * to the new number, Room throws when the database opens, unless destructive fallback is set where
 * the database is built.
 */
@Database(
    entities = [DraftModel2::class, RewardEntity::class, ClipRequest::class, CacheEntry::class, RecentEntity::class,
        RecentImageEntity::class, HomeEntity::class, GraphicUsageEntity::class, CategoryUsageEntity::class,
        BackgroundUsageEntity::class],
    version = 27,
    exportSchema = false
)
/**
 * Room requires the class to be abstract and to extend RoomDatabase, because its annotation
 * processor generates the concrete subclass that creates each DAO.
 */
abstract class AppDatabase() : RoomDatabase() {
    /**
     * Each abstract getter is implemented by Room's generated code, and callers get DAOs through
     * the database rather than constructing them.
     */
    abstract fun stickerDownloader(): StickerDownloader

    abstract fun appDao(): AppDao

    abstract fun cacheDao(): CacheDao

    abstract fun backgroundDao(): BackgroundDao

    abstract fun includedLayouts(): IncludedLayouts

    abstract fun bottomSheetBinding(): BottomSheetBinding

    abstract fun purchaseSyncCallback(): PurchaseSyncCallback

    // The same DAOs under the names other callers use.
    fun draftDao(): StickerDownloader = stickerDownloader()

    /**
     * searchDao forwards to cacheDao, so both names reach the same CacheDao.
     */
    fun searchDao(): CacheDao = cacheDao()

    /**
     * clipDao, clipRequestDao, stickerGifDao, stickerDao and templateDao all forward to
     * includedLayouts, so a change to IncludedLayouts affects every one of those five callers.
     */
    fun clipDao(): IncludedLayouts = includedLayouts()

    fun clipRequestDao(): IncludedLayouts = includedLayouts()

    fun stickerGifDao(): IncludedLayouts = includedLayouts()

    fun stickerDao(): IncludedLayouts = includedLayouts()

    fun templateDao(): IncludedLayouts = includedLayouts()

    /**
     * graphicDao and graphicsDao both forward to bottomSheetBinding and return the same DAO type.
     */
    fun graphicDao(): BottomSheetBinding = bottomSheetBinding()

    fun graphicsDao(): BottomSheetBinding = bottomSheetBinding()

    /**
     * categoryDao and gifDao both forward to purchaseSyncCallback, so both names share one DAO.
     */
    fun categoryDao(): PurchaseSyncCallback = purchaseSyncCallback()

    /**
     * backgroundsDao forwards to backgroundDao; the two names differ only by the trailing s.
     */
    fun backgroundsDao(): BackgroundDao = backgroundDao()

    /** The GIF search history (CategoryUsageEntity rows). */
    fun gifDao(): PurchaseSyncCallback = purchaseSyncCallback()

    /**
     * The companion builds each migration once, when it is first used. Every migration is private,
     * so outside code can reach one only through a getter below.
     */
    companion object {
        // Shared database instance
        var instance: AppDatabase? = null

        // This runs from version 16 to 17, whatever the name says. It creates DayEntity and then
        // adds one column each to two more tables. MIGRATION_15_16 and its two variants cover the
        // same 16 to 17 step, and Room keeps only one migration per start and end pair.
        private val MIGRATION_1_3: Migration = object : Migration(16, 17) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS turns this into a no-op when DayEntity already exists. The
                // composite key allows one row per combination of the ISO_3166_1_opt, year, month
                // and day columns.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `DayEntity` (`ISO_3166_1_opt` TEXT, " +
                            "`country_name_all` TEXT, `year_number_opt` INTEGER, " +
                            "`month_number_opt` INTEGER, `day_number_opt` INTEGER, " +
                            "`day_name_opt` TEXT, `day_name_short_opt` TEXT, " +
                            "`holiday_name_opt` TEXT, `is_official_holiday_opt` INTEGER, " +
                            "PRIMARY KEY(`ISO_3166_1_opt`, " +
                            "`year_number_opt`, `month_number_opt`, `day_number_opt`))"
                )
                // With no DEFAULT and no NOT NULL, every existing row gets NULL in the new column.
                // The statement fails if the table is missing or already has the column.
                database.execSQL("ALTER TABLE `TABLE_NAME_DELETED` ADD COLUMN `PROP_ENT_TEACHING_ID` INTEGER")
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null DEFAULT is given,
                // so existing rows receive 77.
                database.execSQL("ALTER TABLE `TABLE_NAME_CHANGED` ADD COLUMN `ALMOST_NOT_NULL_INT` INTEGER DEFAULT 77 NOT NULL")
            }
        }

        // This is one step from 13 to 16 that adds demo_height to HomeEntity, filling existing
        // rows with 1. Because it jumps three versions, a database at 13 never runs the 14 or 15
        // steps.
        private val MIGRATION_12_15 = object : Migration(13, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `demo_height` REAL DEFAULT 1 NOT NULL")
            }
        }

        // This has the same range and statement as MIGRATION_12_15. SQLite rejects a second ADD
        // COLUMN for a name the table already has, so only one of the two can succeed on a
        // database.
        private val MIGRATION_12_15HomeEntity = object : Migration(13, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `demo_height` REAL DEFAULT 1 NOT NULL")


            }
        }

        // This covers the same 13 to 16 range as the two above but alters SavedVideoEntry, and it
        // fills existing rows with 0 rather than 1.
        private val MIGRATION_12_15SavedVideoEntry = object : Migration(13, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `demo_height` REAL DEFAULT 0 NOT NULL")
            }
        }

        // This goes from 14 to 16 and adds demo_height to both tables in one migration. If the
        // first ALTER fails, the second never runs. The open helper runs upgrades inside a
        // transaction, so that failure rolls back the whole migration.
        private val MIGRATION_13_15 = object : Migration(14, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `demo_height` REAL DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `demo_height` REAL DEFAULT 0 NOT NULL")
            }
        }

        // This is the 14 to 16 step for HomeEntity alone, with the same statement as the first
        // line of MIGRATION_13_15.
        private val MIGRATION_13_15HomeEntity = object : Migration(14, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `demo_height` REAL DEFAULT 1 NOT NULL")


            }
        }

        // This is the 14 to 16 step for SavedVideoEntry alone, with default 0.
        private val MIGRATION_13_15SavedVideoEntry = object : Migration(14, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `demo_height` REAL DEFAULT 0 NOT NULL")
            }
        }

        // This single step from 15 to 16 adds demo_height to HomeEntity only, with default 1.
        private val MIGRATION_14_15HomeEntity = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `demo_height` REAL DEFAULT 1 NOT NULL")


            }
        }

        // This single step from 15 to 16 adds demo_height to SavedVideoEntry only, with default 0.
        private val MIGRATION_14_15SavedVideoEntry = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `demo_height` REAL DEFAULT 0 NOT NULL")
            }
        }

        // This 15 to 16 step alters both tables, covering what the two split variants above do
        // separately.
        private val MIGRATION_14_15 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `demo_height` REAL DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `demo_height` REAL DEFAULT 0 NOT NULL")

            }
        }

        // This 16 to 17 step adds an INTEGER flag column to HomeEntity, and existing rows read 0.
        private val MIGRATION_15_16HomeEntity = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `isPagerPlayingVideo` INTEGER DEFAULT 0 NOT NULL")

            }
        }

        // This 16 to 17 step adds the same flag column to SavedVideoEntry.
        private val MIGRATION_15_16SavedVideoEntry = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `isPagerPlayingVideo` INTEGER DEFAULT 0 NOT NULL")


            }
        }


        // This 16 to 17 step adds isPagerPlayingVideo to both tables in one transaction.
        private val MIGRATION_15_16 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `isPagerPlayingVideo` INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `isPagerPlayingVideo` INTEGER DEFAULT 0 NOT NULL")

            }
        }

        // This 17 to 18 step adds defResIdNew to HomeEntity, with 0 in existing rows.
        private val MIGRATION_16_17HomeEntity = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `defResIdNew` INTEGER DEFAULT 0 NOT NULL")

            }
        }

        // This 17 to 18 step adds defResIdNew to SavedVideoEntry.
        private val MIGRATION_16_17SavedVideoEntry = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `defResIdNew` INTEGER DEFAULT 0 NOT NULL")


            }
        }


        // This 18 to 19 step adds two INTEGER columns to HomeEntity. Both default to 0, so
        // existing rows start with both set to 0.
        private val MIGRATION_17_18HomeEntity = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `scaleTypeDef` INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `scaleTypeCustom` INTEGER DEFAULT 0 NOT NULL")

            }
        }

        // This 18 to 19 step adds the same two columns to SavedVideoEntry.
        private val MIGRATION_17_18SavedVideoEntry = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `scaleTypeDef` INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `scaleTypeCustom` INTEGER DEFAULT 0 NOT NULL")


            }
        }


        // This 19 to 20 step adds one INTEGER column to HomeEntity, defaulting to 0.
        private val MIGRATION_18_19HomeEntity = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `textOnlyEntity_driver` INTEGER DEFAULT 0 NOT NULL")


            }
        }

        // This 19 to 20 step adds the same column to SavedVideoEntry.
        private val MIGRATION_18_19SavedVideoEntry = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `textOnlyEntity_driver` INTEGER DEFAULT 0 NOT NULL")


            }
        }

        // This 20 to 21 step adds a REAL column with default 0.0. The NOT NULL constraint needs
        // that default for rows that already exist.
        private val MIGRATION_19_20HomeEntity = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `HomeEntity`  ADD COLUMN `isColoMapFetched` REAL  DEFAULT 0.0 NOT NULL")


            }
        }

        // This 20 to 21 step adds the same REAL column to SavedVideoEntry.
        private val MIGRATION_19_20SavedVideoEntry = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `isColoMapFetched` REAL  DEFAULT 0.0 NOT NULL")


            }
        }


        // This 21 to 22 step adds a nullable TEXT column. DEFAULT NULL leaves existing rows with
        // NULL, as no default would.
        private val MIGRATION_20_21SavedVideoEntry = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `colorExtractedResponse_bgcolorGraphics` TEXT  DEFAULT NULL")


            }
        }


        // This 22 to 23 step adds a REAL column to SavedVideoEntry, defaulting to 0.0.
        private val MIGRATION_21_22SavedVideoEntry = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `bitmapThemeIdTextonly_mybusiness` REAL  DEFAULT 0.0 NOT NULL")


            }
        }

        // This runs from 22 to 23, whatever the name says, and adds isLoadedMine to
        // SavedVideoEntry. It covers the same range as MIGRATION_21_22SavedVideoEntry.
        private val MIGRATION_22_13 = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `isLoadedMine` INTEGER  DEFAULT 0 NOT NULL")


            }
        }

        // This runs from 23 to 25, so a database at 23 never passes through 24 on this path.
        private val MIGRATION_22_23SavedVideoEntry = object : Migration(23, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `bitmapThemeIdTextonly_graphicImage` REAL  DEFAULT 0.0 NOT NULL")


            }
        }


        // This covers the same 23 to 25 range as the migration above and alters SavedVideoEntry,
        // whatever the name says.
        private val MIGRATION_23_24GraphicsSearchEntry = object : Migration(23, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `bitmapThemeIdTextonly_backIcon` REAL  DEFAULT 0.0 NOT NULL")


            }
        }


        // This 25 to 26 step adds a nullable TEXT column to SavedVideoEntry.
        private val MIGRATION_25_26SavedVideoEntry = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `SavedVideoEntry`  ADD COLUMN `alignmentModel` TEXT DEFAULT NULL")


            }
        }

        // This 25 to 26 step alters GraphicsSearchEntry, giving existing rows 1 in isBackIcon.
        private val MIGRATION_25_26GraphicsSearchEntry = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `GraphicsSearchEntry`  ADD COLUMN `isBackIcon` INTEGER DEFAULT 1 NOT NULL")


            }
        }

        // This 26 to 27 step is the only migration here that ends at the current version 27.
        private val MIGRATION_26_27GraphicsSearchEntry = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE `GraphicsSearchEntry`  ADD COLUMN `alignmentModel` TEXT DEFAULT NULL")


            }
        }


        // Each getter returns the same object on every call, because the migrations are vals built
        // once in the companion.
        fun getMigration12To15(): Migration {
            return MIGRATION_12_15
        }

        fun getMigration12To15HomeEntity(): Migration {
            return MIGRATION_12_15HomeEntity
        }

        fun getMigration12To15SavedVideoEntry(): Migration {
            return MIGRATION_12_15SavedVideoEntry
        }

        fun getMigration13To15(): Migration {
            return MIGRATION_13_15
        }

        fun getMigration13To15HomeEntity(): Migration {
            return MIGRATION_13_15HomeEntity
        }

        fun getMigration13To15SavedVideoEntry(): Migration {
            return MIGRATION_13_15SavedVideoEntry
        }


        fun getMigration14To15(): Migration {
            return MIGRATION_14_15

        }

        fun getMigration14To15HomeEntity(): Migration {
            return MIGRATION_14_15HomeEntity
        }

        fun getMigration14To15SavedVideoEntry(): Migration {
            return MIGRATION_14_15SavedVideoEntry
        }


        fun getMigration15To16(): Migration {
            return MIGRATION_15_16
        }

        fun getMigration15To16HomeEntity(): Migration {
            return MIGRATION_15_16HomeEntity
        }

        fun getMigration15To16SavedVideoEntry(): Migration {
            return MIGRATION_15_16SavedVideoEntry
        }

        fun getMigration16To17HomeEntity(): Migration {
            return MIGRATION_16_17HomeEntity
        }

        fun getMigration16To17SavedVideoEntry(): Migration {
            return MIGRATION_16_17SavedVideoEntry
        }


        fun getMigration17To18HomeEntity(): Migration {
            return MIGRATION_17_18HomeEntity
        }

        fun getMigration17To18SavedVideoEntry(): Migration {
            return MIGRATION_17_18SavedVideoEntry
        }

        fun getMigration18To19HomeEntity(): Migration {
            return MIGRATION_18_19HomeEntity
        }

        fun getMigration18To19SavedVideoEntry(): Migration {
            return MIGRATION_18_19SavedVideoEntry
        }

        fun getMigration19To20HomeEntity(): Migration {
            return MIGRATION_19_20HomeEntity
        }

        fun getMigration19To20SavedVideoEntry(): Migration {
            return MIGRATION_19_20SavedVideoEntry
        }


        // This returns the 16 to 17 migration that creates DayEntity.
        fun getMigration1To3(): Migration {
            return MIGRATION_1_3
        }


        fun getMigration20To21SavedVideoEntry(): Migration {
            return MIGRATION_20_21SavedVideoEntry
        }


        fun getMigration21To22SavedVideoEntry(): Migration {
            return MIGRATION_21_22SavedVideoEntry
        }


        // This returns the 22 to 23 migration that adds isLoadedMine.
        fun getMigration22To13(): Migration {
            return MIGRATION_22_13
        }

        fun getMigration22To23SavedVideoEntry(): Migration {
            return MIGRATION_22_23SavedVideoEntry
        }


        // This returns the 23 to 25 migration that alters SavedVideoEntry.
        fun getMigration23To24GraphicsSearchEntry(): Migration {
            return MIGRATION_23_24GraphicsSearchEntry
        }


        // This returns the final step, from 26 to 27, which adds alignmentModel to
        // GraphicsSearchEntry.
        fun getMigration26To27GraphicsSearchEntry(): Migration {
            return MIGRATION_26_27GraphicsSearchEntry
        }


    }


}
