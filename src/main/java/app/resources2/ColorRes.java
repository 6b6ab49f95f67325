/*
 * Maps color names to int values, one public static field per name, read directly as in
 * ColorRes.white. There are no methods and no instance state; the 138 fields are the only shared
 * state and are assigned when the class is initialized. Values rise strictly in declaration order,
 * from 2131099648 to 2131100609, with no two equal, but they are not contiguous. None of the
 * fields is final, so none is a compile-time constant: none can be a switch case label, and
 * callers read the field each time rather than holding a copied value.
 */
package app.resources2;

/**
 * Being abstract, the class cannot be created with new ColorRes(). It declares no constructor and
 * no instance member, so each field belongs to the class itself and is reached through the class
 * name.
 */
public abstract class ColorRes {
  public static int L1 = 2131099648;

  /**
   * Like every field here, this one is public and static but neither final nor volatile, so any
   * code may assign it. A value written on one thread is only guaranteed visible on another after
   * some synchronization between the two.
   */
  public static int Platinum = 2131099649;

  /**
   * This value, 2131099679, is 30 above the one before it, so an entry cannot be found by adding a
   * fixed step to its neighbour; each must be read by name.
   */
  public static int appcolor = 2131099679;

  public static int background = 2131099680;

  public static int bgGray = 2131099685;

  public static int bg_bottom_menu_rect_color = 2131099686;

  public static int bg_divider_color = 2131099687;

  public static int bg_gray = 2131099688;

  public static int black = 2131099689;

  /**
   * black_20 through black_87 take consecutive values from 2131099690 to 2131099693. The digits in
   * the names play no part in the values, which only count up by position.
   */
  public static int black_20 = 2131099690;

  public static int black_30 = 2131099691;

  public static int black_54 = 2131099692;

  public static int black_87 = 2131099693;

  public static int clear_btn_color = 2131099712;

  public static int color11 = 2131099713;

  public static int color22 = 2131099714;

  public static int color33 = 2131099715;

  public static int color44 = 2131099716;

  public static int color55 = 2131099717;

  public static int color66 = 2131099718;

  public static int color77 = 2131099719;

  public static int colorAccent = 2131099720;

  public static int colorDarkGrey = 2131099721;

  public static int colorLine = 2131099722;

  public static int colorPick = 2131099723;

  public static int colorPrimary = 2131099724;

  /**
   * colorPrimaryDark is 2131099726, two above colorPrimary at 2131099724, so even names that
   * differ by one suffix are not guaranteed adjacent values.
   */
  public static int colorPrimaryDark = 2131099726;

  public static int color_free_dark = 2131099728;

  public static int color_grey = 2131099729;

  public static int color_grey_dark = 2131099730;

  public static int color_un_select = 2131099731;

  public static int cyan_200 = 2131099760;

  public static int dark_gray = 2131099761;

  public static int dark_gray_one = 2131099762;

  public static int deep_purple_200 = 2131099763;

  public static int divider = 2131099806;

  public static int divider_color = 2131099807;

  public static int duskYellow = 2131099808;

  public static int gnt_ad_green = 2131099824;

  public static int gnt_blue = 2131099825;

  public static int gnt_gray = 2131099826;

  public static int gnt_test_background_color = 2131099827;

  public static int gnt_white = 2131099828;

  public static int gray_active_icon = 2131099829;

  public static int grey = 2131099830;

  public static int grey_test = 2131099831;

  public static int hint_color = 2131099834;

  public static int ic_launcher_background = 2131099835;

  public static int icon_unselected_test = 2131099836;

  public static int indigo_200 = 2131099837;

  public static int left_action_icon = 2131099838;

  public static int lightGrey = 2131099839;

  public static int light_blue_200 = 2131099840;

  public static int light_blue_A400 = 2131099841;

  public static int light_blue_A700 = 2131099842;

  public static int light_gray = 2131099843;

  public static int light_gray_color = 2131099844;

  public static int light_gray_inactive_icon = 2131099845;

  public static int linear_alpha_50 = 2131099846;

  /**
   * The sequence jumps here from 2131099846 to 2131100446. That step of 600 is the widest gap in
   * the table, so code that treats these values as one dense block goes wrong from this point on.
   */
  public static int mcolorPrimary = 2131100446;

  public static int mcolorPrimaryDark = 2131100447;

  public static int menu_icon_color = 2131100448;

  public static int nav_color = 2131100504;

  public static int new_ui_textselect = 2131100505;

  public static int new_ui_textunselect = 2131100506;

