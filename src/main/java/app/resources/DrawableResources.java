package app.resources;

public abstract class DrawableResources
{
    /**
     * Resource ID of <code>abc_ab_share_pack_mtrl_alpha</code>.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230838;

    /**
     * Resource ID of <code>abc_action_bar_item_background_material</code>.
     */
    public static int abc_action_bar_item_background_material = 2131230839;

    /**
     * Resource ID of <code>abc_btn_borderless_material</code>.
     */
    public static int abc_btn_borderless_material = 2131230840;

    /**
     * Resource ID of <code>abc_btn_check_material</code>.
     */
    public static int abc_btn_check_material = 2131230841;

    /**
     * Resource ID of <code>abc_btn_check_material_anim</code>.
     */
    public static int abc_btn_check_material_anim = 2131230842;

    /**
     * Resource ID of <code>abc_btn_check_to_on_mtrl_000</code>.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230843;

    /**
     * Resource ID of <code>abc_btn_check_to_on_mtrl_015</code>.
     */
    public static int abc_btn_check_to_on_mtrl_015 = 2131230844;

    /**
     * Resource ID of <code>abc_btn_colored_material</code>.
     */
    public static int abc_btn_colored_material = 2131230845;

    /**
     * Resource ID of <code>abc_btn_default_mtrl_shape</code>.
     */
    public static int abc_btn_default_mtrl_shape = 2131230846;

    /**
     * Resource ID of <code>abc_btn_radio_material</code>.
     */
    public static int abc_btn_radio_material = 2131230847;

    /**
     * Resource ID of <code>abc_btn_radio_material_anim</code>.
     */
    public static int abc_btn_radio_material_anim = 2131230848;

    /**
     * Resource ID of <code>abc_btn_radio_to_on_mtrl_000</code>.
     */
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230849;

    /**
     * Resource ID of <code>abc_btn_radio_to_on_mtrl_015</code>.
     */
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230850;

    /**
     * Resource ID of <code>abc_btn_switch_to_on_mtrl_00001</code>.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230851;

    /**
     * Resource ID of <code>abc_btn_switch_to_on_mtrl_00012</code>.
     */
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230852;

    /**
     * Resource ID of <code>abc_cab_background_internal_bg</code>.
     */
    public static int abc_cab_background_internal_bg = 2131230853;

    /**
     * Resource ID of <code>abc_cab_background_top_material</code>.
     */
    public static int abc_cab_background_top_material = 2131230854;

    /**
     * Resource ID of <code>abc_cab_background_top_mtrl_alpha</code>.
     */
    public static int abc_cab_background_top_mtrl_alpha = 2131230855;

    /**
     * Resource ID of <code>abc_control_background_material</code>.
     */
    public static int abc_control_background_material = 2131230856;

    /**
     * Resource ID of <code>abc_dialog_material_background</code>.
     */
    public static int abc_dialog_material_background = 2131230857;

    /**
     * Resource ID of <code>abc_edit_text_material</code>.
     */
    public static int abc_edit_text_material = 2131230858;

    /**
     * Resource ID of <code>abc_ic_ab_back_material</code>.
     */
    public static int abc_ic_ab_back_material = 2131230859;

    /**
     * Resource ID of <code>abc_ic_arrow_drop_right_black_24dp</code>.
     */
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230860;

    /**
     * Resource ID of <code>abc_ic_clear_material</code>.
     */
    public static int abc_ic_clear_material = 2131230861;

    /**
     * Resource ID of <code>abc_ic_commit_search_api_mtrl_alpha</code>.
     */
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230862;

    /**
     * Resource ID of <code>abc_ic_go_search_api_material</code>.
     */
    public static int abc_ic_go_search_api_material = 2131230863;

    /**
     * Resource ID of <code>abc_ic_menu_copy_mtrl_am_alpha</code>.
     */
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230864;

    /**
     * Resource ID of <code>abc_ic_menu_cut_mtrl_alpha</code>.
     */
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230865;

