package com.brirevio.design.digital.businessadsmaker.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.AppDao;
import app.data.BackgroundDao;
import app.data.BottomSheetBinding;
import app.data.CacheDao;
import app.data.IncludedLayouts;
import app.data.PurchaseSyncCallback;
import app.data.StickerDownloader;
import app.db.AppDatabaseOpenDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of AppDatabase, written the way Room's code generator writes it: the open
 * helper runs AppDatabaseOpenDelegate (schema version 27 and its identity hashes), the
 * invalidation tracker watches the ten tables, and each DAO is made once, on first use.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile StickerDownloader _stickerDownloader;

    private volatile AppDao _appDao;

    private volatile CacheDao _cacheDao;

    private volatile BackgroundDao _backgroundDao;

    private volatile IncludedLayouts _includedLayouts;

    private volatile BottomSheetBinding _bottomSheetBinding;

    private volatile PurchaseSyncCallback _purchaseSyncCallback;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config,
                new AppDatabaseOpenDelegate(this), "cdf720030359b6b2520baccf79de6184",
                "dca109fe7bb3f26262813fab5b573482");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SavedVideoEntity",
                "RewardEntity", "DownloadedGraphicEntity", "SearchEntity", "RecentEntity", "RecentImageEntity",
                "HomeEntity", "GraphicsSearchEntity", "GifSearchEntity", "BackgroundsSearchEntity");
    }

    /**
     * Called by AppDatabaseOpenDelegate.onOpen: keeps the open database, starts the invalidation
     * tracker on it and tells the builder's callbacks.
     */
    public void onDatabaseOpened(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onOpen(db);
            }
        }
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SavedVideoEntity`");
            _db.execSQL("DELETE FROM `RewardEntity`");
            _db.execSQL("DELETE FROM `DownloadedGraphicEntity`");
            _db.execSQL("DELETE FROM `SearchEntity`");
            _db.execSQL("DELETE FROM `RecentEntity`");
            _db.execSQL("DELETE FROM `RecentImageEntity`");
            _db.execSQL("DELETE FROM `HomeEntity`");
            _db.execSQL("DELETE FROM `GraphicsSearchEntity`");
            _db.execSQL("DELETE FROM `GifSearchEntity`");
            _db.execSQL("DELETE FROM `BackgroundsSearchEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(StickerDownloader.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AppDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CacheDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(BackgroundDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(IncludedLayouts.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(BottomSheetBinding.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PurchaseSyncCallback.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public StickerDownloader stickerDownloader() {
        if (_stickerDownloader != null) {
            return _stickerDownloader;
        } else {
            synchronized (this) {
                if (_stickerDownloader == null) {
                    _stickerDownloader = new StickerDownloader(this);
                }
                return _stickerDownloader;
            }
        }
    }

    @Override
    public AppDao appDao() {
        if (_appDao != null) {
            return _appDao;
        } else {
            synchronized (this) {
                if (_appDao == null) {
                    _appDao = new AppDao(this);
                }
                return _appDao;
            }
        }
    }

    @Override
    public CacheDao cacheDao() {
        if (_cacheDao != null) {
            return _cacheDao;
        } else {
            synchronized (this) {
                if (_cacheDao == null) {
                    _cacheDao = new CacheDao(this);
                }
                return _cacheDao;
            }
        }
    }

    @Override
    public BackgroundDao backgroundDao() {
        if (_backgroundDao != null) {
            return _backgroundDao;
        } else {
            synchronized (this) {
                if (_backgroundDao == null) {
                    _backgroundDao = new BackgroundDao(this);
                }
                return _backgroundDao;
            }
        }
    }

    @Override
    public IncludedLayouts includedLayouts() {
        if (_includedLayouts != null) {
            return _includedLayouts;
        } else {
            synchronized (this) {
                if (_includedLayouts == null) {
                    _includedLayouts = new IncludedLayouts(this);
                }
                return _includedLayouts;
            }
        }
    }

    @Override
    public BottomSheetBinding bottomSheetBinding() {
        if (_bottomSheetBinding != null) {
            return _bottomSheetBinding;
        } else {
            synchronized (this) {
                if (_bottomSheetBinding == null) {
                    _bottomSheetBinding = new BottomSheetBinding(this);
                }
                return _bottomSheetBinding;
            }
        }
    }

    @Override
    public PurchaseSyncCallback purchaseSyncCallback() {
        if (_purchaseSyncCallback != null) {
            return _purchaseSyncCallback;
        } else {
            synchronized (this) {
                if (_purchaseSyncCallback == null) {
                    _purchaseSyncCallback = new PurchaseSyncCallback(this);
                }
                return _purchaseSyncCallback;
            }
        }
    }
}
