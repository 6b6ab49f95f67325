package app.data;

import common.UnitValue;

import functions.Callback2;

import entity.CategoryUsageEntity;

import sqlite.SupportDatabaseConnection;

/**
 * Kind 0 updates gif search rows and any other kind inserts them.
 */
public final class GifSearchTransaction implements Callback2 {
    public final PurchaseSyncCallback dao;
    public final CategoryUsageEntity[] entities;
    public final int kind;

    public GifSearchTransaction(PurchaseSyncCallback purchaseSyncCallback, CategoryUsageEntity[] categoryUsageEntityArr, int i) {
        this.kind = i;
        this.dao = purchaseSyncCallback;
        this.entities = categoryUsageEntityArr;
    }

    @Override // functions.Callback2
    public final Object invoke(Object obj) {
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