    /**
     * Resource ID of <code>abc_ic_menu_overflow_material</code>.
     */
    public static int abc_ic_menu_overflow_material = 2131230866;

    /**
     * Resource ID of <code>abc_ic_menu_paste_mtrl_am_alpha</code>.
     */
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230867;

    /**
     * Resource ID of <code>abc_ic_menu_selectall_mtrl_alpha</code>.
     */
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230868;

    /**
     * Resource ID of <code>abc_ic_menu_share_mtrl_alpha</code>.
     */
    public static int abc_ic_menu_share_mtrl_alpha = 2131230869;

    /**
     * Resource ID of <code>abc_ic_search_api_material</code>.
     */
    public static int abc_ic_search_api_material = 2131230870;

    /**
     * Resource ID of <code>abc_ic_voice_search_api_material</code>.
     */
    public static int abc_ic_voice_search_api_material = 2131230871;

    /**
     * Resource ID of <code>abc_item_background_holo_dark</code>.
     */
    public static int abc_item_background_holo_dark = 2131230872;

    /**
     * Resource ID of <code>abc_item_background_holo_light</code>.
     */
    public static int abc_item_background_holo_light = 2131230873;

    /**
     * Resource ID of <code>abc_list_divider_material</code>.
     */
    public static int abc_list_divider_material = 2131230874;

    /**
     * Resource ID of <code>abc_list_divider_mtrl_alpha</code>.
     */
    public static int abc_list_divider_mtrl_alpha = 2131230875;

    /**
     * Resource ID of <code>abc_list_focused_holo</code>.
     */
    public static int abc_list_focused_holo = 2131230876;

    /**
     * Resource ID of <code>abc_list_longpressed_holo</code>.
     */
    public static int abc_list_longpressed_holo = 2131230877;

    /**
     * Resource ID of <code>abc_list_pressed_holo_dark</code>.
     */
    public static int abc_list_pressed_holo_dark = 2131230878;

    /**
     * Resource ID of <code>abc_list_pressed_holo_light</code>.
     */
    public static int abc_list_pressed_holo_light = 2131230879;

    /**
     * Resource ID of <code>abc_list_selector_background_transition_holo_dark</code>.
     */
    public static int abc_list_selector_background_transition_holo_dark = 2131230880;

    /**
     * Resource ID of <code>abc_list_selector_background_transition_holo_light</code>.
     */
    public static int abc_list_selector_background_transition_holo_light = 2131230881;

    /**
     * Resource ID of <code>abc_list_selector_disabled_holo_dark</code>.
     */
    public static int abc_list_selector_disabled_holo_dark = 2131230882;

    /**
     * Resource ID of <code>abc_list_selector_disabled_holo_light</code>.
     */
    public static int abc_list_selector_disabled_holo_light = 2131230883;

    /**
     * Resource ID of <code>abc_list_selector_holo_dark</code>.
     */
    public static int abc_list_selector_holo_dark = 2131230884;

    /**
     * Resource ID of <code>abc_list_selector_holo_light</code>.
     */
    public static int abc_list_selector_holo_light = 2131230885;

    /**
     * Resource ID of <code>abc_menu_hardkey_panel_mtrl_mult</code>.
     */
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230886;

    /**
     * Resource ID of <code>abc_popup_background_mtrl_mult</code>.
     */
    public static int abc_popup_background_mtrl_mult = 2131230887;

    /**
     * Resource ID of <code>abc_ratingbar_indicator_material</code>.
     */
    public static int abc_ratingbar_indicator_material = 2131230888;

    /**
     * Resource ID of <code>abc_ratingbar_material</code>.
     */
    public static int abc_ratingbar_material = 2131230889;

    /**
     * Resource ID of <code>abc_ratingbar_small_material</code>.
     */
    public static int abc_ratingbar_small_material = 2131230890;

    /**
     * Resource ID of <code>abc_scrubber_control_off_mtrl_alpha</code>.
     */
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230891;

