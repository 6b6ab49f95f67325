package app.sticker2;

import app.core.EnumEntriesHelper;
import app.enums.EntryList;

/**
 * The enum entries list is built once from values(), in declaration order.
 */
public enum TextEffect {
    NORMAL,
    GLOW,
    CURVE,
    BORDER,
    SHADOW;


    private static final EntryList entries = EnumEntriesHelper.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
