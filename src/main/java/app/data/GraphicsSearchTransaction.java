package app.data;

import common.UnitValue;

import functions.Callback2;

import entity.GraphicUsageEntity;

import sqlite.SupportDatabaseConnection;

/**
 * Kind 0 updates graphics search rows and any other kind inserts them.
 */
public final class GraphicsSearchTransaction implements Callback2 {
    public final BottomSheetBinding dao;
    public final GraphicUsageEntity[] entities;
    public final int kind;

    public GraphicsSearchTransaction(BottomSheetBinding bottomSheetBinding, GraphicUsageEntity[] graphicUsageEntityArr, int i) {
        this.kind = i;
        this.dao = bottomSheetBinding;
        this.entities = graphicUsageEntityArr;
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
