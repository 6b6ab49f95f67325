/*
 * Three anchor positions, with entries caching the constants once as a Kotlin EnumEntries list.
 */
package app.paint.view;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ContentAnchor {
    CENTER,
    TOP_LEFT,
    BOTTOM_RIGHT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
