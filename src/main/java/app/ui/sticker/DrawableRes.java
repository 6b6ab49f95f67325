/*
 * Holds the resource IDs used for the sticker rotate, close, flip and scale icons and for the
 * transparent background, as mutable static ints.
 */
package app.ui.sticker;

public abstract class DrawableRes {
    public static int ic_rotate_icon = 2131231768;
    public static int sticker_ic_close_white_18dp = 2131232177;
    public static int sticker_ic_flip_white_18dp = 2131232179;
    public static int sticker_ic_scale_white_18dp = 2131232180;
    public static int sticker_transparent_background = 2131232181;
}
