/*
 * Applies a batch of ClipRequest rows through the adapters of an IncludedLayouts instance. Kind 0
 * deletes them via its MediaDeletionAdapter, and any other kind inserts them via its
 * MediaInsertionAdapter. Either way it returns Unit.
 */
package app.data;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.data.ClipRequest;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DownloadedGraphicTransaction implements Function1<Object, Object> {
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
        // The cast rejects any other argument type with ClassCastException before the batch runs.
        SupportSQLiteDatabase connection = (SupportSQLiteDatabase) obj;
        switch (i) {
            // Both adapters must have been built with kind 0, the only kind in which they bind
            // ClipRequest; with any other kind each element is cast to DraftModel2 and throws.
            case 0:
                ((MediaDeletionAdapter) this.dao.deleteAdapter).handleMultiple(this.entities);
                return Unit.INSTANCE;
            default:
                ((MediaInsertionAdapter) this.dao.insertAdapter).insert(this.entities);
                return Unit.INSTANCE;
        }
    }
}
