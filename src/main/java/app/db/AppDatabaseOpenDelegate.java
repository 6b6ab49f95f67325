package app.db;

import scroll.DatabaseOpenDelegate;

import validation.SchemaValidationResult;

import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl;

import schema.ColumnSchema;
import schema.IndexSchema;
import schema.TableSchema;

import app.data.MigrationHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import config.AppConfig;
import support.SupportDatabaseConnection;

/**
 * Open-time callbacks for the app database: builds the schema on first creation, drops it for
 * destructive rebuilds, and verifies on open that every table matches the layout this class
 * expects.
 */
public final class AppDatabaseOpenDelegate extends DatabaseOpenDelegate {
    /**
     * Kept so onOpen can hand the open connection back to the database object.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(
            final AppDatabase_Impl database) {
        // Version 27 and both hashes describe exactly the tables built in createAllTables and
        // checked in onValidateSchema; changing a column without updating these values lets an old
        // file pass or a new one fail.
        super(
                /* version = */ 27, /* identityHash = */ "cdf720030359b6b2520baccf79de6184",
                /* legacyIdentityHash = */ "dca109fe7bb3f26262813fab5b573482");
        this.database = database;
    }

    @Override
    public final void createAllTables(final SupportDatabaseConnection connection) {
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `SavedVideoEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `ratio` TEXT NOT NULL, `duration` TEXT NOT NULL, `type` TEXT NOT NULL, `model` TEXT NOT NULL)");
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `RewardEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `image` TEXT NOT NULL, `numberOfAds` INTEGER NOT NULL)");
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `DownloadedGraphicEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `pathlist` TEXT NOT NULL, `delay` INTEGER NOT NULL)");
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `SearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER)");
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `RecentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `RecentImageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT NOT NULL, `type` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `HomeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pid` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `subcategory_name` TEXT NOT NULL, `date` INTEGER, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `thumb_image` TEXT NOT NULL, `category_thumb` TEXT, `is_premium` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `zip` TEXT NOT NULL, `size` TEXT NOT NULL, `keyword` TEXT NOT NULL, `main_position` INTEGER NOT NULL, `item_position` INTEGER NOT NULL)");
        // The unique index on uid means inserting a second HomeEntity row with an existing uid
        // violates the constraint; how the conflict is resolved depends on the insert statement
        // used.
        SqlHelper.Navigation.execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_HomeEntity_uid` ON `HomeEntity` (`uid`)");
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `GraphicsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `GifSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        SqlHelper.Navigation.execSql(connection,
                "CREATE TABLE IF NOT EXISTS `BackgroundsSearchEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `result` INTEGER NOT NULL, `search_count` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        // The bookkeeping table is created here but never dropped in dropAllTables, so the stored
        // identity hash survives a drop-and-recreate pass and is simply overwritten by the INSERT
        // OR REPLACE below.
        SqlHelper.Navigation.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same identity hash passed to super at line 29; the open check compares the
        // stored hash with that one, so any schema change must update both strings together or the
        // database will fail validation on open.
        SqlHelper.Navigation.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdf720030359b6b2520baccf79de6184')");
    }

    @Override
    public final void dropAllTables(final SupportDatabaseConnection connection) {
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `SavedVideoEntity`");
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `RewardEntity`");
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `DownloadedGraphicEntity`");
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `SearchEntity`");
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `RecentEntity`");
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `RecentImageEntity`");
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `HomeEntity`");
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `GraphicsSearchEntity`");
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `GifSearchEntity`");
        SqlHelper.Navigation.execSql(connection, "DROP TABLE IF EXISTS `BackgroundsSearchEntity`");
    }

    @Override
    public final void onCreate(final SupportDatabaseConnection connection) {
    }

    @Override
    public final void onOpen(final SupportDatabaseConnection connection) {
        database.onDatabaseOpened(connection);
    }

    @Override
    public final void onPreMigrate(final SupportDatabaseConnection connection) {
    }

    @Override
    public final void onPostMigrate(final SupportDatabaseConnection connection) {
        MigrationHelper.cleanUpAfterMigration(connection);
    }

    // Compares each expected table layout with the one found in the database.
    @Override
    public final SchemaValidationResult onValidateSchema(
            final SupportDatabaseConnection connection) {
        // Each column entry carries a primary-key position (1 for id, 0 for the rest), the
        // declared type, no default, the not-null flag and a trailing 1; the flags must mirror the
        // CREATE TABLE text, e.g. `date` NOT NULL there means true here.
        final HashMap<String, ColumnSchema> _columnsSavedVideoEntity = new HashMap<>(8);
        _columnsSavedVideoEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsSavedVideoEntity.put("path", new ColumnSchema(0, "path", "TEXT", null, true, 1));
        _columnsSavedVideoEntity.put("width", new ColumnSchema(0, "width", "INTEGER", null, true, 1));
        _columnsSavedVideoEntity.put("height", new ColumnSchema(0, "height", "INTEGER", null, true, 1));
        _columnsSavedVideoEntity.put("ratio", new ColumnSchema(0, "ratio", "TEXT", null, true, 1));
        _columnsSavedVideoEntity.put("duration", new ColumnSchema(0, "duration", "TEXT", null, true, 1));
        _columnsSavedVideoEntity.put("type", new ColumnSchema(0, "type", "TEXT", null, true, 1));
        _columnsSavedVideoEntity.put("model", new ColumnSchema(0, "model", "TEXT", null, true, 1));
        // Raw HashSet with capacity 0: no table here declares foreign keys, so the expected set
        // stays empty and any foreign key found in the stored table fails the check.
        final HashSet _foreignKeysSavedVideoEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesSavedVideoEntity = new HashSet<>(0);
        final TableSchema _infoSavedVideoEntity = new TableSchema("SavedVideoEntity", _columnsSavedVideoEntity, _foreignKeysSavedVideoEntity, _indicesSavedVideoEntity);
        // Reads the table's current columns, keys and indices from the open connection; a missing
        // table produces a description that will not equal the expected one.
        final TableSchema _existingSavedVideoEntity = AppConfig.readTable(connection, "SavedVideoEntity");
        // TableSchema equality covers columns, foreign keys and indices together, so an extra
        // index or a changed nullability in the stored table is enough to fail; the first mismatch
        // returns at once and later tables are not checked.
        if (!_infoSavedVideoEntity.equals(_existingSavedVideoEntity)) {
            // The message names the table and entity class and prints both layouts so the
            // differing column or index can be read directly from the failure.
            return new SchemaValidationResult(false, "SavedVideoEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.SavedVideoEntity).\n"
                    + " Expected:\n" + _infoSavedVideoEntity + "\n"
                    + " Found:\n" + _existingSavedVideoEntity);
        }
        final HashMap<String, ColumnSchema> _columnsRewardEntity = new HashMap<>(4);
        _columnsRewardEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsRewardEntity.put("uid", new ColumnSchema(0, "uid", "INTEGER", null, true, 1));
        _columnsRewardEntity.put("image", new ColumnSchema(0, "image", "TEXT", null, true, 1));
        _columnsRewardEntity.put("numberOfAds", new ColumnSchema(0, "numberOfAds", "INTEGER", null, true, 1));
        final HashSet _foreignKeysRewardEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesRewardEntity = new HashSet<>(0);
        final TableSchema _infoRewardEntity = new TableSchema("RewardEntity", _columnsRewardEntity, _foreignKeysRewardEntity, _indicesRewardEntity);
        final TableSchema _existingRewardEntity = AppConfig.readTable(connection, "RewardEntity");
        if (!_infoRewardEntity.equals(_existingRewardEntity)) {
            return new SchemaValidationResult(false, "RewardEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.RewardEntity).\n"
                    + " Expected:\n" + _infoRewardEntity + "\n"
                    + " Found:\n" + _existingRewardEntity);
        }
        final HashMap<String, ColumnSchema> _columnsDownloadedGraphicEntity = new HashMap<>(5);
        _columnsDownloadedGraphicEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsDownloadedGraphicEntity.put("url", new ColumnSchema(0, "url", "TEXT", null, true, 1));
        _columnsDownloadedGraphicEntity.put("path", new ColumnSchema(0, "path", "TEXT", null, true, 1));
        _columnsDownloadedGraphicEntity.put("pathlist", new ColumnSchema(0, "pathlist", "TEXT", null, true, 1));
        _columnsDownloadedGraphicEntity.put("delay", new ColumnSchema(0, "delay", "INTEGER", null, true, 1));
        final HashSet _foreignKeysDownloadedGraphicEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesDownloadedGraphicEntity = new HashSet<>(0);
        final TableSchema _infoDownloadedGraphicEntity = new TableSchema("DownloadedGraphicEntity", _columnsDownloadedGraphicEntity, _foreignKeysDownloadedGraphicEntity, _indicesDownloadedGraphicEntity);
        final TableSchema _existingDownloadedGraphicEntity = AppConfig.readTable(connection, "DownloadedGraphicEntity");
        if (!_infoDownloadedGraphicEntity.equals(_existingDownloadedGraphicEntity)) {
            return new SchemaValidationResult(false, "DownloadedGraphicEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.DownloadedGraphicEntity).\n"
                    + " Expected:\n" + _infoDownloadedGraphicEntity + "\n"
                    + " Found:\n" + _existingDownloadedGraphicEntity);
        }
        final HashMap<String, ColumnSchema> _columnsSearchEntity = new HashMap<>(5);
        _columnsSearchEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsSearchEntity.put("text", new ColumnSchema(0, "text", "TEXT", null, true, 1));
        _columnsSearchEntity.put("result", new ColumnSchema(0, "result", "INTEGER", null, true, 1));
        _columnsSearchEntity.put("search_count", new ColumnSchema(0, "search_count", "INTEGER", null, true, 1));
        // SearchEntity.date is nullable (false here), unlike the date column of the three other
        // search tables, matching the CREATE TABLE text that omits NOT NULL for this table only.
        _columnsSearchEntity.put("date", new ColumnSchema(0, "date", "INTEGER", null, false, 1));
        final HashSet _foreignKeysSearchEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesSearchEntity = new HashSet<>(0);
        final TableSchema _infoSearchEntity = new TableSchema("SearchEntity", _columnsSearchEntity, _foreignKeysSearchEntity, _indicesSearchEntity);
        final TableSchema _existingSearchEntity = AppConfig.readTable(connection, "SearchEntity");
        if (!_infoSearchEntity.equals(_existingSearchEntity)) {
            return new SchemaValidationResult(false, "SearchEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.SearchEntity).\n"
                    + " Expected:\n" + _infoSearchEntity + "\n"
                    + " Found:\n" + _existingSearchEntity);
        }
        final HashMap<String, ColumnSchema> _columnsRecentEntity = new HashMap<>(3);
        _columnsRecentEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsRecentEntity.put("image", new ColumnSchema(0, "image", "TEXT", null, true, 1));
        _columnsRecentEntity.put("time", new ColumnSchema(0, "time", "INTEGER", null, true, 1));
        final HashSet _foreignKeysRecentEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesRecentEntity = new HashSet<>(0);
        final TableSchema _infoRecentEntity = new TableSchema("RecentEntity", _columnsRecentEntity, _foreignKeysRecentEntity, _indicesRecentEntity);
        final TableSchema _existingRecentEntity = AppConfig.readTable(connection, "RecentEntity");
        if (!_infoRecentEntity.equals(_existingRecentEntity)) {
            return new SchemaValidationResult(false, "RecentEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.RecentEntity).\n"
                    + " Expected:\n" + _infoRecentEntity + "\n"
                    + " Found:\n" + _existingRecentEntity);
        }
        final HashMap<String, ColumnSchema> _columnsRecentImageEntity = new HashMap<>(4);
        _columnsRecentImageEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsRecentImageEntity.put("image", new ColumnSchema(0, "image", "TEXT", null, true, 1));
        _columnsRecentImageEntity.put("type", new ColumnSchema(0, "type", "TEXT", null, true, 1));
        _columnsRecentImageEntity.put("time", new ColumnSchema(0, "time", "INTEGER", null, true, 1));
        final HashSet _foreignKeysRecentImageEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesRecentImageEntity = new HashSet<>(0);
        final TableSchema _infoRecentImageEntity = new TableSchema("RecentImageEntity", _columnsRecentImageEntity, _foreignKeysRecentImageEntity, _indicesRecentImageEntity);
        final TableSchema _existingRecentImageEntity = AppConfig.readTable(connection, "RecentImageEntity");
        if (!_infoRecentImageEntity.equals(_existingRecentImageEntity)) {
            return new SchemaValidationResult(false, "RecentImageEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.RecentImageEntity).\n"
                    + " Expected:\n" + _infoRecentImageEntity + "\n"
                    + " Found:\n" + _existingRecentImageEntity);
        }
        // HomeEntity has 18 columns; the initial capacity is only a sizing hint, so a wrong count
        // changes nothing but the column list itself must match the CREATE TABLE exactly.
        final HashMap<String, ColumnSchema> _columnsHomeEntity = new HashMap<>(18);
        _columnsHomeEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsHomeEntity.put("pid", new ColumnSchema(0, "pid", "INTEGER", null, true, 1));
        _columnsHomeEntity.put("uid", new ColumnSchema(0, "uid", "INTEGER", null, true, 1));
        _columnsHomeEntity.put("category_name", new ColumnSchema(0, "category_name", "TEXT", null, true, 1));
        _columnsHomeEntity.put("subcategory_name", new ColumnSchema(0, "subcategory_name", "TEXT", null, true, 1));
        // date and category_thumb are the only nullable HomeEntity columns, matching the two
        // columns declared without NOT NULL in createAllTables.
        _columnsHomeEntity.put("date", new ColumnSchema(0, "date", "INTEGER", null, false, 1));
        _columnsHomeEntity.put("type", new ColumnSchema(0, "type", "TEXT", null, true, 1));
        _columnsHomeEntity.put("name", new ColumnSchema(0, "name", "TEXT", null, true, 1));
        _columnsHomeEntity.put("image", new ColumnSchema(0, "image", "TEXT", null, true, 1));
        _columnsHomeEntity.put("thumb_image", new ColumnSchema(0, "thumb_image", "TEXT", null, true, 1));
        _columnsHomeEntity.put("category_thumb", new ColumnSchema(0, "category_thumb", "TEXT", null, false, 1));
        _columnsHomeEntity.put("is_premium", new ColumnSchema(0, "is_premium", "INTEGER", null, true, 1));
        _columnsHomeEntity.put("coins", new ColumnSchema(0, "coins", "INTEGER", null, true, 1));
        _columnsHomeEntity.put("zip", new ColumnSchema(0, "zip", "TEXT", null, true, 1));
        _columnsHomeEntity.put("size", new ColumnSchema(0, "size", "TEXT", null, true, 1));
        _columnsHomeEntity.put("keyword", new ColumnSchema(0, "keyword", "TEXT", null, true, 1));
        _columnsHomeEntity.put("main_position", new ColumnSchema(0, "main_position", "INTEGER", null, true, 1));
        _columnsHomeEntity.put("item_position", new ColumnSchema(0, "item_position", "INTEGER", null, true, 1));
        final HashSet _foreignKeysHomeEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesHomeEntity = new HashSet<>(1);
        // The expected index must match line 50 in name, uniqueness, column and order; dropping
        // UNIQUE there, or renaming the index, makes this table fail validation.
        _indicesHomeEntity.add(new IndexSchema("index_HomeEntity_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableSchema _infoHomeEntity = new TableSchema("HomeEntity", _columnsHomeEntity, _foreignKeysHomeEntity, _indicesHomeEntity);
        final TableSchema _existingHomeEntity = AppConfig.readTable(connection, "HomeEntity");
        if (!_infoHomeEntity.equals(_existingHomeEntity)) {
            return new SchemaValidationResult(false, "HomeEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.HomeEntity).\n"
                    + " Expected:\n" + _infoHomeEntity + "\n"
                    + " Found:\n" + _existingHomeEntity);
        }
        final HashMap<String, ColumnSchema> _columnsGraphicsSearchEntity = new HashMap<>(5);
        _columnsGraphicsSearchEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsGraphicsSearchEntity.put("text", new ColumnSchema(0, "text", "TEXT", null, true, 1));
        _columnsGraphicsSearchEntity.put("result", new ColumnSchema(0, "result", "INTEGER", null, true, 1));
        _columnsGraphicsSearchEntity.put("search_count", new ColumnSchema(0, "search_count", "INTEGER", null, true, 1));
        // Unlike SearchEntity, date here is NOT NULL; the three search tables at 215, 230 and 245
        // share one identical layout, so a change to one is usually needed in all three and in
        // createAllTables.
        _columnsGraphicsSearchEntity.put("date", new ColumnSchema(0, "date", "INTEGER", null, true, 1));
        final HashSet _foreignKeysGraphicsSearchEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesGraphicsSearchEntity = new HashSet<>(0);
        final TableSchema _infoGraphicsSearchEntity = new TableSchema("GraphicsSearchEntity", _columnsGraphicsSearchEntity, _foreignKeysGraphicsSearchEntity, _indicesGraphicsSearchEntity);
        final TableSchema _existingGraphicsSearchEntity = AppConfig.readTable(connection, "GraphicsSearchEntity");
        if (!_infoGraphicsSearchEntity.equals(_existingGraphicsSearchEntity)) {
            return new SchemaValidationResult(false, "GraphicsSearchEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.GraphicsSearchEntity).\n"
                    + " Expected:\n" + _infoGraphicsSearchEntity + "\n"
                    + " Found:\n" + _existingGraphicsSearchEntity);
        }
        final HashMap<String, ColumnSchema> _columnsGifSearchEntity = new HashMap<>(5);
        _columnsGifSearchEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsGifSearchEntity.put("text", new ColumnSchema(0, "text", "TEXT", null, true, 1));
        _columnsGifSearchEntity.put("result", new ColumnSchema(0, "result", "INTEGER", null, true, 1));
        _columnsGifSearchEntity.put("search_count", new ColumnSchema(0, "search_count", "INTEGER", null, true, 1));
        _columnsGifSearchEntity.put("date", new ColumnSchema(0, "date", "INTEGER", null, true, 1));
        final HashSet _foreignKeysGifSearchEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesGifSearchEntity = new HashSet<>(0);
        final TableSchema _infoGifSearchEntity = new TableSchema("GifSearchEntity", _columnsGifSearchEntity, _foreignKeysGifSearchEntity, _indicesGifSearchEntity);
        final TableSchema _existingGifSearchEntity = AppConfig.readTable(connection, "GifSearchEntity");
        if (!_infoGifSearchEntity.equals(_existingGifSearchEntity)) {
            return new SchemaValidationResult(false, "GifSearchEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.GifSearchEntity).\n"
                    + " Expected:\n" + _infoGifSearchEntity + "\n"
                    + " Found:\n" + _existingGifSearchEntity);
        }
        final HashMap<String, ColumnSchema> _columnsBackgroundsSearchEntity = new HashMap<>(5);
        _columnsBackgroundsSearchEntity.put("id", new ColumnSchema(1, "id", "INTEGER", null, true, 1));
        _columnsBackgroundsSearchEntity.put("text", new ColumnSchema(0, "text", "TEXT", null, true, 1));
        _columnsBackgroundsSearchEntity.put("result", new ColumnSchema(0, "result", "INTEGER", null, true, 1));
        _columnsBackgroundsSearchEntity.put("search_count", new ColumnSchema(0, "search_count", "INTEGER", null, true, 1));
        _columnsBackgroundsSearchEntity.put("date", new ColumnSchema(0, "date", "INTEGER", null, true, 1));
        final HashSet _foreignKeysBackgroundsSearchEntity = new HashSet<>(0);
        final HashSet<IndexSchema> _indicesBackgroundsSearchEntity = new HashSet<>(0);
        final TableSchema _infoBackgroundsSearchEntity = new TableSchema("BackgroundsSearchEntity", _columnsBackgroundsSearchEntity, _foreignKeysBackgroundsSearchEntity, _indicesBackgroundsSearchEntity);
        final TableSchema _existingBackgroundsSearchEntity = AppConfig.readTable(connection, "BackgroundsSearchEntity");
        if (!_infoBackgroundsSearchEntity.equals(_existingBackgroundsSearchEntity)) {
            return new SchemaValidationResult(false, "BackgroundsSearchEntity(com.brirevio.design.digital.businessadsmaker.data.db.entity.BackgroundsSearchEntity).\n"
                    + " Expected:\n" + _infoBackgroundsSearchEntity + "\n"
                    + " Found:\n" + _existingBackgroundsSearchEntity);
        }
        // Reached only when all ten tables matched; a null message accompanies success.
        return new SchemaValidationResult(true, null);
    }
}
