/*
 * Named integer constants for view and tag identifiers, each a public static field that is not
 * final, so any code can reassign one and every later read sees the change. The values are unique
 * across the class. Sorting the fields by value gives the same order as sorting their names as
 * text, not the order in which they are declared.
 */
package core;

/**
 * Because the fields are not final they are not constant expressions, so code cannot use them as
 * switch case labels and must compare with equality checks at run time.
 */
public abstract class IdRes {
    /**
     * Declared first but not the smallest value: the accessibility_ fields below are lower,
     * because the values follow name order, not line order.
     */
    public static int action_container = 2131361874;
    public static int action_divider = 2131361876;
    public static int action_image = 2131361880;
    public static int action_text = 2131361911;
    public static int actions = 2131361924;
    public static int async = 2131361984;
    public static int accessibility_action_clickable_span = 2131361826;
    /**
     * Numbered names sort as text, so 0 and 1 are followed in value by 10 through 19, not by 2.
     */
    public static int accessibility_custom_action_0 = 2131361827;
    public static int accessibility_custom_action_1 = 2131361828;
    public static int accessibility_custom_action_10 = 2131361829;
    public static int accessibility_custom_action_11 = 2131361830;
    public static int accessibility_custom_action_12 = 2131361831;
    public static int accessibility_custom_action_13 = 2131361832;
    public static int accessibility_custom_action_14 = 2131361833;
    public static int accessibility_custom_action_15 = 2131361834;
    public static int accessibility_custom_action_16 = 2131361835;
    public static int accessibility_custom_action_17 = 2131361836;
    public static int accessibility_custom_action_18 = 2131361837;
    public static int accessibility_custom_action_19 = 2131361838;
    /**
     * custom_action_2 takes 2131361839, one past custom_action_19 at 2131361838; the same step
     * repeats with 3 after 29 and 4 after 31.
     */
    public static int accessibility_custom_action_2 = 2131361839;
    public static int accessibility_custom_action_20 = 2131361840;
    public static int accessibility_custom_action_21 = 2131361841;
    public static int accessibility_custom_action_22 = 2131361842;
    public static int accessibility_custom_action_23 = 2131361843;
    public static int accessibility_custom_action_24 = 2131361844;
    public static int accessibility_custom_action_25 = 2131361845;
    public static int accessibility_custom_action_26 = 2131361846;
    public static int accessibility_custom_action_27 = 2131361847;
    public static int accessibility_custom_action_28 = 2131361848;
    public static int accessibility_custom_action_29 = 2131361849;
    public static int accessibility_custom_action_3 = 2131361850;
    public static int accessibility_custom_action_30 = 2131361851;
    public static int accessibility_custom_action_31 = 2131361852;
    public static int accessibility_custom_action_4 = 2131361853;
    public static int accessibility_custom_action_5 = 2131361854;
    public static int accessibility_custom_action_6 = 2131361855;
    public static int accessibility_custom_action_7 = 2131361856;
    public static int accessibility_custom_action_8 = 2131361857;
    public static int accessibility_custom_action_9 = 2131361858;
    public static int blocking = 2131362016;
    public static int chronometer = 2131362186;
    public static int dialog_button = 2131362333;
    public static int edit_text_id = 2131362395;
    public static int forever = 2131362531;
    public static int hide_ime_id = 2131362637;
    public static int icon = 2131362680;
    public static int icon_group = 2131362683;
    public static int info = 2131362820;
    public static int italic = 2131362829;
    public static int line1 = 2131362987;
    public static int line3 = 2131362988;
    public static int normal = 2131363224;
    public static int notification_background = 2131363226;
    public static int notification_main_column = 2131363227;
    public static int notification_main_column_container = 2131363228;
    public static int right_icon = 2131363385;
    public static int right_side = 2131363386;
    /**
     * The tag_ fields are fifteen consecutive values, one per field, in name order from 2131363583
     * to 2131363597.
     */
    public static int tag_accessibility_actions = 2131363583;
    public static int tag_accessibility_clickable_spans = 2131363584;
    public static int tag_accessibility_heading = 2131363585;
    public static int tag_accessibility_pane_title = 2131363586;
    public static int tag_compat_insets_dispatch = 2131363587;
    public static int tag_on_apply_window_listener = 2131363588;
    public static int tag_on_receive_content_listener = 2131363589;
    public static int tag_on_receive_content_mime_types = 2131363590;
    public static int tag_screen_reader_focusable = 2131363591;
    public static int tag_state_description = 2131363592;
    public static int tag_system_bar_state_monitor = 2131363593;
    public static int tag_transition_group = 2131363594;
    public static int tag_unhandled_key_event_manager = 2131363595;
    public static int tag_unhandled_key_listeners = 2131363596;
    public static int tag_window_insets_animation_callback = 2131363597;
    public static int text = 2131363602;
    public static int text2 = 2131363603;
    public static int time = 2131363717;
    public static int title = 2131363719;
}
