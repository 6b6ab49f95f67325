/*
 * Collects named int values for layouts, one public static field per name, read directly as in
 * LayoutRes.activity_main and passed around as plain ints. There are no methods and no instance
 * state. The 284 fields are assigned when the class is initialized, which happens on the first
 * read of any of them because none is final. Values rise strictly in declaration order from
 * 2131558428 to 2131558865, with no duplicates, and all lie above every ColorRes and DimenRes
 * value. Since all three tables use plain int, the compiler will not reject a color or dimension
 * value passed where a layout value is expected.
 */
package app.resources2;

/**
 * The class is abstract and has no constructor written, so new LayoutRes() does not compile;
 * callers use only the static fields, through the class name.
 */
public abstract class LayoutRes {
  /**
   * The first value, 2131558428, is 391541 above the largest DimenRes value, 2131166887, so the
   * ranges of the three tables do not meet.
   */
  public static int action_item_layout = 2131558428;

  public static int activity_app_open_ad = 2131558429;

  public static int activity_app_start = 2131558430;

  public static int activity_banner_details = 2131558431;

  public static int activity_category_item = 2131558432;

  public static int activity_check_premium = 2131558433;

  /**
   * activity_first_language is 2131558435, two above activity_check_premium. Neighbouring fields
   * are therefore not always one apart, and no value can be derived from the one before it.
   */
  public static int activity_first_language = 2131558435;

  public static int activity_free_hand_crop_new = 2131558436;

  public static int activity_image_picker = 2131558437;

  public static int activity_intro_layout = 2131558438;

  public static int activity_language = 2131558439;

  public static int activity_logo = 2131558440;

  public static int activity_logo_view = 2131558441;

  /**
   * Because activity_main and the other fields are not final, a switch over a layout value cannot
   * use them as case labels; comparisons against them have to use if and ==.
   */
  public static int activity_main = 2131558442;

  public static int activity_more_category = 2131558443;

  public static int activity_on_boarding = 2131558444;

  public static int activity_privacy_policy = 2131558445;

  public static int activity_qr_main = 2131558446;

  public static int activity_save_test = 2131558447;

  /**
   * Declaration order follows the character codes of the names, so a name that is a prefix of
   * another comes first. For example, activity_search (2131558448) precedes activity_searchdata
   * (2131558449), and activity_trim precedes activity_trim_10ore.
   */
  public static int activity_search = 2131558448;

  public static int activity_searchdata = 2131558449;

  public static int activity_shape = 2131558450;

  public static int activity_splash = 2131558451;

  public static int activity_store = 2131558452;

  public static int activity_storie = 2131558453;

  public static int activity_subscription_v2 = 2131558454;

  public static int activity_terms_condition = 2131558455;

  public static int activity_trim = 2131558456;

  public static int activity_trim_10ore = 2131558457;

  public static int activity_user_details = 2131558458;

  public static int activity_video_story = 2131558459;

  public static int activity_view = 2131558460;

  /**
   * '_' (95) sorts before 'a' (97), which sorts before 'd' and 's'. So ad_native_small
   * (2131558461) comes before adapter_big_native_shimmer_layout, add_items_fragment and
   * ads_in_rcv.
   */
  public static int ad_native_small = 2131558461;

  public static int adapter_big_native_shimmer_layout = 2131558462;

  public static int adapter_custom_nativead_layout = 2131558463;

  public static int add_items_fragment = 2131558464;

  public static int ads_in_rcv = 2131558466;

  public static int ads_in_rcv_home = 2131558467;

  public static int ads_in_test = 2131558468;

  public static int ads_native_large_layout = 2131558469;

  public static int ads_native_large_layout_new_one = 2131558470;

  public static int ads_native_large_layout_new_one_landscape = 2131558471;

  public static int ads_native_large_layout_new_two = 2131558472;

  public static int ads_native_layout = 2131558473;

  public static int animation_fragment = 2131558474;

  public static int appbar_layout = 2131558475;

  public static int banner_shimmer_layout = 2131558477;

  public static int big_native_ad_home_layout = 2131558478;

  public static int big_native_shimmer_layout = 2131558479;

  public static int big_nativeads_layout = 2131558480;

  /**
   * During class initialization the fields are assigned in the order written, but no field refers
   * to another, so that order has no effect on their values.
   */
  public static int bottom_sheet_dialog = 2131558481;

  public static int bottom_sheet_persistent = 2131558482;

  public static int brush_holder = 2131558485;

  public static int color_fragment = 2131558490;

  public static int color_holder = 2131558491;

  public static int color_holder_big = 2131558492;

  public static int continuos_scrollable_view = 2131558501;

