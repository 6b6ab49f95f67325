/*
 * Builds Room UPDATE statements for four search tables that share one column layout, choosing the
 * table and entity class by kind. Kind 0 pairs BackgroundsSearchEntity with BackgroundUsageEntity,
 * 1 pairs GifSearchEntity with CategoryUsageEntity, 2 pairs GraphicsSearchEntity with
 * GraphicUsageEntity, and any other value pairs SearchEntity with CacheEntry. bind fills six
 * placeholders in the same order for every kind, turning the boolean result into 1 or 0 and the
 * date into a Long via DataCodecs.toTimestamp. The dao given at construction must match kind,
 * because bind casts it to BackgroundDao, PurchaseSyncCallback, BottomSheetBinding or CacheDao in
 * turn.
 */
package app.data;

import app.measurement.DataCodecs;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import entity.BackgroundUsageEntity;
import entity.CategoryUsageEntity;
import entity.GraphicUsageEntity;
import app.data.CacheEntry;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * Typed as Object so one class serves four DAO types; its runtime class is checked only when
     * bind casts it.
     */
    public final Object dao;
    /**
     * Selects both the table and the entity type; every value other than 0, 1 and 2 falls to
     * SearchEntity.
     */
    public final int kind;

    public SearchUpdateAdapter(RoomDatabase db, Object obj, int i) {
        super(db);
        this.kind = i;
        this.dao = obj;
    }

    @Override // persistence.EntityAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // The id appears in SET and in WHERE; bind gives both the same value, so the row
                // is found and its key left unchanged. OR ABORT ends only this statement on a
                // constraint failure.
                return "UPDATE OR ABORT `BackgroundsSearchEntity` SET `id` = ?,`text` = ?,`result` = ?,`search_count` = ?,`date` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `GifSearchEntity` SET `id` = ?,`text` = ?,`result` = ?,`search_count` = ?,`date` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `GraphicsSearchEntity` SET `id` = ?,`text` = ?,`result` = ?,`search_count` = ?,`date` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `SearchEntity` SET `id` = ?,`text` = ?,`result` = ?,`search_count` = ?,`date` = ? WHERE `id` = ?";
        }
    }

    /**
     * Placeholder order is id, text, result, search_count, date, id. For an entity with id 5,
     * value "cat", result true and searchCount 3, the bindings are 5, "cat", 1, 3, the converted
     * date, 5.
     */
    @Override // persistence.EntityAdapter
    public final void bind(SupportSQLiteStatement supportStatement, Object obj) {
        switch (this.kind) {
            case 0:
                BackgroundUsageEntity backgroundUsageEntity = (BackgroundUsageEntity) obj;
                int i2 = backgroundUsageEntity.id;
                supportStatement.bindLong(1, i2);
                String str2 = backgroundUsageEntity.value;
                if (str2 == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(2, str2);
                }
                // SQLite has no boolean type, so result is stored as 1 for true and 0 for false.
                supportStatement.bindLong(3, backgroundUsageEntity.result ? 1L : 0L);
                supportStatement.bindLong(4, backgroundUsageEntity.searchCount);
                // This cast requires a BackgroundDao for kind 0 and throws ClassCastException
                // otherwise; the timestamp itself comes from the static DataCodecs.toTimestamp.
                Object converters = ((BackgroundDao) this.dao).converters;
                Long l2 = DataCodecs.toTimestamp(backgroundUsageEntity.date);
                // A null Long from toTimestamp is bound as SQL NULL; otherwise it is unboxed into
                // bindLong.
                if (l2 == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindLong(5, l2);
                }
                // Binds the WHERE id from the value saved before the SET bindings.
                supportStatement.bindLong(6, i2);
                return;
            case 1:
                // Same layout as kind 0, with the dao cast to PurchaseSyncCallback.
                CategoryUsageEntity searchEntity2 = (CategoryUsageEntity) obj;
                int i3 = searchEntity2.id;
                supportStatement.bindLong(1, i3);
                String str3 = searchEntity2.value;
                if (str3 == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(2, str3);
                }
                supportStatement.bindLong(3, searchEntity2.result ? 1L : 0L);
                supportStatement.bindLong(4, searchEntity2.searchCount);
                Object converters2 = ((PurchaseSyncCallback) this.dao).converters;
                Long l3 = DataCodecs.toTimestamp(searchEntity2.date);
                if (l3 == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindLong(5, l3);
                }
                supportStatement.bindLong(6, i3);
                return;
            case 2:
                // Same layout, with the dao cast to BottomSheetBinding.
                GraphicUsageEntity graphicUsageEntity = (GraphicUsageEntity) obj;
                int i4 = graphicUsageEntity.id;
                supportStatement.bindLong(1, i4);
                String str4 = graphicUsageEntity.value;
                if (str4 == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(2, str4);
                }
                supportStatement.bindLong(3, graphicUsageEntity.result ? 1L : 0L);
                supportStatement.bindLong(4, graphicUsageEntity.searchCount);
                Object converters3 = ((BottomSheetBinding) this.dao).converters;
                Long l4 = DataCodecs.toTimestamp(graphicUsageEntity.date);
                if (l4 == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindLong(5, l4);
                }
                supportStatement.bindLong(6, i4);
                return;
            default:
                // Reached for kind 3 or any other unmatched value; the dao must then be a
                // CacheDao.
                CacheEntry searchEntity = (CacheEntry) obj;
                int i = searchEntity.id;
                supportStatement.bindLong(1, i);
                String str = searchEntity.value;
                if (str == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(2, str);
                }
                supportStatement.bindLong(3, searchEntity.result ? 1L : 0L);
                supportStatement.bindLong(4, searchEntity.searchCount);
                Object converters4 = ((CacheDao) this.dao).converters;
                Long l = DataCodecs.toTimestamp(searchEntity.date);
                if (l == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindLong(5, l);
                }
                supportStatement.bindLong(6, i);
                return;
        }
    }
}
