/*
 * Lists the text effects a sticker can use; NORMAL has no case in TextEffectSwitchMap, so it maps
 * to 0 there.
 */
package app.sticker2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextEffect {
    NORMAL,
    GLOW,
    CURVE,
    BORDER,
    SHADOW;


    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
