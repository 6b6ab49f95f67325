/*
 * Writes a batch of GraphicUsageEntity rows through the adapters of a BottomSheetBinding instance.
 * It updates when kind is 0 and inserts for any other kind, then yields Unit. The connection
 * argument is only type-checked by a cast.
 */
package app.data;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import entity.GraphicUsageEntity;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class GraphicsSearchTransaction implements Function1<Object, Object> {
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
        SupportSQLiteDatabase connection = (SupportSQLiteDatabase) obj;
        switch (i) {
            // The update adapter must be a SearchUpdateAdapter with kind 2, the branch that casts
            // elements to GraphicUsageEntity and its dao to BottomSheetBinding; other kinds throw
            // ClassCastException.
            case 0:
                ((SearchUpdateAdapter) this.dao.updateAdapter).handleMultiple(this.entities);
                return Unit.INSTANCE;
            default:
                ((SearchInsertionAdapter) this.dao.insertAdapter).insert(this.entities);
                return Unit.INSTANCE;
        }
    }
}
