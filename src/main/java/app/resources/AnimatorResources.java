package app.resources;

/**
 * Holds animator resource IDs as public static ints. The class is abstract and declares only
 * static fields, so it is never instantiated and is read only through the class name. The fields
 * are not final, so they are not compile-time constants. They cannot serve as switch case labels,
 * and any code can reassign them at run time, which changes the value for every later reader. The
 * values follow the Android packed resource ID layout 0xPPTTEEEE: package byte, type byte, then a
 * 16-bit entry index. For example, design_appbar_state_list_animator = 2130837504 = 0x7F020000,
 * which gives package 0x7F, type 0x02 and entry 0. The entries here run without gaps from 0x0000
 * to 0x0021 (2130837537). Every field shares the type byte 0x02, so an ID taken from another
 * resource class never equals one of these. Pass these values only to resource lookups that expect
 * an animator or animation resource, not a drawable or other type.
 */
public abstract class AnimatorResources
{
    /**
     * Resource ID of <code>design_appbar_state_list_animator</code>.
     */
    public static int design_appbar_state_list_animator = 2130837504;

    /**
     * Resource ID of <code>design_fab_hide_motion_spec</code>.
     */
    public static int design_fab_hide_motion_spec = 2130837505;

    /**
     * Resource ID of <code>design_fab_show_motion_spec</code>.
     */
    public static int design_fab_show_motion_spec = 2130837506;

    /**
     * Resource ID of <code>fragment_close_enter</code>.
     */
    public static int fragment_close_enter = 2130837507;

    /**
     * Resource ID of <code>fragment_close_exit</code>.
     */
    public static int fragment_close_exit = 2130837508;

    /**
     * Resource ID of <code>fragment_fade_enter</code>.
     */
    public static int fragment_fade_enter = 2130837509;

    /**
     * Resource ID of <code>fragment_fade_exit</code>.
     */
    public static int fragment_fade_exit = 2130837510;

    /**
     * Resource ID of <code>fragment_open_enter</code>.
     */
    public static int fragment_open_enter = 2130837511;

    /**
     * Resource ID of <code>fragment_open_exit</code>.
     */
    public static int fragment_open_exit = 2130837512;

    /**
     * Resource ID of <code>m3_appbar_state_list_animator</code>.
     */
    public static int m3_appbar_state_list_animator = 2130837513;

    /**
     * Resource ID of <code>m3_btn_elevated_btn_state_list_anim</code>.
     */
    public static int m3_btn_elevated_btn_state_list_anim = 2130837514;

    /**
     * Resource ID of <code>m3_btn_state_list_anim</code>.
     */
    public static int m3_btn_state_list_anim = 2130837515;

    /**
     * Resource ID of <code>m3_card_elevated_state_list_anim</code>.
     */
    public static int m3_card_elevated_state_list_anim = 2130837516;

    /**
     * Resource ID of <code>m3_card_state_list_anim</code>.
     */
    public static int m3_card_state_list_anim = 2130837517;

    /**
     * Resource ID of <code>m3_chip_state_list_anim</code>.
     */
    public static int m3_chip_state_list_anim = 2130837518;

    /**
     * Resource ID of <code>m3_elevated_chip_state_list_anim</code>.
     */
    public static int m3_elevated_chip_state_list_anim = 2130837519;

    /**
     * Resource ID of <code>m3_extended_fab_change_size_collapse_motion_spec</code>.
     */
    public static int m3_extended_fab_change_size_collapse_motion_spec = 2130837520;

    /**
     * Resource ID of <code>m3_extended_fab_change_size_expand_motion_spec</code>.
     */
    public static int m3_extended_fab_change_size_expand_motion_spec = 2130837521;

    /**
     * Resource ID of <code>m3_extended_fab_hide_motion_spec</code>.
     */
    public static int m3_extended_fab_hide_motion_spec = 2130837522;

    /**
     * Resource ID of <code>m3_extended_fab_show_motion_spec</code>.
     */
    public static int m3_extended_fab_show_motion_spec = 2130837523;

    /**
     * Resource ID of <code>m3_extended_fab_state_list_animator</code>.
     */
    public static int m3_extended_fab_state_list_animator = 2130837524;

    /**
     * Resource ID of <code>mtrl_btn_state_list_anim</code>.
     */
    public static int mtrl_btn_state_list_anim = 2130837525;

    /**
     * Resource ID of <code>mtrl_btn_unelevated_state_list_anim</code>.
     */
    public static int mtrl_btn_unelevated_state_list_anim = 2130837526;

    /**
     * Resource ID of <code>mtrl_card_state_list_anim</code>.
     */
    public static int mtrl_card_state_list_anim = 2130837527;

    /**
     * Resource ID of <code>mtrl_chip_state_list_anim</code>.
     */
    public static int mtrl_chip_state_list_anim = 2130837528;

    /**
     * Resource ID of <code>mtrl_extended_fab_change_size_collapse_motion_spec</code>.
     */
    public static int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837529;

    /**
     * Resource ID of <code>mtrl_extended_fab_change_size_expand_motion_spec</code>.
     */
    public static int mtrl_extended_fab_change_size_expand_motion_spec = 2130837530;

    /**
     * Resource ID of <code>mtrl_extended_fab_hide_motion_spec</code>.
     */
    public static int mtrl_extended_fab_hide_motion_spec = 2130837531;

    /**
     * Resource ID of <code>mtrl_extended_fab_show_motion_spec</code>.
     */
    public static int mtrl_extended_fab_show_motion_spec = 2130837532;

    /**
     * Resource ID of <code>mtrl_extended_fab_state_list_animator</code>.
     */
    public static int mtrl_extended_fab_state_list_animator = 2130837533;

    /**
     * Resource ID of <code>mtrl_fab_hide_motion_spec</code>.
     */
    public static int mtrl_fab_hide_motion_spec = 2130837534;

    /**
     * Resource ID of <code>mtrl_fab_show_motion_spec</code>.
     */
    public static int mtrl_fab_show_motion_spec = 2130837535;

    /**
     * Resource ID of <code>mtrl_fab_transformation_sheet_collapse_spec</code>.
     */
    public static int mtrl_fab_transformation_sheet_collapse_spec = 2130837536;

    /**
     * Resource ID of <code>mtrl_fab_transformation_sheet_expand_spec</code>.
     */
    public static int mtrl_fab_transformation_sheet_expand_spec = 2130837537;
}
