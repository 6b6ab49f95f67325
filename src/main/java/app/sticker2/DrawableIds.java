/*
 * Holds drawable resource ids from the app's generated R class in static fields, so the sticker
 * code can reach its icons, backgrounds and overlay selectors through one class.
 */
package app.sticker2;

import com.brirevio.design.digital.businessadsmaker.R;

/**
 * The class is abstract and has no declared constructor, so it is only used through its static
 * fields; these are not final, so code can reassign any of them at runtime.
 */
public abstract class DrawableIds {
    public static int bg_side_icon = R.drawable.bg_side_icon;
    public static int ic_sticker_flip = R.drawable.ic_sticker_flip;
    public static int ic_sticker_spacing = R.drawable.ic_sticker_spacing;
    public static int ic_sticker_increase_size = R.drawable.ic_sticker_increase_size;
    public static int ic_sticker_rotate = R.drawable.ic_sticker_rotate;
    public static int ic_sticker_delete = R.drawable.ic_sticker_delete;
    public static int ic_sticker_close = R.drawable.ic_sticker_close;
    public static int bg_test = R.drawable.bg_test;
    public static int bg_border_view = R.drawable.bg_border_view;
    public static int ic_shape_test = R.drawable.ic_shape_test;
    public static int ic_close_sticker = R.drawable.ic_close_sticker;
    public static int bg_back_ground_icon = R.drawable.bg_back_ground_icon;
    public static int ic_edit_sticker = R.drawable.ic_edit_sticker;
    public static int ic_dropper_sticker = R.drawable.ic_dropper_sticker;
    public static int ic_zoom_sticker = R.drawable.ic_zoom_sticker;
    public static int overlay_cancel_selector = R.drawable.overlay_cancel_selector;
    public static int overlay_content_frame_selector = R.drawable.overlay_content_frame_selector;
    public static int overlay_transform_selector = R.drawable.overlay_transform_selector;
    public static int ic_sticker_control = R.drawable.ic_sticker_control;
}
