/*
 * Lists six tool sources and exposes them, in declaration order, through a Kotlin EnumEntries list
 * built once from values().
 */
package app.clicks;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ToolSource {
    BRUSH,
    GRADIENT,
    GALLERY,
    ERASER,
    TEXTBRUSH,
    GRADIENT_COLOR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
