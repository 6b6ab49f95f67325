/*
 * Holds two color resource IDs as mutable static int fields.
 */
package app.ui.sticker;

public abstract class ColorRes {
    public static int color_black = 2131099727;
    public static int white = 2131100607;
}