  public static int normal_grey = 2131100507;

  public static int overflow_icon_color = 2131100511;

  public static int paywall_card_border_selected = 2131100512;

  public static int paywall_card_border_unselected = 2131100513;

  public static int paywall_card_selected_bg = 2131100514;

  public static int paywall_card_unselected_bg = 2131100515;

  public static int paywall_muted_text = 2131100516;

  public static int pressed_color = 2131100518;

  public static int purple_200 = 2131100527;

  public static int purple_500 = 2131100528;

  public static int purple_700 = 2131100529;

  public static int radiocolor = 2131100531;

  public static int search_input_background_color = 2131100534;

  public static int selected_red = 2131100539;

  public static int semi_transparent = 2131100540;

  public static int shimerdefcolor = 2131100541;

  public static int shimerdefcolor1 = 2131100542;

  public static int shimmereffectcolor = 2131100544;

  public static int status_bar_color = 2131100545;

  public static int subscription_background = 2131100546;

  public static int suggestion_item_pressed_color = 2131100547;

  public static int suggestion_item_regular_color = 2131100548;

  public static int suggestion_list_color = 2131100549;

  public static int tab_item_selected_color = 2131100556;

  public static int teal_200 = 2131100557;

  public static int teal_700 = 2131100558;

  /**
   * The ten ted_image_picker_ fields hold consecutive values, 2131100559 through 2131100568, one
   * apart in declaration order.
   */
  public static int ted_image_picker_camera_background = 2131100559;

  public static int ted_image_picker_empty_selected_background = 2131100560;

  public static int ted_image_picker_primary = 2131100561;

  public static int ted_image_picker_primary_pressed = 2131100562;

  public static int ted_image_picker_scroller = 2131100563;

  public static int ted_image_picker_scroller_background = 2131100564;

  public static int ted_image_picker_selected_foreground = 2131100565;

  public static int ted_image_picker_selected_media_clear_background = 2131100566;

  public static int ted_image_picker_toolbar_background = 2131100567;

  public static int ted_image_picker_zoom_background = 2131100568;

  public static int transparent = 2131100571;

  public static int txt_dark_gray = 2131100572;

  public static int txt_medium_gray = 2131100573;

  public static int txt_white = 2131100574;

  public static int txt_white_gray = 2131100575;

  /**
   * The twenty-two ucrop_color_ fields run one apart from 2131100576 to 2131100597, and the next
   * three ucrop_ fields carry the count on to 2131100600.
   */
  public static int ucrop_color_active_aspect_ratio = 2131100576;

  public static int ucrop_color_active_controls_color = 2131100577;

  public static int ucrop_color_active_transparent = 2131100578;

  public static int ucrop_color_black = 2131100579;

  public static int ucrop_color_blaze_orange = 2131100580;

  public static int ucrop_color_crop_background = 2131100581;

  public static int ucrop_color_default_crop_frame = 2131100582;

  public static int ucrop_color_default_crop_grid = 2131100583;

  public static int ucrop_color_default_dimmed = 2131100584;

  public static int ucrop_color_default_logo = 2131100585;

  public static int ucrop_color_ebony_clay = 2131100586;

  public static int ucrop_color_inactive_aspect_ratio = 2131100587;

  public static int ucrop_color_progress_wheel_line = 2131100588;

  public static int ucrop_color_statusbar = 2131100589;

  public static int ucrop_color_toolbar = 2131100590;

  public static int ucrop_color_toolbar_widget = 2131100591;

  public static int ucrop_color_transparent = 2131100592;

  public static int ucrop_color_widget = 2131100593;

  public static int ucrop_color_widget_active = 2131100594;

  public static int ucrop_color_widget_background = 2131100595;

  public static int ucrop_color_widget_rotate_mid_line = 2131100596;

  public static int ucrop_color_widget_text = 2131100597;

  public static int ucrop_scale_text_view_selector = 2131100598;

  public static int ucrop_shape = 2131100599;

  public static int ucrop_white = 2131100600;

  public static int unselect = 2131100601;

  public static int uvv_black = 2131100602;

  public static int uvv_light_gray = 2131100603;

  public static int uvv_titlebar_bg = 2131100604;

  public static int white = 2131100607;

  public static int worning = 2131100608;

  /**
   * 2131100609 is the largest value in the table and sits 16383038 below Integer.MAX_VALUE
   * (2147483647), so every value here fits a signed int and stays positive.
   */
  public static int yellow_200 = 2131100609;
}