    /**
     * Resource ID of <code>abc_scrubber_control_to_pressed_mtrl_000</code>.
     */
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230892;

    /**
     * Resource ID of <code>abc_scrubber_control_to_pressed_mtrl_005</code>.
     */
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230893;

    /**
     * Resource ID of <code>abc_scrubber_primary_mtrl_alpha</code>.
     */
    public static int abc_scrubber_primary_mtrl_alpha = 2131230894;

    /**
     * Resource ID of <code>abc_scrubber_track_mtrl_alpha</code>.
     */
    public static int abc_scrubber_track_mtrl_alpha = 2131230895;

    /**
     * Resource ID of <code>abc_seekbar_thumb_material</code>.
     */
    public static int abc_seekbar_thumb_material = 2131230896;

    /**
     * Resource ID of <code>abc_seekbar_tick_mark_material</code>.
     */
    public static int abc_seekbar_tick_mark_material = 2131230897;

    /**
     * Resource ID of <code>abc_seekbar_track_material</code>.
     */
    public static int abc_seekbar_track_material = 2131230898;

    /**
     * Resource ID of <code>abc_spinner_mtrl_am_alpha</code>.
     */
    public static int abc_spinner_mtrl_am_alpha = 2131230899;

    /**
     * Resource ID of <code>abc_spinner_textfield_background_material</code>.
     */
    public static int abc_spinner_textfield_background_material = 2131230900;

    /**
     * Resource ID of <code>abc_star_black_48dp</code>.
     */
    public static int abc_star_black_48dp = 2131230901;

    /**
     * Resource ID of <code>abc_star_half_black_48dp</code>.
     */
    public static int abc_star_half_black_48dp = 2131230902;

    /**
     * Resource ID of <code>abc_switch_thumb_material</code>.
     */
    public static int abc_switch_thumb_material = 2131230903;

    /**
     * Resource ID of <code>abc_switch_track_mtrl_alpha</code>.
     */
    public static int abc_switch_track_mtrl_alpha = 2131230904;

    /**
     * Resource ID of <code>abc_tab_indicator_material</code>.
     */
    public static int abc_tab_indicator_material = 2131230905;

    /**
     * Resource ID of <code>abc_tab_indicator_mtrl_alpha</code>.
     */
    public static int abc_tab_indicator_mtrl_alpha = 2131230906;

    /**
     * Resource ID of <code>abc_text_cursor_material</code>.
     */
    public static int abc_text_cursor_material = 2131230907;

    /**
     * Resource ID of <code>abc_text_select_handle_left_mtrl</code>.
     */
    public static int abc_text_select_handle_left_mtrl = 2131230908;

    /**
     * Resource ID of <code>abc_text_select_handle_middle_mtrl</code>.
     */
    public static int abc_text_select_handle_middle_mtrl = 2131230909;

    /**
     * Resource ID of <code>abc_text_select_handle_right_mtrl</code>.
     */
    public static int abc_text_select_handle_right_mtrl = 2131230910;

    /**
     * Resource ID of <code>abc_textfield_activated_mtrl_alpha</code>.
     */
    public static int abc_textfield_activated_mtrl_alpha = 2131230911;

    /**
     * Resource ID of <code>abc_textfield_default_mtrl_alpha</code>.
     */
    public static int abc_textfield_default_mtrl_alpha = 2131230912;

    /**
     * Resource ID of <code>abc_textfield_search_activated_mtrl_alpha</code>.
     */
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230913;

    /**
     * Resource ID of <code>abc_textfield_search_default_mtrl_alpha</code>.
     */
    public static int abc_textfield_search_default_mtrl_alpha = 2131230914;

    /**
     * Resource ID of <code>abc_textfield_search_material</code>.
     */
    public static int abc_textfield_search_material = 2131230915;

    /**
     * Resource ID of <code>abc_vector_test</code>.
     */
    public static int abc_vector_test = 2131230916;

    /**
     * Resource ID of <code>avd_hide_password</code>.
     */
    public static int avd_hide_password = 2131230940;

