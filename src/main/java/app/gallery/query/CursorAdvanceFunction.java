/*
 * Wraps a Cursor as a no-argument Kotlin function that moves it forward once per call. It returns
 * the same cursor while rows remain and null once moveToNext fails.
 */
package app.gallery.query;

import android.database.Cursor;

import kotlin.jvm.functions.Function0;

public final class CursorAdvanceFunction implements Function0 {
    public final int action;
    public final Cursor cursor;

    public CursorAdvanceFunction(Cursor cursor, int action) {
        this.action = action;
        this.cursor = cursor;
    }

    @Override
    public final Object invoke() {
        // Both branches take the same step, so any action value, 0 or otherwise, advances the
        // cursor.
        switch (this.action) {
            case 0:
                Cursor cursor = this.cursor;
                if (cursor.moveToNext()) {
                    return cursor;
                }
                return null;
            default:
                Cursor cursor2 = this.cursor;
                if (cursor2.moveToNext()) {
                    return cursor2;
                }
                return null;
        }
    }
}