  public static int crop_image_activity = 2131558502;

  public static int crop_image_view = 2131558503;

  public static int custom_color_fragment = 2131558504;

  public static int custom_home_adapter_nativead_layout = 2131558506;

  public static int custom_nativead_layout = 2131558507;

  public static int dailog_layout_edit = 2131558508;

  public static int dialog_copy_layout = 2131558524;

  public static int dialog_custom_layout = 2131558525;

  public static int dialog_custom_lock_layout = 2131558526;

  public static int dialog_progress = 2131558527;

  public static int dialog_rate_app_new = 2131558528;

  public static int dialog_rate_app_new_appstart = 2131558529;

  public static int dialog_setwallpaper = 2131558530;

  public static int dialog_user_details = 2131558531;

  public static int dialoglogo_custom_lock_layout = 2131558532;

  public static int dns_dialog = 2131558533;

  public static int drag_drop_item = 2131558536;

  public static int edittext_item = 2131558537;

  public static int error_layout = 2131558538;

  public static int exit_activity = 2131558539;

  /**
   * eye_holder_layout is 2131558552, 13 above exit_activity at 2131558539, one of several gaps
   * inside the table.
   */
  public static int eye_holder_layout = 2131558552;

  public static int feedback_layout = 2131558553;

  public static int floating_search_layout = 2131558554;

  public static int fonts_holder_name = 2131558555;

  /**
   * The 48 fragment_ fields take every value from 2131558556 to 2131558603 without a break, so
   * within this run each field is exactly one above the field before it.
   */
  public static int fragment_add_contact = 2131558556;

  public static int fragment_add_email = 2131558557;

  public static int fragment_add_messenger = 2131558558;

  public static int fragment_add_text = 2131558559;

  public static int fragment_add_website = 2131558560;

  public static int fragment_alignment = 2131558561;

  public static int fragment_background = 2131558562;

  public static int fragment_background_color_tool = 2131558563;

  public static int fragment_brush = 2131558564;

  public static int fragment_card_item = 2131558565;

  public static int fragment_category = 2131558566;

  public static int fragment_color_selection = 2131558567;

  public static int fragment_cration = 2131558568;

  public static int fragment_creation_view = 2131558569;

  public static int fragment_crop = 2131558570;

  public static int fragment_eraser_tool = 2131558571;

  public static int fragment_event_slider = 2131558572;

  public static int fragment_eye_tools = 2131558573;

  public static int fragment_flip = 2131558574;

  public static int fragment_font_selection = 2131558575;

  public static int fragment_gallery = 2131558576;

  public static int fragment_generate = 2131558577;

  public static int fragment_gradient_selection = 2131558578;

  public static int fragment_gradient_tool = 2131558579;

  public static int fragment_gradient_tool_paint = 2131558580;

  public static int fragment_home = 2131558581;

  public static int fragment_image_effect = 2131558582;

  public static int fragment_logo_tool = 2131558583;

  public static int fragment_main_tools = 2131558584;

  public static int fragment_main_tools_qr = 2131558585;

  /**
   * fragment_pager_one_apero, fragment_pager_three_apero and fragment_pager_two_apero hold
   * 2131558586, 2131558587 and 2131558588. The order is alphabetical, so the words one, three and
   * two are not in counting order.
   */
  public static int fragment_pager_one_apero = 2131558586;

  public static int fragment_pager_three_apero = 2131558587;

  public static int fragment_pager_two_apero = 2131558588;

  public static int fragment_pager_two_full_apero = 2131558589;

  public static int fragment_pager_two_full_native = 2131558590;

  public static int fragment_pager_two_three_full_native = 2131558591;

  public static int fragment_qr_color = 2131558592;

  public static int fragment_rotation = 2131558593;

  public static int fragment_search = 2131558594;

  public static int fragment_search_item = 2131558595;

  public static int fragment_shape = 2131558596;

  public static int fragment_size = 2131558597;

  public static int fragment_spacing = 2131558598;

  public static int fragment_store = 2131558599;

  public static int fragment_text_brush = 2131558600;

  public static int fragment_trending = 2131558601;

  public static int fragment_videocategory = 2131558602;

  public static int fragment_view = 2131558603;

  public static int graphics_gallery_layout_image = 2131558604;

  public static int image_edit_option_fragment = 2131558606;

  public static int image_slider_item = 2131558608;

  public static int intro_ad_native_small = 2131558611;

  /**
   * The 36 item_ fields fill 2131558612 through 2131558647 with no break.
   */
  public static int item_album_layout = 2131558612;

  public static int item_background_color_layout = 2131558613;

  public static int item_calendar_day = 2131558614;

