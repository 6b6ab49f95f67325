/*
 * Maps each BannerAdType ordinal to a switch case number: ADAPTIVE to 1, COLLAPSIBLE_BOTTOM to 2,
 * COLLAPSIBLE_TOP to 3, and any other value to 0.
 */
package app.sizing;

import app.banner.BannerAdType;

public abstract class AdSizeMapper {

    // Switch case number for each banner type ordinal.
    public static final int[] BANNER_TYPE_SWITCH;

    static {
        int[] cases = new int[BannerAdType.values().length];
        // NoSuchFieldError is caught for each constant, so a missing enum value leaves its slot at
        // 0 and class setup still completes.
        try {
            cases[BannerAdType.ADAPTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[BannerAdType.COLLAPSIBLE_BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[BannerAdType.COLLAPSIBLE_TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        BANNER_TYPE_SWITCH = cases;
    }
}
