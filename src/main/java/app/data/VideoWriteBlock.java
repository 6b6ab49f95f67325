/*
 * Wraps a DAO's saved-video write as a Function1 so it can be handed to a transaction runner. The
 * kind given at construction picks insert, delete or update.
 */
package app.data;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 inserts saved videos, kind 1 deletes them and any other kind updates them, all on the
 * given connection (the caller runs this inside one transaction).
 */
public final class VideoWriteBlock implements Function1<Object, Object> {
    public final StickerDownloader dao;
    public final DraftModel2[] entities;
    public final int kind;

    public VideoWriteBlock(StickerDownloader stickerDownloader, DraftModel2[] draftModel2Arr, int i) {
        // All three fields are final and fixed at construction.
        this.kind = i;
        this.dao = stickerDownloader;
        this.entities = draftModel2Arr;
    }

    @Override
    public final Object invoke(Object obj) {
        SupportSQLiteDatabase connection = (SupportSQLiteDatabase) obj;
        // Kind 0 inserts and kind 1 deletes. Any other value, for example 2 or -1, falls through
        // to the update adapter, and every branch returns Unit.
        switch (this.kind) {
            case 0:
                ((MediaInsertionAdapter) this.dao.insertAdapter).insert(this.entities);
                return Unit.INSTANCE;
            case 1:
                ((MediaDeletionAdapter) this.dao.deleteAdapter).handleMultiple(this.entities);
                return Unit.INSTANCE;
            default:
                ((MediaDeletionAdapter) this.dao.updateAdapter).handleMultiple(this.entities);
                return Unit.INSTANCE;
        }
    }
}
