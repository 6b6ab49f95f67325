/*
 * Supplies one Room insert statement chosen by kind: 0 inserts a ClipRequest into
 * DownloadedGraphicEntity, and any other value inserts a DraftModel2 into SavedVideoEntity.
 * createQuery gives the statement and bind fills it from one entity. The column lists and the bind
 * positions must therefore match in count and order: five placeholders for kind 0 and eight
 * otherwise.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.data.ClipRequest;
import app.data.DraftModel2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MediaInsertionAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public MediaInsertionAdapter(RoomDatabase db, int i) {
        super(db);
        this.kind = i;
    }

    @Override // persistence.EntityAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // nullif(?, 0) turns a bound id of 0 into NULL and leaves any other id as given,
                // so 0 becomes NULL while 42 stays 42. With an INTEGER PRIMARY KEY column, the
                // NULL lets SQLite choose the key. OR ABORT makes a duplicate id fail this
                // statement with a constraint error instead of replacing the row.
                return "INSERT OR ABORT INTO `DownloadedGraphicEntity` (`id`,`url`,`path`,`pathlist`,`delay`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `SavedVideoEntity` (`id`,`path`,`width`,`height`,`ratio`,`duration`,`type`,`model`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        }
    }

    /**
     * Casts obj according to kind, so passing the other entity type throws ClassCastException
     * before anything is bound.
     */
    @Override // persistence.EntityAdapter
    public final void bind(SupportSQLiteStatement supportStatement, Object obj) {
        switch (this.kind) {
            case 0:
                ClipRequest clipRequest = (ClipRequest) obj;
                // Bound raw; a 0 here becomes NULL through the nullif in the SQL.
                supportStatement.bindLong(1, clipRequest.id);
                String str = clipRequest.url;
                if (str == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(2, str);
                }
                String str2 = clipRequest.path;
                if (str2 == null) {
                    supportStatement.bindNull(3);
                } else {
                    supportStatement.bindString(3, str2);
                }
                String str3 = clipRequest.pathList;
                if (str3 == null) {
                    supportStatement.bindNull(4);
                } else {
                    supportStatement.bindString(4, str3);
                }
                // delay goes to the fifth position, after url, path and pathList, matching the
                // column list.
                supportStatement.bindLong(5, clipRequest.delay);
                return;
            default:
                DraftModel2 draftModel2 = (DraftModel2) obj;
                // Same nullif rule as kind 0: an id of 0 is stored as NULL.
                supportStatement.bindLong(1, draftModel2.id);
                String str4 = draftModel2.path;
                if (str4 == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(2, str4);
                }
                // width and height are bound as longs at positions 3 and 4, between path and
                // ratio.
                supportStatement.bindLong(3, draftModel2.width);
                supportStatement.bindLong(4, draftModel2.height);
                String str5 = draftModel2.ratio;
                if (str5 == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindString(5, str5);
                }
                String str6 = draftModel2.duration;
                if (str6 == null) {
                    supportStatement.bindNull(6);
                } else {
                    supportStatement.bindString(6, str6);
                }
                String str7 = draftModel2.type;
                if (str7 == null) {
                    supportStatement.bindNull(7);
                } else {
                    supportStatement.bindString(7, str7);
                }
                String str8 = draftModel2.model;
                if (str8 == null) {
                    supportStatement.bindNull(8);
                    return;
                } else {
                    supportStatement.bindString(8, str8);
                    return;
                }
        }
    }
}