  /**
   * The item_category_ entries sort digit by digit, with '_' after the digits. So 1000_700
   * (2131558615) precedes 11_14 (2131558616), and 728_180 (2131558621) precedes 7_4 (2131558622);
   * the sizes in the names do not order the values.
   */
  public static int item_category_1000_700 = 2131558615;

  public static int item_category_11_14 = 2131558616;

  public static int item_category_16_9 = 2131558617;

  public static int item_category_2_3 = 2131558618;

  public static int item_category_700_1000 = 2131558619;

  public static int item_category_709_567 = 2131558620;

  public static int item_category_728_180 = 2131558621;

  public static int item_category_7_4 = 2131558622;

  public static int item_category_list = 2131558623;

  public static int item_category_list_event = 2131558624;

  public static int item_category_list_landscape = 2131558625;

  public static int item_category_list_portrait = 2131558626;

  public static int item_color_layout = 2131558627;

  public static int item_font_layout = 2131558628;

  public static int item_graphic_layout = 2131558629;

  public static int item_graphic_search = 2131558630;

  public static int item_image_list = 2131558631;

  public static int item_image_list_permium_lock = 2131558632;

  public static int item_infinite_scroll_grid_horizontal = 2131558633;

  public static int item_infinite_scroll_list_horizontal = 2131558634;

  public static int item_layout_animation = 2131558635;

  public static int item_layout_hashtag = 2131558636;

  public static int item_layout_image = 2131558637;

  public static int item_layout_layer_row = 2131558638;

  public static int item_layout_size = 2131558639;

  public static int item_layout_tag = 2131558640;

  public static int item_more_category_list = 2131558641;

  public static int item_progress = 2131558642;

  public static int item_search_layout_header = 2131558643;

  public static int item_search_layout_item = 2131558644;

  public static int item_shape_list = 2131558645;

  public static int item_sub_category_list = 2131558646;

  public static int item_text_effect = 2131558647;

  /**
   * The 28 layout_ fields carry the count straight on from item_text_effect, covering 2131558648
   * through 2131558675.
   */
  public static int layout_add_image = 2131558648;

  public static int layout_album = 2131558649;

  public static int layout_api_error = 2131558650;

  public static int layout_bottom_menu_toolbar = 2131558651;

  public static int layout_content_category = 2131558652;

  public static int layout_content_trending = 2131558653;

  public static int layout_content_video_story = 2131558654;

  public static int layout_custom_tab = 2131558655;

  public static int layout_download_item = 2131558656;

  public static int layout_error = 2131558657;

  public static int layout_error_search = 2131558658;

  public static int layout_frame_item = 2131558659;

  public static int layout_image = 2131558660;

  public static int layout_item_squre = 2131558661;

  public static int layout_material_dialog = 2131558662;

  public static int layout_native_ad_rcv = 2131558663;

  public static int layout_native_large = 2131558664;

  public static int layout_native_large_blackbg = 2131558665;

  public static int layout_native_large_blackbg_first = 2131558666;

  public static int layout_native_large_one = 2131558667;

  public static int layout_native_small = 2131558668;

  public static int layout_popup_custom = 2131558669;

  public static int layout_search_item = 2131558670;

  public static int layout_shape_item = 2131558671;

  public static int layout_story_content = 2131558672;

  public static int layout_subscription_purchase_item = 2131558673;

  public static int layout_text_color_fragment = 2131558674;

  public static int layout_video_progress = 2131558675;

  /**
   * main_activity_language jumps to 2131558681, 6 above layout_video_progress.
   */
  public static int main_activity_language = 2131558681;

  public static int main_edit_option_fragment = 2131558682;

  /**
   * native_shimmer_layout is 2131558737, 55 above main_edit_option_fragment at 2131558682, the
   * widest gap in this table.
   */
  public static int native_shimmer_layout = 2131558737;

  public static int new_activity_newforyearsubscription_layout = 2131558738;

  public static int new_activity_newforyearsubscription_layout_new = 2131558739;

  public static int new_custom_dialog_layout_final = 2131558740;

  public static int no_data_layout = 2131558741;

  public static int on_boarding_layout = 2131558758;

  public static int overflow_action_item_layout = 2131558759;

  public static int overlay_layout = 2131558760;

  public static int paint_activity_main = 2131558761;

  public static int paint_color_holder_big = 2131558762;

  public static int path_layout = 2131558763;

  public static int playinit_layout = 2131558764;

  /**
   * The four premium_doalog fields run from 2131558781 to 2131558784. The digit-less name sorts
   * first because it is a prefix of the others, and pro_dialog follows at 2131558785.
   */
  public static int premium_doalog = 2131558781;

