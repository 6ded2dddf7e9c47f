/*
 * Holds named int identifiers as static final fields, listed in ASCII name order with strictly
 * rising values, so no two fields share one. Most are compile-time constants inlined into the
 * classes that read them. mr_controller_collapse_group, mr_controller_expand_group,
 * mr_system_route_name and mr_user_route_category_name are blank finals set by the static
 * initializer at the end, so they are read at run time and cannot serve as switch case labels.
 */
package app.ui.res;

public final class StringIds {
    /**
     * This first run climbs by one from 2131492864 to 2131492894 at
     * abc_toolbar_collapse_description, 31 values in all.
     */
    public final static int abc_action_bar_home_description = 2131492864;
    public final static int abc_action_bar_home_description_format = 2131492865;
    public final static int abc_action_bar_home_subtitle_description_format = 2131492866;
    public final static int abc_action_bar_up_description = 2131492867;
    public final static int abc_action_menu_overflow_description = 2131492868;
    public final static int abc_action_mode_done = 2131492869;
    public final static int abc_activity_chooser_view_see_all = 2131492870;
    public final static int abc_activitychooserview_choose_application = 2131492871;
    public final static int abc_capital_off = 2131492872;
    public final static int abc_capital_on = 2131492873;
    public final static int abc_font_family_body_1_material = 2131492874;
    public final static int abc_font_family_body_2_material = 2131492875;
    public final static int abc_font_family_button_material = 2131492876;
    public final static int abc_font_family_caption_material = 2131492877;
    public final static int abc_font_family_display_1_material = 2131492878;
    public final static int abc_font_family_display_2_material = 2131492879;
    public final static int abc_font_family_display_3_material = 2131492880;
    public final static int abc_font_family_display_4_material = 2131492881;
    public final static int abc_font_family_headline_material = 2131492882;
    public final static int abc_font_family_menu_material = 2131492883;
    public final static int abc_font_family_subhead_material = 2131492884;
    public final static int abc_font_family_title_material = 2131492885;
    public final static int abc_search_hint = 2131492886;
    public final static int abc_searchview_description_clear = 2131492887;
    public final static int abc_searchview_description_query = 2131492888;
    public final static int abc_searchview_description_search = 2131492889;
    public final static int abc_searchview_description_submit = 2131492890;
    public final static int abc_searchview_description_voice = 2131492891;
    public final static int abc_shareactionprovider_share_with = 2131492892;
    public final static int abc_shareactionprovider_share_with_application = 2131492893;
    public final static int abc_toolbar_collapse_description = 2131492894;
    /**
     * The mr_ run starts at 2131492979 and is unbroken through 2131492999 once the four
     * static-block values are counted in their slots.
     */
    public final static int mr_button_content_description = 2131492979;
    public final static int mr_cast_button_connected = 2131492980;
    public final static int mr_cast_button_connecting = 2131492981;
    public final static int mr_cast_button_disconnected = 2131492982;
    public final static int mr_chooser_searching = 2131492983;
    public final static int mr_chooser_title = 2131492984;
    public final static int mr_controller_album_art = 2131492985;
    public final static int mr_controller_casting_screen = 2131492986;
    public final static int mr_controller_close_description = 2131492987;
    /**
     * Blank final whose value, 2131492988, is supplied in the static block between
     * mr_controller_close_description and mr_controller_disconnect; it must be assigned there
     * exactly once or the class does not compile.
     */
    public final static int mr_controller_collapse_group;
    public final static int mr_controller_disconnect = 2131492989;
    public final static int mr_controller_expand_group;
    public final static int mr_controller_no_info_available = 2131492991;
    public final static int mr_controller_no_media_selected = 2131492992;
    public final static int mr_controller_pause = 2131492993;
    public final static int mr_controller_play = 2131492994;
    public final static int mr_controller_stop = 2131492995;
    public final static int mr_controller_stop_casting = 2131492996;
    public final static int mr_controller_volume_slider = 2131492997;
    /**
     * This field and the next take 2131492998 and 2131492999, the last values of the mr_ run.
     */
    public final static int mr_system_route_name;
    public final static int mr_user_route_category_name;
    /**
     * search_menu_title and status_bar_notification_info_overflow are 2131493021 and 2131493024,
     * the two highest values here.
     */
    public final static int search_menu_title = 2131493021;
    public final static int status_bar_notification_info_overflow = 2131493024;

    // Set at class initialization rather than as compile-time constants.
    static {
        // Runs on first initialization of StringIds; reading only the inlined constants from
        // elsewhere never triggers it.
        mr_controller_collapse_group = 2131492988;
        mr_controller_expand_group = 2131492990;
        mr_system_route_name = 2131492998;
        mr_user_route_category_name = 2131492999;
    }
}
