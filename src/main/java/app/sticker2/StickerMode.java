/*
 * Names the modes a sticker item view can be in; StickerViewAction checks NONE to skip saving undo
 * state.
 */
package app.sticker2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
