/*
 * Named integer constants for dimension lookups, kept as public static fields that are not final,
 * so any code may reassign one and later readers see the change. The values form two consecutive
 * blocks, one for the notification_ names and one for the compat_ names, each rising by one per
 * field in declaration order.
 */
package core;

public abstract class DimenRes {
    public static int notification_action_icon_size = 2131166803;
    public static int notification_action_text_size = 2131166804;
    public static int notification_big_circle_margin = 2131166805;
    public static int notification_content_margin_start = 2131166806;
    public static int notification_large_icon_height = 2131166807;
    public static int notification_large_icon_width = 2131166808;
    public static int notification_main_column_padding_top = 2131166809;
    public static int notification_media_narrow_margin = 2131166810;
    public static int notification_right_icon_size = 2131166811;
    public static int notification_right_side_padding_top = 2131166812;
    public static int notification_small_icon_background_padding = 2131166813;
    public static int notification_small_icon_size_as_large = 2131166814;
    public static int notification_subtext_size = 2131166815;
    public static int notification_top_pad = 2131166816;
    public static int notification_top_pad_large_text = 2131166817;
    /**
     * The compat_ block holds smaller values than the notification_ block above it, so declaration
     * order does not follow value order.
     */
    public static int compat_button_inset_horizontal_material = 2131166050;
    public static int compat_button_inset_vertical_material = 2131166051;
    public static int compat_button_padding_horizontal_material = 2131166052;
    public static int compat_button_padding_vertical_material = 2131166053;
    public static int compat_control_corner_material = 2131166054;
    public static int compat_notification_large_icon_max_height = 2131166055;
    public static int compat_notification_large_icon_max_width = 2131166056;
}
