package app.data;

import entity.BackgroundUsageEntity;

import common.UnitValue;

import functions.Callback2;

import sqlite.SupportDatabaseConnection;

/**
 * Kind 0 updates the entities and any other kind inserts them, on the given connection.
 */
public final class BackgroundsSearchTransaction implements Callback2 {
    public final BackgroundDao dao;
    public final BackgroundUsageEntity[] entities;
    public final int kind;

    public BackgroundsSearchTransaction(BackgroundDao backgroundDao, BackgroundUsageEntity[] backgroundUsageEntityArr, int i) {
        this.kind = i;
        this.dao = backgroundDao;
        this.entities = backgroundUsageEntityArr;
    }

    @Override // functions.Callback2
    public final Object invoke(Object obj) {
        // Every branch returns UnitValue.INSTANCE; only the adapter used differs.
        int i = this.kind;
        SupportDatabaseConnection connection = (SupportDatabaseConnection) obj;
        switch (i) {
            case 0:
                ((SearchUpdateAdapter) this.dao.updateAdapter).handleAll(connection, this.entities);
                return UnitValue.INSTANCE;
            default:
                ((SearchInsertionAdapter) this.dao.insertAdapter).insertAll(connection, this.entities);
                return UnitValue.INSTANCE;
        }
    }
}