  public static int premium_doalog1 = 2131558782;

  public static int premium_doalog2 = 2131558783;

  public static int premium_doalog3 = 2131558784;

  public static int pro_dialog = 2131558785;

  public static int pro_feature_dialog = 2131558786;

  public static int qr_code_fragment = 2131558790;

  public static int qr_code_fragment_10ore = 2131558791;

  public static int recent_art_fragment = 2131558792;

  public static int rewardads_dialog_layout = 2131558793;

  public static int row_color = 2131558794;

  /**
   * The fifteen rv_ fields hold every value from 2131558795 to 2131558809. rvinbordgin_item
   * follows at 2131558810 because '_' (95) sorts before 'i' (105).
   */
  public static int rv_allcatagory_layout = 2131558795;

  public static int rv_allcatagoryvideo_layout = 2131558796;

  public static int rv_calender_itemlayout = 2131558797;

  public static int rv_calender_layout = 2131558798;

  public static int rv_cat_item_layout = 2131558799;

  public static int rv_color_item = 2131558800;

  public static int rv_font_item = 2131558801;

  public static int rv_gradient_selectable = 2131558802;

  public static int rv_language_item_layout = 2131558803;

  public static int rv_language_layout = 2131558804;

  public static int rv_logo_items = 2131558805;

  public static int rv_my_photo = 2131558806;

  public static int rv_my_photo_header = 2131558807;

  public static int rv_my_video = 2131558808;

  public static int rv_subitem_layout = 2131558809;

  public static int rvinbordgin_item = 2131558810;

  public static int savedialog_layout = 2131558811;

  public static int search_query_section = 2131558813;

  public static int search_suggestion_item = 2131558814;

  public static int search_suggestions_section = 2131558815;

  /**
   * Each read or write of these int fields is atomic. Because the fields are not volatile, though,
   * a value assigned on one thread is only guaranteed visible on another after some
   * synchronization between them.
   */
  public static int setting_screen_layout = 2131558819;

  public static int shimmer_subcat_ad_native_small = 2131558820;

  public static int simple_spinner = 2131558821;

  public static int simple_spinner_item = 2131558822;

  public static int single_bullet_item = 2131558823;

  public static int single_holiday = 2131558824;

  public static int single_qr_code_10ore = 2131558825;

  public static int single_qr_color = 2131558826;

  public static int sticker_layer_fragment = 2131558831;

  public static int sticker_position_fragment = 2131558832;

  public static int subcat_ad_native_grid = 2131558833;

  public static int subcat_ad_native_small = 2131558834;

  /**
   * From test_native_ads at 2131558836 to the end, the 30 fields take every value through
   * 2131558865 without a gap.
   */
  public static int test_native_ads = 2131558836;

  public static int test_viewpaer_layout = 2131558837;

  public static int text_edit_option_fragment = 2131558838;

  public static int text_effect_fragment = 2131558839;

  public static int text_size_fragment = 2131558840;

  public static int text_style_fragment = 2131558841;

  public static int title_layout = 2131558842;

  public static int tv_ed_items = 2131558843;

  public static int tvpath_dialog = 2131558844;

  public static int two_color_holder = 2131558845;

  /**
   * The eight ucrop_ fields run one apart from 2131558846 to 2131558853.
   */
  public static int ucrop_activity_photobox = 2131558846;

  public static int ucrop_aspect_ratio = 2131558847;

  public static int ucrop_controls = 2131558848;

  public static int ucrop_fragment_photobox = 2131558849;

  public static int ucrop_layout_rotate_wheel = 2131558850;

  public static int ucrop_layout_scale_wheel = 2131558851;

  public static int ucrop_single_shape = 2131558852;

  public static int ucrop_view = 2131558853;

  public static int update_available = 2131558854;

  public static int updated_adapter_big_native_shimmer_layout = 2131558855;

  public static int updated_big_native_ad_home_layout = 2131558856;

  public static int uvv_on_error_layout_old = 2131558857;

  public static int uvv_on_loading_layout_old = 2131558858;

  public static int uvv_player_controller_old = 2131558859;

  public static int video_catagory_fragment = 2131558860;

  public static int view_crop = 2131558861;

  public static int view_custom_calendar = 2131558862;

  public static int viewpager_item = 2131558863;

  public static int vp_item_subscription_slide = 2131558864;

  /**
   * wait_preload, at 2131558865, is the largest value. The table spans 438 numbers from 2131558428
   * but names only 284 of them, so iterating over that whole numeric range would meet many numbers
   * that match no field here.
   */
  public static int wait_preload = 2131558865;
}
