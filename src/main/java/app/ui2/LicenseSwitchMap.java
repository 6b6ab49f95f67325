/*
 * Maps SubscriptionType ordinals to case numbers for an int switch: FREE becomes 1 and PREMIUM
 * becomes 2.
 */
package app.ui2;

import app.ui.SubscriptionType;

// Lookup table from AccessLevel ordinals to switch case numbers
public abstract class LicenseSwitchMap {
    public static final int[] $SwitchMap$access$AccessLevel;

    static {
        // Any other constant keeps 0, so a switch over this table sends it to the default case.
        int[] is = new int[SubscriptionType.values().length];
        try {
            is[SubscriptionType.FREE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SubscriptionType.PREMIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$access$AccessLevel = is;
    }
}
