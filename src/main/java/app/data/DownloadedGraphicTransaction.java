package app.data;

import common.UnitValue;

import functions.Callback2;

import entity.ClipRequest;

import sqlite.SupportDatabaseConnection;

/**
 * Kind 0 runs the deletion adapter and any other kind inserts, all on the given connection.
 */
public final class DownloadedGraphicTransaction implements Callback2 {
    public final IncludedLayouts dao;
    public final ClipRequest[] entities;
    public final int kind;

    public DownloadedGraphicTransaction(IncludedLayouts includedLayouts, ClipRequest[] clipRequestArr, int i) {
        this.kind = i;
        this.dao = includedLayouts;
        this.entities = clipRequestArr;
    }

    @Override // functions.Callback2
    public final Object invoke(Object obj) {
        int i = this.kind;
        SupportDatabaseConnection connection = (SupportDatabaseConnection) obj;
        switch (i) {
            case 0:
                ((MediaDeletionAdapter) this.dao.deleteAdapter).handleAll(connection, this.entities);
                return UnitValue.INSTANCE;
            default:
                ((MediaInsertionAdapter) this.dao.insertAdapter).insertAll(connection, this.entities);
                return UnitValue.INSTANCE;
        }
    }
}