    /**
     * Resource ID of <code>avd_show_password</code>.
     */
    public static int avd_show_password = 2131230941;

    /**
     * Resource ID of <code>btn_checkbox_checked_mtrl</code>.
     */
    public static int btn_checkbox_checked_mtrl = 2131231098;

    /**
     * Resource ID of <code>btn_checkbox_checked_to_unchecked_mtrl_animation</code>.
     */
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231099;

    /**
     * Resource ID of <code>btn_checkbox_unchecked_mtrl</code>.
     */
    public static int btn_checkbox_unchecked_mtrl = 2131231100;

    /**
     * Resource ID of <code>btn_checkbox_unchecked_to_checked_mtrl_animation</code>.
     */
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231101;

    /**
     * Resource ID of <code>btn_radio_off_mtrl</code>.
     */
    public static int btn_radio_off_mtrl = 2131231103;

    /**
     * Resource ID of <code>btn_radio_off_to_on_mtrl_animation</code>.
     */
    public static int btn_radio_off_to_on_mtrl_animation = 2131231104;

    /**
     * Resource ID of <code>btn_radio_on_mtrl</code>.
     */
    public static int btn_radio_on_mtrl = 2131231105;

    /**
     * Resource ID of <code>btn_radio_on_to_off_mtrl_animation</code>.
     */
    public static int btn_radio_on_to_off_mtrl_animation = 2131231106;

    /**
     * Resource ID of <code>design_fab_background</code>.
     */
    public static int design_fab_background = 2131231196;

    /**
     * Resource ID of <code>design_ic_visibility</code>.
     */
    public static int design_ic_visibility = 2131231197;

    /**
     * Resource ID of <code>design_ic_visibility_off</code>.
     */
    public static int design_ic_visibility_off = 2131231198;

    /**
     * Resource ID of <code>design_password_eye</code>.
     */
    public static int design_password_eye = 2131231199;

    /**
     * Resource ID of <code>design_snackbar_background</code>.
     */
    public static int design_snackbar_background = 2131231200;

    /**
     * Resource ID of <code>ic_arrow_back_black_24</code>.
     */
    public static int ic_arrow_back_black_24 = 2131231356;

    /**
     * Resource ID of <code>ic_call_answer</code>.
     */
    public static int ic_call_answer = 2131231420;

    /**
     * Resource ID of <code>ic_call_answer_low</code>.
     */
    public static int ic_call_answer_low = 2131231421;

    /**
     * Resource ID of <code>ic_call_answer_video</code>.
     */
    public static int ic_call_answer_video = 2131231422;

    /**
     * Resource ID of <code>ic_call_answer_video_low</code>.
     */
    public static int ic_call_answer_video_low = 2131231423;

    /**
     * Resource ID of <code>ic_call_decline</code>.
     */
    public static int ic_call_decline = 2131231424;

    /**
     * Resource ID of <code>ic_call_decline_low</code>.
     */
    public static int ic_call_decline_low = 2131231425;

    /**
     * Resource ID of <code>ic_clear_black_24</code>.
     */
    public static int ic_clear_black_24 = 2131231439;

    /**
     * Resource ID of <code>ic_clock_black_24dp</code>.
     */
    public static int ic_clock_black_24dp = 2131231441;

    /**
     * Resource ID of <code>ic_keyboard_black_24dp</code>.
     */
    public static int ic_keyboard_black_24dp = 2131231627;

    /**
     * Resource ID of <code>ic_m3_chip_check</code>.
     */
    public static int ic_m3_chip_check = 2131231649;

    /**
     * Resource ID of <code>ic_m3_chip_checked_circle</code>.
     */
    public static int ic_m3_chip_checked_circle = 2131231650;

    /**
     * Resource ID of <code>ic_m3_chip_close</code>.
     */
    public static int ic_m3_chip_close = 2131231651;

    /**
     * Resource ID of <code>ic_mtrl_checked_circle</code>.
     */
    public static int ic_mtrl_checked_circle = 2131231663;

