/*
 * Gives names to int values for dimensions, one public static field per name, read directly as in
 * DimenRes.toolbar_height. There are no methods; the 62 fields are set when the class is
 * initialized and, lacking final, may be reassigned by any code. Values rise strictly in
 * declaration order from 2131165967 to 2131166887. Every one is above the largest ColorRes value,
 * 2131100609, so no number here equals one in that table.
 */
package app.resources2;

/**
 * The class is abstract and has no constructor written, so it is never instantiated directly; it
 * only holds the static fields.
 */
public abstract class DimenRes {
  public static int abc_config_prefDialogWidth = 2131165967;

  /**
   * The eleven gnt_ fields run one apart, from 2131166156 through 2131166166, starting 189 above
   * abc_config_prefDialogWidth.
   */
  public static int gnt_ad_indicator_height = 2131166156;

  public static int gnt_ad_indicator_text_size = 2131166157;

  public static int gnt_ad_indicator_top_margin = 2131166158;

  public static int gnt_ad_indicator_width = 2131166159;

  public static int gnt_default_margin = 2131166160;

  public static int gnt_default_margin_icon = 2131166161;

  public static int gnt_no_margin = 2131166162;

  public static int gnt_no_size = 2131166163;

  public static int gnt_text_row_weight = 2131166164;

  public static int gnt_text_size_large = 2131166165;

  public static int gnt_text_size_small = 2131166166;

  public static int search_bar_filter_section_marin_left = 2131166828;

  public static int search_bar_height = 2131166829;

  public static int search_bar_left_icon_left_margin = 2131166830;

  public static int search_bar_right_icon_right_margin = 2131166831;

  public static int search_bar_search_input_left_margin = 2131166832;

  public static int search_bar_search_input_right_margin = 2131166833;

  public static int search_bar_text_size = 2131166834;

  public static int search_view_corner_radius = 2131166835;

  /**
   * The square fields follow the text order of their names, not the number in them, so square10
   * (2131166838) comes before square2 (2131166840). The digits in a name say nothing about its
   * value.
   */
  public static int square1 = 2131166837;

  public static int square10 = 2131166838;

  public static int square15 = 2131166839;

  public static int square2 = 2131166840;

  public static int square22 = 2131166841;

  public static int square4 = 2131166842;

  public static int square40 = 2131166843;

  public static int square44 = 2131166844;

  public static int square48 = 2131166845;

  public static int square5 = 2131166846;

  public static int square7 = 2131166847;

  public static int square8 = 2131166848;

  public static int square9 = 2131166849;

  public static int squareMinus15 = 2131166850;

  public static int square_button_icon_size = 2131166851;

  public static int square_button_padding = 2131166852;

  public static int square_button_size = 2131166853;

  public static int suggestion_body_text_size = 2131166854;

  public static int text_content_margin = 2131166855;

  public static int toolbar_height = 2131166857;

  public static int toolbar_notch_width = 2131166858;

  /**
   * The twenty-one ucrop_ fields run one apart from 2131166867 to 2131166887, after a gap of 9
   * above toolbar_notch_width.
   */
  public static int ucrop_default_crop_frame_stoke_width = 2131166867;

  public static int ucrop_default_crop_grid_stoke_width = 2131166868;

  public static int ucrop_default_crop_logo_size = 2131166869;

  public static int ucrop_default_crop_rect_corner_touch_area_line_length = 2131166870;

  public static int ucrop_default_crop_rect_corner_touch_threshold = 2131166871;

  public static int ucrop_default_crop_rect_min_size = 2131166872;

  public static int ucrop_height_crop_aspect_ratio_text = 2131166873;

  public static int ucrop_height_horizontal_wheel_progress_line = 2131166874;

  public static int ucrop_height_wrapper_controls = 2131166875;

  public static int ucrop_height_wrapper_states = 2131166876;

  public static int ucrop_margin_horizontal_wheel_progress_line = 2131166877;

  public static int ucrop_margin_top_controls_text = 2131166878;

  public static int ucrop_margin_top_widget_text = 2131166879;

  public static int ucrop_padding_crop_frame = 2131166880;

  public static int ucrop_progress_size = 2131166881;

  public static int ucrop_size_dot_scale_text_view = 2131166882;

  public static int ucrop_size_wrapper_rotate_button = 2131166883;

  public static int ucrop_text_size_controls_text = 2131166884;

  public static int ucrop_text_size_widget_text = 2131166885;

  public static int ucrop_width_horizontal_wheel_progress_line = 2131166886;

  public static int ucrop_width_middle_wheel_progress_line = 2131166887;
}
