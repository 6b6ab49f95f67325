/*
 * Maps SubscriptionType ordinals to case numbers for an int switch: FREE gives 1, LOCKED gives 2
 * and PREMIUM gives 3. The lookup uses the constant's ordinal as the index.
 */
package app.ui2;

import app.ui.SubscriptionType;

// Lookup table from AccessLevel ordinals to switch case numbers
public abstract class MediaTypeSwitchMap {
    public static final int[] $SwitchMap$access$AccessLevel;

    static {
        // A constant not named below keeps 0 and falls to a switch's default case.
        int[] is = new int[SubscriptionType.values().length];
        try {
            is[SubscriptionType.FREE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SubscriptionType.LOCKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SubscriptionType.PREMIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$access$AccessLevel = is;
    }
}