    /**
     * Resource ID of <code>ic_mtrl_chip_checked_black</code>.
     */
    public static int ic_mtrl_chip_checked_black = 2131231664;

    /**
     * Resource ID of <code>ic_mtrl_chip_checked_circle</code>.
     */
    public static int ic_mtrl_chip_checked_circle = 2131231665;

    /**
     * Resource ID of <code>ic_mtrl_chip_close_circle</code>.
     */
    public static int ic_mtrl_chip_close_circle = 2131231666;

    /**
     * Resource ID of <code>ic_search_black_24</code>.
     */
    public static int ic_search_black_24 = 2131231779;

    /**
     * Resource ID of <code>indeterminate_static</code>.
     */
    public static int indeterminate_static = 2131231914;

    /**
     * Resource ID of <code>m3_avd_hide_password</code>.
     */
    public static int m3_avd_hide_password = 2131231947;

    /**
     * Resource ID of <code>m3_avd_show_password</code>.
     */
    public static int m3_avd_show_password = 2131231948;

    /**
     * Resource ID of <code>m3_bottom_sheet_drag_handle</code>.
     */
    public static int m3_bottom_sheet_drag_handle = 2131231949;

    /**
     * Resource ID of <code>m3_password_eye</code>.
     */
    public static int m3_password_eye = 2131231950;

    /**
     * Resource ID of <code>m3_popupmenu_background_overlay</code>.
     */
    public static int m3_popupmenu_background_overlay = 2131231951;

    /**
     * Resource ID of <code>m3_radiobutton_ripple</code>.
     */
    public static int m3_radiobutton_ripple = 2131231952;

    /**
     * Resource ID of <code>m3_selection_control_ripple</code>.
     */
    public static int m3_selection_control_ripple = 2131231953;

    /**
     * Resource ID of <code>m3_tabs_background</code>.
     */
    public static int m3_tabs_background = 2131231954;

    /**
     * Resource ID of <code>m3_tabs_line_indicator</code>.
     */
    public static int m3_tabs_line_indicator = 2131231955;

    /**
     * Resource ID of <code>m3_tabs_rounded_line_indicator</code>.
     */
    public static int m3_tabs_rounded_line_indicator = 2131231956;

    /**
     * Resource ID of <code>m3_tabs_transparent_background</code>.
     */
    public static int m3_tabs_transparent_background = 2131231957;

    /**
     * Resource ID of <code>material_cursor_drawable</code>.
     */
    public static int material_cursor_drawable = 2131232001;

    /**
     * Resource ID of <code>material_ic_calendar_black_24dp</code>.
     */
    public static int material_ic_calendar_black_24dp = 2131232002;

    /**
     * Resource ID of <code>material_ic_clear_black_24dp</code>.
     */
    public static int material_ic_clear_black_24dp = 2131232003;

    /**
     * Resource ID of <code>material_ic_edit_black_24dp</code>.
     */
    public static int material_ic_edit_black_24dp = 2131232004;

    /**
     * Resource ID of <code>material_ic_keyboard_arrow_left_black_24dp</code>.
     */
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131232005;

    /**
     * Resource ID of <code>material_ic_keyboard_arrow_next_black_24dp</code>.
     */
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131232006;

    /**
     * Resource ID of <code>material_ic_keyboard_arrow_previous_black_24dp</code>.
     */
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131232007;

    /**
     * Resource ID of <code>material_ic_keyboard_arrow_right_black_24dp</code>.
     */
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131232008;

    /**
     * Resource ID of <code>material_ic_menu_arrow_down_black_24dp</code>.
     */
    public static int material_ic_menu_arrow_down_black_24dp = 2131232009;

    /**
     * Resource ID of <code>material_ic_menu_arrow_up_black_24dp</code>.
     */
    public static int material_ic_menu_arrow_up_black_24dp = 2131232010;

    /**
     * Resource ID of <code>mtrl_bottomsheet_drag_handle</code>.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131232022;

    /**
     * Resource ID of <code>mtrl_checkbox_button</code>.
     */
    public static int mtrl_checkbox_button = 2131232023;

