/*
 * Holds named int identifiers as static final fields, with no methods or instance state, so
 * callers read each value directly by name. Names are listed in ASCII order and values rise
 * strictly with them, so no two fields share a value and every value is positive. All fields
 * except mr_group_collapse and mr_group_expand are compile-time constants that javac copies into
 * each class that reads them. Those two are blank finals filled in by the static initializer at
 * the end, so a read of either loads and initializes this class and fetches the value at run time.
 */
package app.ui.res;

/**
 * Declared final so it cannot be subclassed; since every field is static, reading a value never
 * needs an instance.
 */
public final class DrawableIds {
    /**
     * The first run climbs by exactly one per field, from 2131165184 here to 2131165266 at
     * abc_vector_test, 83 values in all. Because these are compile-time constants, each caller
     * holds its own copy, so a changed value reaches other classes only after they are recompiled.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public final static int abc_action_bar_item_background_material = 2131165185;
    public final static int abc_btn_borderless_material = 2131165186;
    public final static int abc_btn_check_material = 2131165187;
    /**
     * A numeric suffix is part of the name, not an offset into the values:
     * abc_btn_check_to_on_mtrl_000 is 2131165188 and the _015 entry below is 2131165189, one
     * higher rather than fifteen.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131165188;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131165189;
    public final static int abc_btn_colored_material = 2131165190;
    public final static int abc_btn_default_mtrl_shape = 2131165191;
    public final static int abc_btn_radio_material = 2131165192;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131165193;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131165194;
    /**
     * Same here: the _00001 and _00012 names sit on adjacent values 2131165195 and 2131165196.
     */
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
    public final static int abc_cab_background_internal_bg = 2131165197;
    public final static int abc_cab_background_top_material = 2131165198;
    /**
     * abc_cab_background_top_material precedes top_mtrl_alpha because 'a' sorts before 't', and
     * the values follow that name order, 2131165198 then 2131165199.
     */
    public final static int abc_cab_background_top_mtrl_alpha = 2131165199;
    public final static int abc_control_background_material = 2131165200;
    public final static int abc_dialog_material_background = 2131165201;
    public final static int abc_edit_text_material = 2131165202;
    public final static int abc_ic_ab_back_material = 2131165203;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131165204;
    public final static int abc_ic_clear_material = 2131165205;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
    public final static int abc_ic_go_search_api_material = 2131165207;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131165209;
    public final static int abc_ic_menu_overflow_material = 2131165210;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
    public final static int abc_ic_menu_share_mtrl_alpha = 2131165213;
    public final static int abc_ic_search_api_material = 2131165214;
    /**
     * Sizes 16dp, 36dp and 48dp take 2131165215 to 2131165217, and the half-star set below repeats
     * the pattern at 2131165218 to 2131165220, three above each full-star entry.
     */
    public final static int abc_ic_star_black_16dp = 2131165215;
    public final static int abc_ic_star_black_36dp = 2131165216;
    public final static int abc_ic_star_black_48dp = 2131165217;
    public final static int abc_ic_star_half_black_16dp = 2131165218;
    public final static int abc_ic_star_half_black_36dp = 2131165219;
    public final static int abc_ic_star_half_black_48dp = 2131165220;
    public final static int abc_ic_voice_search_api_material = 2131165221;
    /**
     * Where a name has _dark and _light forms, the _dark one sorts first and gets the lower value,
     * here 2131165222 and then 2131165223.
     */
    public final static int abc_item_background_holo_dark = 2131165222;
    public final static int abc_item_background_holo_light = 2131165223;
    public final static int abc_list_divider_mtrl_alpha = 2131165224;
    public final static int abc_list_focused_holo = 2131165225;
    public final static int abc_list_longpressed_holo = 2131165226;
    public final static int abc_list_pressed_holo_dark = 2131165227;
    public final static int abc_list_pressed_holo_light = 2131165228;
    /**
     * The three selector groups sort as background_transition, disabled and plain holo, and take
     * consecutive dark/light pairs from 2131165229 to 2131165234 in that order.
     */
    public final static int abc_list_selector_background_transition_holo_dark = 2131165229;
    public final static int abc_list_selector_background_transition_holo_light = 2131165230;
    public final static int abc_list_selector_disabled_holo_dark = 2131165231;
    public final static int abc_list_selector_disabled_holo_light = 2131165232;
    public final static int abc_list_selector_holo_dark = 2131165233;
    public final static int abc_list_selector_holo_light = 2131165234;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131165235;
    public final static int abc_popup_background_mtrl_mult = 2131165236;
    public final static int abc_ratingbar_indicator_material = 2131165237;
    public final static int abc_ratingbar_material = 2131165238;
    public final static int abc_ratingbar_small_material = 2131165239;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131165240;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165241;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165242;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131165243;
    public final static int abc_scrubber_track_mtrl_alpha = 2131165244;
    public final static int abc_seekbar_thumb_material = 2131165245;
    public final static int abc_seekbar_tick_mark_material = 2131165246;
    public final static int abc_seekbar_track_material = 2131165247;
    public final static int abc_spinner_mtrl_am_alpha = 2131165248;
    public final static int abc_spinner_textfield_background_material = 2131165249;
    public final static int abc_switch_thumb_material = 2131165250;
    public final static int abc_switch_track_mtrl_alpha = 2131165251;
    public final static int abc_tab_indicator_material = 2131165252;
    public final static int abc_tab_indicator_mtrl_alpha = 2131165253;
    public final static int abc_text_cursor_material = 2131165254;
    /**
     * The text-select handles come as left, middle and right, each a dark/light pair, covering
     * 2131165255 to 2131165260.
     */
    public final static int abc_text_select_handle_left_mtrl_dark = 2131165255;
    public final static int abc_text_select_handle_left_mtrl_light = 2131165256;
    public final static int abc_text_select_handle_middle_mtrl_dark = 2131165257;
    public final static int abc_text_select_handle_middle_mtrl_light = 2131165258;
    public final static int abc_text_select_handle_right_mtrl_dark = 2131165259;
    public final static int abc_text_select_handle_right_mtrl_light = 2131165260;
    /**
     * The abc_textfield_ entries sort after the abc_text_select_ entries because '_' is below 'f'
     * in ASCII, which is why they take the higher values from 2131165261 onward.
     */
    public final static int abc_textfield_activated_mtrl_alpha = 2131165261;
    public final static int abc_textfield_default_mtrl_alpha = 2131165262;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131165263;
    public final static int abc_textfield_search_default_mtrl_alpha = 2131165264;
    public final static int abc_textfield_search_material = 2131165265;
    /**
     * abc_vector_test closes the first run; the next field, ic_audiotrack_dark, is 109 above it at
     * 2131165375, so values need not be contiguous, only ascending.
     */
    public final static int abc_vector_test = 2131165266;
    public final static int ic_audiotrack_dark = 2131165375;
    public final static int ic_audiotrack_light = 2131165376;
    public final static int ic_dialog_close_dark = 2131165377;
    public final static int ic_dialog_close_light = 2131165378;
    /**
     * The sixteen collapse frames _00 to _15 are consecutive from 2131165379, so frame n has value
     * 2131165379 + n; for _07 that gives 2131165386. This spacing comes only from the listed
     * values, and nothing here enforces it.
     */
    public final static int ic_group_collapse_00 = 2131165379;
    public final static int ic_group_collapse_01 = 2131165380;
    public final static int ic_group_collapse_02 = 2131165381;
    public final static int ic_group_collapse_03 = 2131165382;
    public final static int ic_group_collapse_04 = 2131165383;
    public final static int ic_group_collapse_05 = 2131165384;
    public final static int ic_group_collapse_06 = 2131165385;
    public final static int ic_group_collapse_07 = 2131165386;
    public final static int ic_group_collapse_08 = 2131165387;
    public final static int ic_group_collapse_09 = 2131165388;
    public final static int ic_group_collapse_10 = 2131165389;
    public final static int ic_group_collapse_11 = 2131165390;
    public final static int ic_group_collapse_12 = 2131165391;
    public final static int ic_group_collapse_13 = 2131165392;
    public final static int ic_group_collapse_14 = 2131165393;
    public final static int ic_group_collapse_15 = 2131165394;
    /**
     * The expand frames follow straight on: collapse_15 is 2131165394 and expand_00 is 2131165395,
     * so frame n of this set is 2131165395 + n, ending at 2131165410 for _15.
     */
    public final static int ic_group_expand_00 = 2131165395;
    public final static int ic_group_expand_01 = 2131165396;
    public final static int ic_group_expand_02 = 2131165397;
    public final static int ic_group_expand_03 = 2131165398;
    public final static int ic_group_expand_04 = 2131165399;
    public final static int ic_group_expand_05 = 2131165400;
    public final static int ic_group_expand_06 = 2131165401;
    public final static int ic_group_expand_07 = 2131165402;
    public final static int ic_group_expand_08 = 2131165403;
    public final static int ic_group_expand_09 = 2131165404;
    public final static int ic_group_expand_10 = 2131165405;
    public final static int ic_group_expand_11 = 2131165406;
    public final static int ic_group_expand_12 = 2131165407;
    public final static int ic_group_expand_13 = 2131165408;
    public final static int ic_group_expand_14 = 2131165409;
    public final static int ic_group_expand_15 = 2131165410;
    /**
     * The media icons start at 2131165412, two above expand_15, and run as pause, play and stop,
     * each with a dark value and a light value one higher.
     */
    public final static int ic_media_pause_dark = 2131165412;
    public final static int ic_media_pause_light = 2131165413;
    public final static int ic_media_play_dark = 2131165414;
    public final static int ic_media_play_light = 2131165415;
    public final static int ic_media_stop_dark = 2131165416;
    public final static int ic_media_stop_light = 2131165417;
    /**
     * Frames 00 to 30 of the connected set alternate dark and light, so frame n's dark value is
     * 2131165418 + 2n and its light value is one more. For n = 12, dark is 2131165442 and light is
     * 2131165443. That makes 62 fields, ending at 2131165479.
     */
    public final static int ic_mr_button_connected_00_dark = 2131165418;
    public final static int ic_mr_button_connected_00_light = 2131165419;
    public final static int ic_mr_button_connected_01_dark = 2131165420;
    public final static int ic_mr_button_connected_01_light = 2131165421;
    public final static int ic_mr_button_connected_02_dark = 2131165422;
    public final static int ic_mr_button_connected_02_light = 2131165423;
    public final static int ic_mr_button_connected_03_dark = 2131165424;
    public final static int ic_mr_button_connected_03_light = 2131165425;
    public final static int ic_mr_button_connected_04_dark = 2131165426;
    public final static int ic_mr_button_connected_04_light = 2131165427;
    public final static int ic_mr_button_connected_05_dark = 2131165428;
    public final static int ic_mr_button_connected_05_light = 2131165429;
    public final static int ic_mr_button_connected_06_dark = 2131165430;
    public final static int ic_mr_button_connected_06_light = 2131165431;
    public final static int ic_mr_button_connected_07_dark = 2131165432;
    public final static int ic_mr_button_connected_07_light = 2131165433;
    public final static int ic_mr_button_connected_08_dark = 2131165434;
    public final static int ic_mr_button_connected_08_light = 2131165435;
    public final static int ic_mr_button_connected_09_dark = 2131165436;
    public final static int ic_mr_button_connected_09_light = 2131165437;
    public final static int ic_mr_button_connected_10_dark = 2131165438;
    public final static int ic_mr_button_connected_10_light = 2131165439;
    public final static int ic_mr_button_connected_11_dark = 2131165440;
    public final static int ic_mr_button_connected_11_light = 2131165441;
    public final static int ic_mr_button_connected_12_dark = 2131165442;
    public final static int ic_mr_button_connected_12_light = 2131165443;
    public final static int ic_mr_button_connected_13_dark = 2131165444;
    public final static int ic_mr_button_connected_13_light = 2131165445;
    public final static int ic_mr_button_connected_14_dark = 2131165446;
    public final static int ic_mr_button_connected_14_light = 2131165447;
    public final static int ic_mr_button_connected_15_dark = 2131165448;
    public final static int ic_mr_button_connected_15_light = 2131165449;
    public final static int ic_mr_button_connected_16_dark = 2131165450;
    public final static int ic_mr_button_connected_16_light = 2131165451;
    public final static int ic_mr_button_connected_17_dark = 2131165452;
    public final static int ic_mr_button_connected_17_light = 2131165453;
    public final static int ic_mr_button_connected_18_dark = 2131165454;
    public final static int ic_mr_button_connected_18_light = 2131165455;
    public final static int ic_mr_button_connected_19_dark = 2131165456;
    public final static int ic_mr_button_connected_19_light = 2131165457;
    public final static int ic_mr_button_connected_20_dark = 2131165458;
    public final static int ic_mr_button_connected_20_light = 2131165459;
    public final static int ic_mr_button_connected_21_dark = 2131165460;
    public final static int ic_mr_button_connected_21_light = 2131165461;
    public final static int ic_mr_button_connected_22_dark = 2131165462;
    public final static int ic_mr_button_connected_22_light = 2131165463;
    public final static int ic_mr_button_connected_23_dark = 2131165464;
    public final static int ic_mr_button_connected_23_light = 2131165465;
    public final static int ic_mr_button_connected_24_dark = 2131165466;
    public final static int ic_mr_button_connected_24_light = 2131165467;
    public final static int ic_mr_button_connected_25_dark = 2131165468;
    public final static int ic_mr_button_connected_25_light = 2131165469;
    public final static int ic_mr_button_connected_26_dark = 2131165470;
    public final static int ic_mr_button_connected_26_light = 2131165471;
    public final static int ic_mr_button_connected_27_dark = 2131165472;
    public final static int ic_mr_button_connected_27_light = 2131165473;
    public final static int ic_mr_button_connected_28_dark = 2131165474;
    public final static int ic_mr_button_connected_28_light = 2131165475;
    public final static int ic_mr_button_connected_29_dark = 2131165476;
    public final static int ic_mr_button_connected_29_light = 2131165477;
    public final static int ic_mr_button_connected_30_dark = 2131165478;
    public final static int ic_mr_button_connected_30_light = 2131165479;
    /**
     * The connecting set continues directly: connected_30_light at 2131165479 plus one gives
     * connecting_00_dark at 2131165480. Frame n's dark value is 2131165480 + 2n, so n = 5 gives
     * 2131165490, and n = 30 ends the set at 2131165540 dark and 2131165541 light.
     */
    public final static int ic_mr_button_connecting_00_dark = 2131165480;
    public final static int ic_mr_button_connecting_00_light = 2131165481;
    public final static int ic_mr_button_connecting_01_dark = 2131165482;
    public final static int ic_mr_button_connecting_01_light = 2131165483;
    public final static int ic_mr_button_connecting_02_dark = 2131165484;
    public final static int ic_mr_button_connecting_02_light = 2131165485;
    public final static int ic_mr_button_connecting_03_dark = 2131165486;
    public final static int ic_mr_button_connecting_03_light = 2131165487;
    public final static int ic_mr_button_connecting_04_dark = 2131165488;
    public final static int ic_mr_button_connecting_04_light = 2131165489;
    public final static int ic_mr_button_connecting_05_dark = 2131165490;
    public final static int ic_mr_button_connecting_05_light = 2131165491;
    public final static int ic_mr_button_connecting_06_dark = 2131165492;
    public final static int ic_mr_button_connecting_06_light = 2131165493;
    public final static int ic_mr_button_connecting_07_dark = 2131165494;
    public final static int ic_mr_button_connecting_07_light = 2131165495;
    public final static int ic_mr_button_connecting_08_dark = 2131165496;
    public final static int ic_mr_button_connecting_08_light = 2131165497;
    public final static int ic_mr_button_connecting_09_dark = 2131165498;
    public final static int ic_mr_button_connecting_09_light = 2131165499;
    public final static int ic_mr_button_connecting_10_dark = 2131165500;
    public final static int ic_mr_button_connecting_10_light = 2131165501;
    public final static int ic_mr_button_connecting_11_dark = 2131165502;
    public final static int ic_mr_button_connecting_11_light = 2131165503;
    public final static int ic_mr_button_connecting_12_dark = 2131165504;
    public final static int ic_mr_button_connecting_12_light = 2131165505;
    public final static int ic_mr_button_connecting_13_dark = 2131165506;
    public final static int ic_mr_button_connecting_13_light = 2131165507;
    public final static int ic_mr_button_connecting_14_dark = 2131165508;
    public final static int ic_mr_button_connecting_14_light = 2131165509;
    public final static int ic_mr_button_connecting_15_dark = 2131165510;
    public final static int ic_mr_button_connecting_15_light = 2131165511;
    public final static int ic_mr_button_connecting_16_dark = 2131165512;
    public final static int ic_mr_button_connecting_16_light = 2131165513;
    public final static int ic_mr_button_connecting_17_dark = 2131165514;
    public final static int ic_mr_button_connecting_17_light = 2131165515;
    public final static int ic_mr_button_connecting_18_dark = 2131165516;
    public final static int ic_mr_button_connecting_18_light = 2131165517;
    public final static int ic_mr_button_connecting_19_dark = 2131165518;
    public final static int ic_mr_button_connecting_19_light = 2131165519;
    public final static int ic_mr_button_connecting_20_dark = 2131165520;
    public final static int ic_mr_button_connecting_20_light = 2131165521;
    public final static int ic_mr_button_connecting_21_dark = 2131165522;
    public final static int ic_mr_button_connecting_21_light = 2131165523;
    public final static int ic_mr_button_connecting_22_dark = 2131165524;
    public final static int ic_mr_button_connecting_22_light = 2131165525;
    public final static int ic_mr_button_connecting_23_dark = 2131165526;
    public final static int ic_mr_button_connecting_23_light = 2131165527;
    public final static int ic_mr_button_connecting_24_dark = 2131165528;
    public final static int ic_mr_button_connecting_24_light = 2131165529;
    public final static int ic_mr_button_connecting_25_dark = 2131165530;
    public final static int ic_mr_button_connecting_25_light = 2131165531;
    public final static int ic_mr_button_connecting_26_dark = 2131165532;
    public final static int ic_mr_button_connecting_26_light = 2131165533;
    public final static int ic_mr_button_connecting_27_dark = 2131165534;
    public final static int ic_mr_button_connecting_27_light = 2131165535;
    public final static int ic_mr_button_connecting_28_dark = 2131165536;
    public final static int ic_mr_button_connecting_28_light = 2131165537;
    public final static int ic_mr_button_connecting_29_dark = 2131165538;
    public final static int ic_mr_button_connecting_29_light = 2131165539;
    public final static int ic_mr_button_connecting_30_dark = 2131165540;
    public final static int ic_mr_button_connecting_30_light = 2131165541;
    /**
     * The disabled and disconnected pairs follow at 2131165542 to 2131165545.
     */
    public final static int ic_mr_button_disabled_dark = 2131165542;
    public final static int ic_mr_button_disabled_light = 2131165543;
    public final static int ic_mr_button_disconnected_dark = 2131165544;
    public final static int ic_mr_button_disconnected_light = 2131165545;
    /**
     * ic_mr_button_grey has no dark/light partner and takes the single value 2131165546.
     */
    public final static int ic_mr_button_grey = 2131165546;
    /**
     * Because names are sorted, the speaker_group entries fall between speaker_dark and
     * speaker_light. Values run speaker_dark 2131165551, speaker_group_dark 2131165552,
     * speaker_group_light 2131165553 and speaker_light 2131165554, so here a dark/light pair is
     * three apart rather than adjacent.
     */
    public final static int ic_vol_type_speaker_dark = 2131165551;
    public final static int ic_vol_type_speaker_group_dark = 2131165552;
    public final static int ic_vol_type_speaker_group_light = 2131165553;
    public final static int ic_vol_type_speaker_light = 2131165554;
    /**
     * The tv pair returns to adjacent values, 2131165555 and 2131165556.
     */
    public final static int ic_vol_type_tv_dark = 2131165555;
    public final static int ic_vol_type_tv_light = 2131165556;
    /**
     * The mr_ run starts at 2131165562 and, counting the two static-block values in their slots,
     * rises by one per field through 2131165581.
     */
    public final static int mr_button_connected_dark = 2131165562;
    public final static int mr_button_connected_light = 2131165563;
    public final static int mr_button_connecting_dark = 2131165564;
    public final static int mr_button_connecting_light = 2131165565;
    public final static int mr_button_dark = 2131165566;
    public final static int mr_button_light = 2131165567;
    public final static int mr_dialog_close_dark = 2131165568;
    public final static int mr_dialog_close_light = 2131165569;
    public final static int mr_dialog_material_background_dark = 2131165570;
    public final static int mr_dialog_material_background_light = 2131165571;
    /**
     * Blank final with no initializer, so the compiler requires the static block below to assign
     * it exactly once, here to 2131165572. That value sits between
     * mr_dialog_material_background_light at 2131165571 and mr_media_pause_dark at 2131165574.
     * Because it is not a constant expression, it cannot be a switch case label, and each read
     * goes through the field at run time.
     */
    public final static int mr_group_collapse;
    /**
     * Same treatment as the field above, assigned 2131165573 in the static block.
     */
    public final static int mr_group_expand;
    /**
     * Values resume at 2131165574, right after the two static-block values, so the run has no hole
     * where they sit.
     */
    public final static int mr_media_pause_dark = 2131165574;
    public final static int mr_media_pause_light = 2131165575;
    public final static int mr_media_play_dark = 2131165576;
    public final static int mr_media_play_light = 2131165577;
    public final static int mr_media_stop_dark = 2131165578;
    public final static int mr_media_stop_light = 2131165579;
    public final static int mr_vol_type_audiotrack_dark = 2131165580;
    public final static int mr_vol_type_audiotrack_light = 2131165581;
    /**
     * The twelve notification entries run unbroken from 2131165586 here to 2131165597 at
     * notify_panel_notification_icon_bg; notify_ sorts after notification_ because 'c' is below
     * 'y'.
     */
    public final static int notification_action_background = 2131165586;
    public final static int notification_bg = 2131165587;
    public final static int notification_bg_low = 2131165588;
    public final static int notification_bg_low_normal = 2131165589;
    public final static int notification_bg_low_pressed = 2131165590;
    public final static int notification_bg_normal = 2131165591;
    public final static int notification_bg_normal_pressed = 2131165592;
    public final static int notification_icon_background = 2131165593;
    public final static int notification_template_icon_bg = 2131165594;
    public final static int notification_template_icon_low_bg = 2131165595;
    public final static int notification_tile_bg = 2131165596;
    public final static int notify_panel_notification_icon_bg = 2131165597;
    /**
     * The tooltip pair ends the class with its two highest values, 2131165675 and 2131165676, both
     * below Integer.MAX_VALUE.
     */
    public final static int tooltip_frame_dark = 2131165675;
    public final static int tooltip_frame_light = 2131165676;

    // Set at class initialization rather than as compile-time constants.
    static {
        // Runs once, during initialization of DrawableIds. Reads of the inlined constant fields
        // elsewhere never trigger it, but the first read of mr_group_collapse or mr_group_expand
        // from another class does, and that read sees the value set here.
        mr_group_collapse = 2131165572;
        // Both assignments must stay, since leaving either blank final unassigned, or assigning it
        // twice, fails compilation.
        mr_group_expand = 2131165573;
    }
}
