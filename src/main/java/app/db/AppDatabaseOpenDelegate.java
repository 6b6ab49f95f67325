/*
 * Describes a schema of ten tables at version 27 to Room's RoomOpenHelper, and checks an opened
 * database file against that schema. RoomOpenHelper drives the flow. On a new file it calls
 * createAllTables. On a version change it runs migrations between onPreMigrate and onPostMigrate.
 * On a destructive reset it calls dropAllTables. It uses the ValidationResult from
 * onValidateSchema to decide whether the tables on disk can be used. The SQL in createAllTables
 * and the TableInfo objects built in onValidateSchema describe the same tables, so any change to
 * one must be made to the other, or a database built from the SQL will not match the expected
 * layout.
 */
package app.db;

import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;

import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl;


import app.data.MigrationHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Every hook is final and the class keeps no mutable state, so one instance can serve each open of
 * the same database; the schema it reports is fixed in code rather than read from the entity
 * classes.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Held only so that onOpen can hand each opened connection to it; no other method here reads
     * it.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(
            final AppDatabase_Impl database) {
        // The number passed up is the schema version that RoomOpenHelper compares with the version
        // stored in the file; raising it without a matching migration path sends an existing
        // database to migration or destructive handling instead of a plain open.
        super(
                /* version = */ 27); // identityHash = "cdf720030359b6b2520baccf79de6184",
                // legacyIdentityHash = "dca109fe7bb3f26262813fab5b573482": both go to RoomOpenHelper in AppDatabase_Impl
        this.database = database;
    }

    /**
     * Builds every table on an empty connection; each statement uses IF NOT EXISTS, so re-running
     * it over tables that already exist leaves them and their rows untouched rather than failing.
     */
    @Override
    public final void createAllTables(final SupportSQLiteDatabase connection) {
        // Column names, types and NOT NULL flags here must match the SavedVideoEntity column map
        // in onValidateSchema exactly, or validation reports a mismatch for this table.
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `SavedVideoEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `ratio` TEXT NOT NULL, `duration` TEXT NOT NULL, `type` TEXT NOT NULL, `model` TEXT NOT NULL)");
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `RewardEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `image` TEXT NOT NULL, `numberOfAds` INTEGER NOT NULL)");
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `DownloadedGraphicEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `pathlist` TEXT NOT NULL, `delay` INTEGER NOT NULL)");
        // Unlike the three later search tables, `date` here has no NOT NULL, so rows may store
        // null; the validation map marks this column as nullable to match.
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `SearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER)");
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `RecentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `RecentImageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT NOT NULL, `type` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        // `date` and `category_thumb` are the only nullable columns in this table; every other
        // column is NOT NULL, so inserts that leave them out fail.
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pid` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `subcategory_name` TEXT NOT NULL, `date` INTEGER, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `thumb_image` TEXT NOT NULL, `category_thumb` TEXT, `is_premium` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `zip` TEXT NOT NULL, `size` TEXT NOT NULL, `keyword` TEXT NOT NULL, `main_position` INTEGER NOT NULL, `item_position` INTEGER NOT NULL)");
        // The unique index makes a second row with the same `uid` fail to insert under a plain
        // INSERT; onValidateSchema expects this exact index name, uniqueness and ascending order.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_HomeEntity_uid` ON `HomeEntity` (`uid`)");
        // This table and the two after it share the same five columns, and all three declare
        // `date` NOT NULL.
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `GraphicsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `GifSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `BackgroundsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        // Room's bookkeeping table, created alongside the app tables so the identity hash can be
        // stored in the same pass.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key 42 keeps the table at one row; running it
        // again overwrites the stored hash instead of adding a second row, and the hash written
        // here must equal the identityHash passed to RoomOpenHelper.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdf720030359b6b2520baccf79de6184')");
    }

    /**
     * Removes the ten app tables so that createAllTables can rebuild them; all their rows are
     * lost.
     */
    @Override
    public final void dropAllTables(final SupportSQLiteDatabase connection) {
        // IF EXISTS lets this run on a partly built database without failing on a table that was
        // never created.
        connection.execSQL("DROP TABLE IF EXISTS `SavedVideoEntity`");
        connection.execSQL("DROP TABLE IF EXISTS `RewardEntity`");
        connection.execSQL("DROP TABLE IF EXISTS `DownloadedGraphicEntity`");
        connection.execSQL("DROP TABLE IF EXISTS `SearchEntity`");
        connection.execSQL("DROP TABLE IF EXISTS `RecentEntity`");
        connection.execSQL("DROP TABLE IF EXISTS `RecentImageEntity`");
        connection.execSQL("DROP TABLE IF EXISTS `HomeEntity`");
        connection.execSQL("DROP TABLE IF EXISTS `GraphicsSearchEntity`");
        connection.execSQL("DROP TABLE IF EXISTS `GifSearchEntity`");
        // room_master_table is not dropped here; its one row is overwritten when createAllTables
        // runs its INSERT OR REPLACE.
        connection.execSQL("DROP TABLE IF EXISTS `BackgroundsSearchEntity`");
    }

    /**
     * Intentionally empty: nothing extra runs after the tables are first created.
     */
    @Override
    public final void onCreate(final SupportSQLiteDatabase connection) {
    }

    /**
     * Called once the connection is open and ready, after any creation or migration has finished.
     */
    @Override
    public final void onOpen(final SupportSQLiteDatabase connection) {
        // Passes the live connection to the database object, which receives it here for every
        // open.
        database.onDatabaseOpened(connection);
    }

    /**
     * Intentionally empty: nothing runs before the migration steps.
     */
    @Override
    public final void onPreMigrate(final SupportSQLiteDatabase connection) {
    }

    /**
     * Runs after the migration steps for a version change, so the cleanup sees the migrated tables
     * rather than the old ones.
     */
    @Override
    public final void onPostMigrate(final SupportSQLiteDatabase connection) {
        // Handed the same connection the migrations used; the cleanup itself is done by
        // MigrationHelper.
        MigrationHelper.cleanUpAfterMigration(connection);
    }

    // Compares each expected table layout with the one found in the database.
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(
            final SupportSQLiteDatabase connection) {
        // Each table follows the same pattern: build the expected columns, foreign keys and
        // indices, read the actual layout with TableInfo.read, and compare with equals. The map
        // capacity matches the column count, eight here.
        final HashMap<String, TableInfo.Column> _columnsSavedVideoEntity = new HashMap<>(8);
        // In each Column, true means NOT NULL, and the 1 marks `id` as the first and only
        // primary-key column; 0 means the column is not part of the key. A null default means no
        // DEFAULT clause is expected.
        _columnsSavedVideoEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVideoEntity.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVideoEntity.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVideoEntity.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVideoEntity.put("ratio", new TableInfo.Column("ratio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVideoEntity.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVideoEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVideoEntity.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table here declares foreign keys, so each expected set is empty and an existing
        // foreign key on disk would cause a mismatch.
        final HashSet _foreignKeysSavedVideoEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesSavedVideoEntity = new HashSet<>(0);
        // The name given to TableInfo must match the table name in createAllTables, because
        // TableInfo.read below looks the table up by that same string.
        final TableInfo _infoSavedVideoEntity = new TableInfo("SavedVideoEntity", _columnsSavedVideoEntity, _foreignKeysSavedVideoEntity, _indicesSavedVideoEntity);
        // Reads the columns, foreign keys and indices that SQLite reports for the named table. A
        // table that does not exist reads back with no columns, so it fails the comparison.
        final TableInfo _existingSavedVideoEntity = TableInfo.read(connection, "SavedVideoEntity");
        // The check stops at the first table that differs. For example, if SavedVideoEntity
        // matches but RewardEntity is missing `numberOfAds`, the method returns here for
        // RewardEntity and never inspects the later tables.
        if (!_infoSavedVideoEntity.equals(_existingSavedVideoEntity)) {
            // The message names the table and the entity class and prints both layouts, so a
            // failed open shows exactly which column, index or flag differs.
            return new RoomOpenHelper.ValidationResult(false, "SavedVideoEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.SavedVideoEntity).\n"
                    + " Expected:\n" + _infoSavedVideoEntity + "\n"
                    + " Found:\n" + _existingSavedVideoEntity);
        }
        // Four columns; `uid` carries no index in this table, unlike HomeEntity, so duplicate
        // `uid` values are allowed here.
        final HashMap<String, TableInfo.Column> _columnsRewardEntity = new HashMap<>(4);
        _columnsRewardEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardEntity.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardEntity.put("numberOfAds", new TableInfo.Column("numberOfAds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysRewardEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesRewardEntity = new HashSet<>(0);
        final TableInfo _infoRewardEntity = new TableInfo("RewardEntity", _columnsRewardEntity, _foreignKeysRewardEntity, _indicesRewardEntity);
        final TableInfo _existingRewardEntity = TableInfo.read(connection, "RewardEntity");
        if (!_infoRewardEntity.equals(_existingRewardEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "RewardEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.RewardEntity).\n"
                    + " Expected:\n" + _infoRewardEntity + "\n"
                    + " Found:\n" + _existingRewardEntity);
        }
        // `pathlist` is a single TEXT column, so any list it holds is stored as one encoded string
        // rather than as separate rows.
        final HashMap<String, TableInfo.Column> _columnsDownloadedGraphicEntity = new HashMap<>(5);
        _columnsDownloadedGraphicEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedGraphicEntity.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedGraphicEntity.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedGraphicEntity.put("pathlist", new TableInfo.Column("pathlist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedGraphicEntity.put("delay", new TableInfo.Column("delay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysDownloadedGraphicEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedGraphicEntity = new HashSet<>(0);
        final TableInfo _infoDownloadedGraphicEntity = new TableInfo("DownloadedGraphicEntity", _columnsDownloadedGraphicEntity, _foreignKeysDownloadedGraphicEntity, _indicesDownloadedGraphicEntity);
        final TableInfo _existingDownloadedGraphicEntity = TableInfo.read(connection, "DownloadedGraphicEntity");
        if (!_infoDownloadedGraphicEntity.equals(_existingDownloadedGraphicEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "DownloadedGraphicEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.DownloadedGraphicEntity).\n"
                    + " Expected:\n" + _infoDownloadedGraphicEntity + "\n"
                    + " Found:\n" + _existingDownloadedGraphicEntity);
        }
        // Same shape as the three later search tables, except that `date` is nullable.
        final HashMap<String, TableInfo.Column> _columnsSearchEntity = new HashMap<>(5);
        _columnsSearchEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchEntity.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchEntity.put("result", new TableInfo.Column("result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchEntity.put("search_count", new TableInfo.Column("search_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The false here matches the missing NOT NULL on `date` in createAllTables. If a file held
        // this column as `date INTEGER NOT NULL`, the read column would have notNull true, equals
        // would return false, and the open would be rejected with this table named.
        _columnsSearchEntity.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysSearchEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesSearchEntity = new HashSet<>(0);
        final TableInfo _infoSearchEntity = new TableInfo("SearchEntity", _columnsSearchEntity, _foreignKeysSearchEntity, _indicesSearchEntity);
        final TableInfo _existingSearchEntity = TableInfo.read(connection, "SearchEntity");
        if (!_infoSearchEntity.equals(_existingSearchEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "SearchEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.SearchEntity).\n"
                    + " Expected:\n" + _infoSearchEntity + "\n"
                    + " Found:\n" + _existingSearchEntity);
        }
        // Three columns, no indices; nothing limits how many rows can share the same `image`.
        final HashMap<String, TableInfo.Column> _columnsRecentEntity = new HashMap<>(3);
        _columnsRecentEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysRecentEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesRecentEntity = new HashSet<>(0);
        final TableInfo _infoRecentEntity = new TableInfo("RecentEntity", _columnsRecentEntity, _foreignKeysRecentEntity, _indicesRecentEntity);
        final TableInfo _existingRecentEntity = TableInfo.read(connection, "RecentEntity");
        if (!_infoRecentEntity.equals(_existingRecentEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "RecentEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.RecentEntity).\n"
                    + " Expected:\n" + _infoRecentEntity + "\n"
                    + " Found:\n" + _existingRecentEntity);
        }
        // Same as RecentEntity plus a `type` column; both tables are checked separately, so a
        // change to one does not affect the other's validation.
        final HashMap<String, TableInfo.Column> _columnsRecentImageEntity = new HashMap<>(4);
        _columnsRecentImageEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentImageEntity.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentImageEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentImageEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysRecentImageEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesRecentImageEntity = new HashSet<>(0);
        final TableInfo _infoRecentImageEntity = new TableInfo("RecentImageEntity", _columnsRecentImageEntity, _foreignKeysRecentImageEntity, _indicesRecentImageEntity);
        final TableInfo _existingRecentImageEntity = TableInfo.read(connection, "RecentImageEntity");
        if (!_infoRecentImageEntity.equals(_existingRecentImageEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "RecentImageEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.RecentImageEntity).\n"
                    + " Expected:\n" + _infoRecentImageEntity + "\n"
                    + " Found:\n" + _existingRecentImageEntity);
        }
        // Eighteen columns, the widest table here; the map order does not matter, because columns
        // are matched by name.
        final HashMap<String, TableInfo.Column> _columnsHomeEntity = new HashMap<>(18);
        _columnsHomeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("subcategory_name", new TableInfo.Column("subcategory_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable like `category_thumb` below; these two false flags must stay in step with the
        // missing NOT NULL on those columns in createAllTables.
        _columnsHomeEntity.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("thumb_image", new TableInfo.Column("thumb_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("category_thumb", new TableInfo.Column("category_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("coins", new TableInfo.Column("coins", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("zip", new TableInfo.Column("zip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("size", new TableInfo.Column("size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("main_position", new TableInfo.Column("main_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeEntity.put("item_position", new TableInfo.Column("item_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysHomeEntity = new HashSet<>(0);
        // HomeEntity is the only table with an expected index, so its set is the only one created
        // with room for an entry.
        final HashSet<TableInfo.Index> _indicesHomeEntity = new HashSet<>(1);
        // Expected to match the CREATE UNIQUE INDEX in createAllTables: same name, unique true,
        // the single column `uid`, ascending. Dropping the index or making it non-unique on disk
        // fails this comparison.
        _indicesHomeEntity.add(new TableInfo.Index("index_HomeEntity_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoHomeEntity = new TableInfo("HomeEntity", _columnsHomeEntity, _foreignKeysHomeEntity, _indicesHomeEntity);
        // The read layout includes the table's indices as well as its columns, so equals also
        // checks that the index listed above is present.
        final TableInfo _existingHomeEntity = TableInfo.read(connection, "HomeEntity");
        if (!_infoHomeEntity.equals(_existingHomeEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "HomeEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.HomeEntity).\n"
                    + " Expected:\n" + _infoHomeEntity + "\n"
                    + " Found:\n" + _existingHomeEntity);
        }
        // `date` is NOT NULL here, unlike in SearchEntity, so an older table with a nullable
        // `date` would fail this check.
        final HashMap<String, TableInfo.Column> _columnsGraphicsSearchEntity = new HashMap<>(5);
        _columnsGraphicsSearchEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraphicsSearchEntity.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraphicsSearchEntity.put("result", new TableInfo.Column("result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraphicsSearchEntity.put("search_count", new TableInfo.Column("search_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGraphicsSearchEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysGraphicsSearchEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesGraphicsSearchEntity = new HashSet<>(0);
        final TableInfo _infoGraphicsSearchEntity = new TableInfo("GraphicsSearchEntity", _columnsGraphicsSearchEntity, _foreignKeysGraphicsSearchEntity, _indicesGraphicsSearchEntity);
        final TableInfo _existingGraphicsSearchEntity = TableInfo.read(connection, "GraphicsSearchEntity");
        if (!_infoGraphicsSearchEntity.equals(_existingGraphicsSearchEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "GraphicsSearchEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.GraphicsSearchEntity).\n"
                    + " Expected:\n" + _infoGraphicsSearchEntity + "\n"
                    + " Found:\n" + _existingGraphicsSearchEntity);
        }
        // Identical column set to GraphicsSearchEntity, yet held in its own table and validated on
        // its own.
        final HashMap<String, TableInfo.Column> _columnsGifSearchEntity = new HashMap<>(5);
        _columnsGifSearchEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGifSearchEntity.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGifSearchEntity.put("result", new TableInfo.Column("result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGifSearchEntity.put("search_count", new TableInfo.Column("search_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGifSearchEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysGifSearchEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesGifSearchEntity = new HashSet<>(0);
        final TableInfo _infoGifSearchEntity = new TableInfo("GifSearchEntity", _columnsGifSearchEntity, _foreignKeysGifSearchEntity, _indicesGifSearchEntity);
        final TableInfo _existingGifSearchEntity = TableInfo.read(connection, "GifSearchEntity");
        if (!_infoGifSearchEntity.equals(_existingGifSearchEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "GifSearchEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.GifSearchEntity).\n"
                    + " Expected:\n" + _infoGifSearchEntity + "\n"
                    + " Found:\n" + _existingGifSearchEntity);
        }
        // The last of the three search tables with a NOT NULL `date`; its columns mirror the
        // CREATE statement for BackgroundsSearchEntity.
        final HashMap<String, TableInfo.Column> _columnsBackgroundsSearchEntity = new HashMap<>(5);
        _columnsBackgroundsSearchEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgroundsSearchEntity.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgroundsSearchEntity.put("result", new TableInfo.Column("result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgroundsSearchEntity.put("search_count", new TableInfo.Column("search_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgroundsSearchEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysBackgroundsSearchEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesBackgroundsSearchEntity = new HashSet<>(0);
        final TableInfo _infoBackgroundsSearchEntity = new TableInfo("BackgroundsSearchEntity", _columnsBackgroundsSearchEntity, _foreignKeysBackgroundsSearchEntity, _indicesBackgroundsSearchEntity);
        final TableInfo _existingBackgroundsSearchEntity = TableInfo.read(connection, "BackgroundsSearchEntity");
        if (!_infoBackgroundsSearchEntity.equals(_existingBackgroundsSearchEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "BackgroundsSearchEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.BackgroundsSearchEntity).\n"
                    + " Expected:\n" + _infoBackgroundsSearchEntity + "\n"
                    + " Found:\n" + _existingBackgroundsSearchEntity);
        }
        // Reached only when all ten tables match their expected layouts; a null message goes with
        // a valid result.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