    /**
     * Resource ID of <code>mtrl_checkbox_button_checked_unchecked</code>.
     */
    public static int mtrl_checkbox_button_checked_unchecked = 2131232024;

    /**
     * Resource ID of <code>mtrl_checkbox_button_icon</code>.
     */
    public static int mtrl_checkbox_button_icon = 2131232025;

    /**
     * Resource ID of <code>mtrl_checkbox_button_icon_checked_indeterminate</code>.
     */
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131232026;

    /**
     * Resource ID of <code>mtrl_checkbox_button_icon_checked_unchecked</code>.
     */
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131232027;

    /**
     * Resource ID of <code>mtrl_checkbox_button_icon_indeterminate_checked</code>.
     */
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131232028;

    /**
     * Resource ID of <code>mtrl_checkbox_button_icon_indeterminate_unchecked</code>.
     */
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232029;

    /**
     * Resource ID of <code>mtrl_checkbox_button_icon_unchecked_checked</code>.
     */
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131232030;

    /**
     * Resource ID of <code>mtrl_checkbox_button_icon_unchecked_indeterminate</code>.
     */
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232031;

    /**
     * Resource ID of <code>mtrl_checkbox_button_unchecked_checked</code>.
     */
    public static int mtrl_checkbox_button_unchecked_checked = 2131232032;

    /**
     * Resource ID of <code>mtrl_dialog_background</code>.
     */
    public static int mtrl_dialog_background = 2131232033;

    /**
     * Resource ID of <code>mtrl_dropdown_arrow</code>.
     */
    public static int mtrl_dropdown_arrow = 2131232034;

    /**
     * Resource ID of <code>mtrl_ic_arrow_drop_down</code>.
     */
    public static int mtrl_ic_arrow_drop_down = 2131232035;

    /**
     * Resource ID of <code>mtrl_ic_arrow_drop_up</code>.
     */
    public static int mtrl_ic_arrow_drop_up = 2131232036;

    /**
     * Resource ID of <code>mtrl_ic_cancel</code>.
     */
    public static int mtrl_ic_cancel = 2131232037;

    /**
     * Resource ID of <code>mtrl_ic_check_mark</code>.
     */
    public static int mtrl_ic_check_mark = 2131232038;

    /**
     * Resource ID of <code>mtrl_ic_checkbox_checked</code>.
     */
    public static int mtrl_ic_checkbox_checked = 2131232039;

    /**
     * Resource ID of <code>mtrl_ic_checkbox_unchecked</code>.
     */
    public static int mtrl_ic_checkbox_unchecked = 2131232040;

    /**
     * Resource ID of <code>mtrl_ic_error</code>.
     */
    public static int mtrl_ic_error = 2131232041;

    /**
     * Resource ID of <code>mtrl_ic_indeterminate</code>.
     */
    public static int mtrl_ic_indeterminate = 2131232042;

    /**
     * Resource ID of <code>mtrl_navigation_bar_item_background</code>.
     */
    public static int mtrl_navigation_bar_item_background = 2131232043;

    /**
     * Resource ID of <code>mtrl_popupmenu_background</code>.
     */
    public static int mtrl_popupmenu_background = 2131232044;

    /**
     * Resource ID of <code>mtrl_popupmenu_background_overlay</code>.
     */
    public static int mtrl_popupmenu_background_overlay = 2131232045;

    /**
     * Resource ID of <code>mtrl_switch_thumb</code>.
     */
    public static int mtrl_switch_thumb = 2131232046;

    /**
     * Resource ID of <code>mtrl_switch_thumb_checked</code>.
     */
    public static int mtrl_switch_thumb_checked = 2131232047;

    /**
     * Resource ID of <code>mtrl_switch_thumb_checked_pressed</code>.
     */
    public static int mtrl_switch_thumb_checked_pressed = 2131232048;

