/*
 * Provides one Room delete-or-update statement, picked by kind: 0 deletes a
 * DownloadedGraphicEntity row by id, 1 deletes a SavedVideoEntity row by id, and any other value
 * rewrites every column of a SavedVideoEntity row. createQuery supplies the SQL and bind fills its
 * placeholders from one entity, so the two switches must stay in step. The object passed to bind
 * must be a ClipRequest for kind 0 and a DraftModel2 otherwise.
 */
package app.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.data.ClipRequest;
import app.data.DraftModel2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MediaDeletionAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * Fixed at construction, so the SQL text and the binding layout agree for the adapter's whole
     * life.
     */
    public final int kind;

    public MediaDeletionAdapter(RoomDatabase db, int i) {
        super(db);
        this.kind = i;
    }

    @Override // persistence.EntityAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `DownloadedGraphicEntity` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `SavedVideoEntity` WHERE `id` = ?";
            default:
                // OR ABORT makes a constraint violation end just this statement, undoing its
                // partial changes and surfacing as an exception.
                return "UPDATE OR ABORT `SavedVideoEntity` SET `id` = ?,`path` = ?,`width` = ?,`height` = ?,`ratio` = ?,`duration` = ?,`type` = ?,`model` = ? WHERE `id` = ?";
        }
    }

    /**
     * Placeholders are 1-based and follow the order of the ? marks in createQuery's text for the
     * same kind.
     */
    @Override // persistence.EntityAdapter
    public final void bind(SupportSQLiteStatement supportStatement, Object obj) {
        switch (this.kind) {
            case 0:
                supportStatement.bindLong(1, ((ClipRequest) obj).id);
                return;
            case 1:
                supportStatement.bindLong(1, ((DraftModel2) obj).id);
                return;
            default:
                DraftModel2 draftModel2 = (DraftModel2) obj;
                // The id is bound twice, at 1 for the SET list and at 9 for the WHERE clause, so
                // the matched row keeps its id; for id 12 both placeholders receive 12.
                int i = draftModel2.id;
                supportStatement.bindLong(1, i);
                String str = draftModel2.path;
                // Each nullable string is bound with bindNull when null, so the column stores SQL
                // NULL; width and height are bound directly as longs.
                if (str == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(2, str);
                }
                supportStatement.bindLong(3, draftModel2.width);
                supportStatement.bindLong(4, draftModel2.height);
                String str2 = draftModel2.ratio;
                if (str2 == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindString(5, str2);
                }
                String str3 = draftModel2.duration;
                if (str3 == null) {
                    supportStatement.bindNull(6);
                } else {
                    supportStatement.bindString(6, str3);
                }
                String str4 = draftModel2.type;
                if (str4 == null) {
                    supportStatement.bindNull(7);
                } else {
                    supportStatement.bindString(7, str4);
                }
                String str5 = draftModel2.model;
                if (str5 == null) {
                    supportStatement.bindNull(8);
                } else {
                    supportStatement.bindString(8, str5);
                }
                supportStatement.bindLong(9, i);
                return;
        }
    }
}
