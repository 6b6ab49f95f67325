/*
 * Maps animation names to fixed integer identifiers, held as public static fields that other code
 * reads through the class name.
 */
package app.resources2;

/**
 * Abstract, so it is never instantiated; the fields are not final, so any caller can reassign
 * them.
 */
public abstract class AnimIds {
    public static int anim_slide_up_enter = 2130771980;
    public static int bottom_to_top_anim = 2130771981;
    public static int fade_in = 2130771998;
    public static int fade_out = 2130771999;
    public static int grid_layout_animation_from_bottom = 2130772001;
    public static int item_animation_from_bottom = 2130772002;
    public static int left_to_right = 2130772003;
    public static int pop_slide_down_enter = 2130772023;
    public static int pop_slide_down_exit = 2130772024;
    public static int ucrop_loader_circle_path = 2130772034;
    public static int ucrop_loader_circle_scale = 2130772035;
}
