/*
 * Keeps the int ids of color resources, each of the form 0x7f09XXXX, where 0x09 is the color type
 * byte and the low 16 bits index the entry. Code hands these ids to Android resource lookups to
 * get the actual color, and the values must match the compiled resource table packaged with the
 * app, so an id is regenerated by the build rather than edited by hand. Declaration order does not
 * follow id order; each field is a separate compile-time constant, so its position in the file has
 * no effect.
 */
package com.baidu.po;

public final class R$color {
    public static final int transparent=0x7f090000;
    public static final int white=0x7f090001;
    public static final int myphone_common_title_color=0x7f090002;
    public static final int myphone_common_text_color=0x7f090003;
    public static final int viewfinder_frame=0x7f090004;
    /**
     * viewfinder_coner is 0x7f090007 while the next two lines take 0x05 and 0x06, so ids within
     * this group are not in declaration order; compare colors by value, never by position in the
     * file.
     */
    public static final int viewfinder_coner=0x7f090007;
    public static final int viewfinder_laser=0x7f090005;
    public static final int viewfinder_hint=0x7f090006;
    /**
     * result_view (0x0a), possible_result_points (0x09) and viewfinder_mask (0x08) count downward,
     * the reverse of their declaration order.
     */
    public static final int result_view=0x7f09000a;
    public static final int possible_result_points=0x7f090009;
    public static final int viewfinder_mask=0x7f090008;
    public static final int login_gray_bg=0x7f09000b;
    public static final int list_item_half_transparent=0x7f09000c;
    public static final int list_item_pressed=0x7f09000d;


    /**
     * feedlist_background takes entry 0x0e; the gap up to feedlist_topic_color at 0x11 is filled
     * by the two nav_tab colors declared below it, at 0x0f and 0x10.
     */
    public static final int feedlist_background=0x7f09000e;
    public static final int feedlist_topic_color=0x7f090011;
    public static final int pull_to_refresh_head_title_color=0x7f090012;
    public static final int pull_to_refresh_head_sub_title_color=0x7f090013;

    public static final int nav_tab_text_selected=0x7f09000f;
    public static final int nav_tab_text_normal=0x7f090010;
    /**
     * The discover item ids begin at 0x23, although discover_net_disable_title, declared third in
     * this group, has the lower value 0x22.
     */
    public static final int discover_tab_item_selected=0x7f090023;
    public static final int discover_tab_item_normal=0x7f090024;
    public static final int discover_net_disable_title=0x7f090022;
    public static final int common_tab_header_tab_selected=0x7f09001e;
    public static final int common_tab_header_tab_normal=0x7f09001f;
    public static final int common_little_text_color=0x7f090020;
    public static final int common_title_little_text_color=0x7f090021;
    public static final int discover_item_title=0x7f090025;
    public static final int discover_item_desc=0x7f090026;
    public static final int discover_item_follow=0x7f090027;
    public static final int discover_item_vote=0x7f09002a;
    public static final int discover_item_username=0x7f090029;
    public static final int discover_detail_activity_username=0x7f09002b;
    public static final int discover_label=0x7f090028;
    
    /**
     * From here through view_buddy_follow_listview_item_divider the ids rise by exactly one per
     * line, 0x2c up to 0x43.
     */
    public static final int color_selector_viewpager_tab_normal=0x7f09002c;
    public static final int color_selector_viewpager_tab_pressed=0x7f09002d;
    public static final int profile_action_label_normal=0x7f09002e;
    public static final int profile_action_label_select=0x7f09002f;
    public static final int view_buddy_add_search_edit_hint=0x7f090030;
    public static final int view_buddy_add_search_edit=0x7f090031;
    public static final int view_buddy_add_search_background=0x7f090032;
    public static final int view_buddy_find_background_alpha=0x7f090033;
    public static final int view_buddy_find_background=0x7f090034;
    public static final int view_buddy_common_listview_item_center_top=0x7f090035;
    public static final int view_buddy_common_listview_item_center_bottom_double=0x7f090036;
    public static final int view_buddy_common_listview_item_center_bottom_single=0x7f090037;
    public static final int view_buddy_common_listview_item_right=0x7f090038;
    public static final int view_buddy_contacts_listview_item_center_top=0x7f090039;
    public static final int view_buddy_contacts_listview_item_center_bottom_double=0x7f09003a;
    public static final int view_buddy_contacts_listview_item_center_bottom_single=0x7f09003b;
    public static final int view_buddy_contacts_listview_item_right=0x7f09003c;
    public static final int view_buddy_contacts_listview_item_divider=0x7f09003d;
    public static final int view_buddy_follow_listview_background=0x7f09003e;
    public static final int view_buddy_follow_listview_item_center_top=0x7f09003f;
    public static final int view_buddy_follow_listview_item_center_bottom_double=0x7f090040;
    public static final int view_buddy_follow_listview_item_center_bottom_single=0x7f090041;
    public static final int view_buddy_follow_listview_item_right=0x7f090042;
    public static final int view_buddy_follow_listview_item_divider=0x7f090043;
    /**
     * activity_me_qr_code_background is 0x44, directly after the buddy block that ends at 0x43.
     */
    public static final int activity_me_qr_code_background = 0x7f090044;
    public static final int paster_bg=0x7f090045;
    