    /**
     * Resource ID of <code>mtrl_switch_thumb_checked_unchecked</code>.
     */
    public static int mtrl_switch_thumb_checked_unchecked = 2131232049;

    /**
     * Resource ID of <code>mtrl_switch_thumb_pressed</code>.
     */
    public static int mtrl_switch_thumb_pressed = 2131232050;

    /**
     * Resource ID of <code>mtrl_switch_thumb_pressed_checked</code>.
     */
    public static int mtrl_switch_thumb_pressed_checked = 2131232051;

    /**
     * Resource ID of <code>mtrl_switch_thumb_pressed_unchecked</code>.
     */
    public static int mtrl_switch_thumb_pressed_unchecked = 2131232052;

    /**
     * Resource ID of <code>mtrl_switch_thumb_unchecked</code>.
     */
    public static int mtrl_switch_thumb_unchecked = 2131232053;

    /**
     * Resource ID of <code>mtrl_switch_thumb_unchecked_checked</code>.
     */
    public static int mtrl_switch_thumb_unchecked_checked = 2131232054;

    /**
     * Resource ID of <code>mtrl_switch_thumb_unchecked_pressed</code>.
     */
    public static int mtrl_switch_thumb_unchecked_pressed = 2131232055;

    /**
     * Resource ID of <code>mtrl_switch_track</code>.
     */
    public static int mtrl_switch_track = 2131232056;

    /**
     * Resource ID of <code>mtrl_switch_track_decoration</code>.
     */
    public static int mtrl_switch_track_decoration = 2131232057;

    /**
     * Resource ID of <code>mtrl_tabs_default_indicator</code>.
     */
    public static int mtrl_tabs_default_indicator = 2131232058;

    /**
     * Resource ID of <code>navigation_empty_icon</code>.
     */
    public static int navigation_empty_icon = 2131232062;

    /**
     * Resource ID of <code>notification_action_background</code>.
     */
    public static int notification_action_background = 2131232074;

    /**
     * Resource ID of <code>notification_bg</code>.
     */
    public static int notification_bg = 2131232075;

    /**
     * Resource ID of <code>notification_bg_low</code>.
     */
    public static int notification_bg_low = 2131232076;

    /**
     * Resource ID of <code>notification_bg_low_normal</code>.
     */
    public static int notification_bg_low_normal = 2131232077;

    /**
     * Resource ID of <code>notification_bg_low_pressed</code>.
     */
    public static int notification_bg_low_pressed = 2131232078;

    /**
     * Resource ID of <code>notification_bg_normal</code>.
     */
    public static int notification_bg_normal = 2131232079;

    /**
     * Resource ID of <code>notification_bg_normal_pressed</code>.
     */
    public static int notification_bg_normal_pressed = 2131232080;

    /**
     * Resource ID of <code>notification_icon_background</code>.
     */
    public static int notification_icon_background = 2131232081;

    /**
     * Resource ID of <code>notification_oversize_large_icon_bg</code>.
     */
    public static int notification_oversize_large_icon_bg = 2131232082;

    /**
     * Resource ID of <code>notification_template_icon_bg</code>.
     */
    public static int notification_template_icon_bg = 2131232083;

    /**
     * Resource ID of <code>notification_template_icon_low_bg</code>.
     */
    public static int notification_template_icon_low_bg = 2131232084;

    /**
     * Resource ID of <code>notification_tile_bg</code>.
     */
    public static int notification_tile_bg = 2131232085;

    /**
     * Resource ID of <code>notify_panel_notification_icon_bg</code>.
     */
    public static int notify_panel_notification_icon_bg = 2131232086;

    /**
     * Resource ID of <code>test_level_drawable</code>.
     */
    public static int test_level_drawable = 2131232192;

    /**
     * Resource ID of <code>tooltip_frame_dark</code>.
     */
    public static int tooltip_frame_dark = 2131232200;

    /**
     * Resource ID of <code>tooltip_frame_light</code>.
     */
    public static int tooltip_frame_light = 2131232201;
}
