package app.ui2;

import access.AccessLevel;

// Lookup table from AccessLevel ordinals to switch case numbers
public abstract class MediaTypeSwitchMap {
    /**
     * Indexed by AccessLevel ordinal; FREE maps to 1, LOCKED 2, PREMIUM 3, any other constant 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$access$AccessLevel;

    static {
        int[] is = new int[AccessLevel.values().length];
        try {
            is[AccessLevel.FREE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AccessLevel.LOCKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AccessLevel.PREMIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all entries are filled, so readers never see a partial table.
        $SwitchMap$access$AccessLevel = is;
    }
}