    public static final int act_po_setting_background=0x7f090046;
    public static final int act_po_setting_login_out_background_normal=0x7f090047;
    public static final int act_po_setting_login_out_background_pressed=0x7f090048;
    public static final int act_po_setting_dialog_option_bg=0x7f090049;
    
    /**
     * The about-page colors take 0x4b to 0x51, while the province border color declared after them
     * fills the skipped 0x4a.
     */
    public static final int act_po_setting_about_header=0x7f09004b;
    public static final int act_po_setting_about_background=0x7f09004c;
    public static final int act_po_setting_about_launcher_name=0x7f09004d;
    public static final int act_po_setting_about_app_info_color=0x7f09004e;
    public static final int act_po_setting_about_app_info_divider=0x7f09004f;
    public static final int act_po_setting_about_copyright=0x7f090050;
    public static final int act_po_setting_about_copyright_other=0x7f090051;
    
    public static final int act_po_setting_user_info_province_line_border=0x7f09004a;
    
    /**
     * This entry and the dialog and po_edit colors below reuse the low range 0x14 to 0x1d that
     * lies between the pull-to-refresh entries (up to 0x13) and the common tab header entries
     * (from 0x1e).
     */
    public static final int common_background_oringe=0x7f09001d;
    
    public static final int dialog_content_color=0x7f090015;
    public static final int dialog_title_color=0x7f090014;
    public static final int po_edit_page_background=0x7f090018;
    
    public static final int po_edit_item_normal=0x7f090019;
    public static final int po_edit_item_selected=0x7f09001a;
    public static final int po_edit_nav_tab_selected=0x7f09001b;
    public static final int po_edit_nav_tab_normal=0x7f09001c;
    
    /**
     * act_po_pic_common_pre_mask_color (0x54) is declared before act_po_pic_common_mask_color
     * (0x53), so these two ids swap relative to line order.
     */
    public static final int act_po_pic_common_background=0x7f090052;
    public static final int act_po_pic_common_pre_mask_color=0x7f090054;
    public static final int act_po_pic_common_mask_color=0x7f090053;
    public static final int view_po_common_menu_dialog_text_color=0x7f090055;
    public static final int view_po_common_menu_dialog_default_background=0x7f090056;
    public static final int view_po_common_menu_dialog_divider=0x7f090057;
    public static final int activity_po_splash_text_color=0x7f090058;
    public static final int view_report_normal_text_color=0x7f09005a;
    public static final int view_report_title_text_color=0x7f090059;
    
    /**
     * The selector entries run consecutively 0x5b to 0x60, continuing after the report colors at
     * 0x59 and 0x5a.
     */
    public static final int color_selector_viewpager_tab=0x7f09005b;
    public static final int color_share_bottom_btn=0x7f09005c;
    public static final int color_textview_btn=0x7f09005d;
    public static final int common_dialog_r_btn_text_color_selector=0x7f09005e;
    public static final int common_dialog_text_color_selector=0x7f09005f;
    public static final int common_dialog_text_color_selector_ex=0x7f090060;
    
    public static final int login_send_checkcode_text_color=0x7f090061;
    public static final int login_submit_text_color=0x7f090062;
    /**
     * The two common dialog button colors close the file but hold 0x16 and 0x17, between
     * dialog_content_color (0x15) and po_edit_page_background (0x18).
     */
    public static final int common_dialog_button_normal=0x7f090016;
    public static final int common_dialog_button_selected=0x7f090017;
}
