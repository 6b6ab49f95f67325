/*
 * Writes a batch of BackgroundUsageEntity rows through the adapters held by a BackgroundDao. Kind
 * 0 sends the array to the DAO's update adapter, and any other kind sends it to the DAO's insert
 * adapter. The database connection is the single argument.
 */
package app.data;

import entity.BackgroundUsageEntity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class BackgroundsSearchTransaction implements Function1<Object, Object> {
    public final BackgroundDao dao;
    public final BackgroundUsageEntity[] entities;
    /**
     * Only 0 is special; 1 or any other value selects insertion.
     */
    public final int kind;

    public BackgroundsSearchTransaction(BackgroundDao backgroundDao, BackgroundUsageEntity[] backgroundUsageEntityArr, int i) {
        this.kind = i;
        this.dao = backgroundDao;
        this.entities = backgroundUsageEntityArr;
    }

    @Override // functions.Callback2
    public final Object invoke(Object obj) {
        // Every branch returns Unit.INSTANCE; only the adapter used differs.
        int i = this.kind;
        // A non-SupportSQLiteDatabase argument fails here with ClassCastException, before any row
        // is written.
        SupportSQLiteDatabase connection = (SupportSQLiteDatabase) obj;
        switch (i) {
            // updateAdapter must be a SearchUpdateAdapter built with kind 0, the only kind whose
            // bind casts each element to BackgroundUsageEntity; other kinds throw
            // ClassCastException per element.
            case 0:
                ((SearchUpdateAdapter) this.dao.updateAdapter).handleMultiple(this.entities);
                return Unit.INSTANCE;
            default:
                ((SearchInsertionAdapter) this.dao.insertAdapter).insert(this.entities);
                return Unit.INSTANCE;
        }
    }
}
