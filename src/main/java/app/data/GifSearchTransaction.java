/*
 * Writes a batch of CategoryUsageEntity rows through the adapters of a PurchaseSyncCallback
 * instance. It updates when kind is 0 and inserts for any other kind, then yields Unit. The
 * connection argument is only type-checked by a cast.
 */
package app.data;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import entity.CategoryUsageEntity;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class GifSearchTransaction implements Function1<Object, Object> {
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
        SupportSQLiteDatabase connection = (SupportSQLiteDatabase) obj;
        switch (i) {
            // The update adapter must be a SearchUpdateAdapter with kind 1, the branch that casts
            // elements to CategoryUsageEntity and its dao to PurchaseSyncCallback; other kinds
            // throw ClassCastException.
            case 0:
                ((SearchUpdateAdapter) this.dao.updateAdapter).handleMultiple(this.entities);
                return Unit.INSTANCE;
            default:
                ((SearchInsertionAdapter) this.dao.insertAdapter).insert(this.entities);
                return Unit.INSTANCE;
        }
    }
}
