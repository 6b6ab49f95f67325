package app.sticker2;

import app.core.EnumEntriesHelper;
import app.enums.EntryList;

/**
 * Gesture states for a sticker; NONE means no gesture is active.
 */
public enum StickerMode {
    NONE,
    MOVE,
    ROTATE,
    SCALE_A,
    SCALE_B,
    SCALE_C,
    SCALE_D,
    ROTATE_WITH_FINGER,
    DELETE,
    RESIZE,

    RESIZE_BOTTOM,
    FILP;

    /**
     * The entries list is built once and keeps declaration order.
     */
    private static final EntryList entries = EnumEntriesHelper.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
