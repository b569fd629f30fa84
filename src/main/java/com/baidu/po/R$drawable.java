/*
 * Maps each drawable name to a fixed int ID in the Android resource ID layout. In that layout the
 * top byte 0x7f is the app package, the next byte 0x02 is the drawable type, and the low 16 bits
 * are the entry index. Checked field by field, the 452 fields use every entry from 0x0000 to
 * 0x01c3 exactly once, so no two names share an ID. Most values are hex literals and are
 * compile-time constants. One is written in decimal, and two are blank finals that the static
 * initializer at the bottom fills in when the class is initialized.
 */
package com.baidu.po;

/**
 * Declared final and holds only public static final int fields, with no methods or instance state.
 * Callers read the fields directly and never need an instance. The dollar sign is an ordinary Java
 * identifier character, so source code names this class R$drawable.
 */
public final class R$drawable
{
    /**
     * Entry 0 of the drawable type; from here each line normally adds one to the low 16 bits, so
     * the next field is 0x7f020001. A field initialized with a constant literal like this is
     * inlined by javac into every class that reads it. Changing a value here therefore does not
     * reach already-compiled callers until they are recompiled too.
     */
    public static final int act_po_setting_user_info_wheel_bg = 0x7f020000;
    public static final int act_po_setting_user_info_wheel_val = 0x7f020001;
    public static final int activity_po_splash_bg1 = 0x7f020002;
    public static final int activity_po_splash_bg2 = 0x7f020003;
    public static final int activity_po_splash_btn = 0x7f020004;
    public static final int app_choose_top_background_new = 0x7f020005;
    public static final int bg_common_nav_tab_title = 0x7f020006;
    public static final int blue_click_black_btn_selector = 0x7f020007;
    public static final int check_readme_selector = 0x7f020008;
    public static final int color_et_cursor = 0x7f020009;
    public static final int common_header_background_orange = 0x7f02000a;
    public static final int common_icon_share = 0x7f02000b;
    public static final int common_list_item_selector = 0x7f02000c;
    public static final int common_list_item_transparent_selector = 0x7f02000d;
    public static final int common_more_btn = 0x7f02000e;
    public static final int default_ptr_flip = 0x7f02000f;
    public static final int default_ptr_rotate = 0x7f020010;
    public static final int focused_application_background = 0x7f020011;
    public static final int frame_viewpager_tab_popup_bg = 0x7f020012;
    public static final int ic_buddy_add_contacts = 0x7f020013;
    public static final int ic_buddy_add_header_close = 0x7f020014;
    public static final int ic_buddy_add_header_search = 0x7f020015;
    public static final int ic_buddy_add_into = 0x7f020016;
    public static final int ic_buddy_add_qq = 0x7f020017;
    public static final int ic_buddy_add_wechat = 0x7f020018;
    public static final int ic_buddy_contacts_invite = 0x7f020019;
    public static final int ic_buddy_contacts_invite_normal = 0x7f02001a;
    public static final int ic_buddy_contacts_invite_pressed = 0x7f02001b;
    public static final int ic_camera_crop_height = 0x7f02001c;
    public static final int ic_camera_crop_width = 0x7f02001d;
    public static final int ic_circle_mask_80 = 0x7f02001e;
    public static final int ic_collapse = 0x7f02001f;
    public static final int ic_collect_paster = 0x7f020020;
    public static final int ic_collected = 0x7f020021;
    public static final int ic_comment_item_background = 0x7f020022;
    /**
     * The unsuffixed name and its _normal and _pressed variants take three consecutive entries,
     * 0x23 to 0x25. The same base/_normal/_pressed or base/_normal/_selected grouping recurs
     * through the list, and every variant has an ID of its own.
     */
    public static final int ic_commmon_header_addpeople = 0x7f020023;
    public static final int ic_commmon_header_addpeople_normal = 0x7f020024;
    public static final int ic_commmon_header_addpeople_pressed = 0x7f020025;
    public static final int ic_commmon_header_setting_normal = 0x7f020026;
    public static final int ic_commmon_header_setting_pressed = 0x7f020027;
    public static final int ic_commmon_header_settings = 0x7f020028;
    public static final int ic_common_back_btn = 0x7f020029;
    public static final int ic_common_back_btn_normal = 0x7f02002a;
    public static final int ic_common_back_btn_pressed = 0x7f02002b;
    public static final int ic_common_close_normal = 0x7f02002c;
    public static final int ic_common_close_selected = 0x7f02002d;
    public static final int ic_common_comment_input_background = 0x7f02002e;
    public static final int ic_common_comment_input_hint = 0x7f02002f;
    public static final int ic_common_dialog_background = 0x7f020030;
    public static final int ic_common_dialog_button_selector = 0x7f020031;
    public static final int ic_common_header_background_orange = 0x7f020032;
    public static final int ic_common_header_more = 0x7f020033;
    public static final int ic_common_header_more_normal = 0x7f020034;
    public static final int ic_common_header_more_selected = 0x7f020035;
    public static final int ic_common_header_trash = 0x7f020036;
    public static final int ic_common_header_trash_normal = 0x7f020037;
    public static final int ic_common_header_trash_selected = 0x7f020038;
    public static final int ic_common_input_background = 0x7f020039;
    public static final int ic_common_input_search = 0x7f02003a;
    public static final int ic_common_nav_tab_background = 0x7f02003b;
    public static final int ic_common_next = 0x7f02003c;
    public static final int ic_common_no_pic_background = 0x7f02003d;
    public static final int ic_common_po_edit_nav_background = 0x7f02003e;
    public static final int ic_common_preview_view_topic_background = 0x7f02003f;
    public static final int ic_common_qrcode = 0x7f020040;
    public static final int ic_common_return = 0x7f020041;
    public static final int ic_common_return_normal = 0x7f020042;
    public static final int ic_common_return_selected = 0x7f020043;
    public static final int ic_common_switch_bottom = 0x7f020044;
    public static final int ic_common_switch_btn_pressed = 0x7f020045;
    public static final int ic_common_switch_btn_unpressed = 0x7f020046;
    public static final int ic_common_switch_frame = 0x7f020047;
    public static final int ic_common_title_repeat_bg = 0x7f020048;
    public static final int ic_common_view_profile_me_background = 0x7f020049;
    public static final int ic_discover_create_topic = 0x7f02004a;
    public static final int ic_discover_create_topic_change_thumb = 0x7f02004b;
    public static final int ic_discover_create_topic_normal = 0x7f02004c;
    public static final int ic_discover_create_topic_select_thumb = 0x7f02004d;
    public static final int ic_discover_create_topic_selected = 0x7f02004e;
    public static final int ic_discover_detail_activity__po_bg = 0x7f02004f;
    public static final int ic_discover_detail_activity_po = 0x7f020050;
    public static final int ic_discover_detail_activity_po_normal = 0x7f020051;
    public static final int ic_discover_detail_activity_po_selected = 0x7f020052;
    public static final int ic_discover_detail_activity_users = 0x7f020053;
    public static final int ic_discover_net_disalbe_set = 0x7f020054;
    public static final int ic_discover_tab_bottom_selected = 0x7f020055;
    public static final int ic_discover_tab_normal = 0x7f020056;
    public static final int ic_discover_tab_text_bg = 0x7f020057;
    public static final int ic_discover_tab_top_selected = 0x7f020058;
    public static final int ic_discover_votebg = 0x7f020059;
    public static final int ic_error_follow_list_null = 0x7f02005a;
    public static final int ic_error_followed_list_null = 0x7f02005b;
    public static final int ic_error_network_broken = 0x7f02005c;
    public static final int ic_error_no_comment = 0x7f02005d;
    public static final int ic_error_no_data = 0x7f02005e;
    public static final int ic_error_no_likes = 0x7f02005f;
    public static final int ic_error_nothing = 0x7f020060;
    public static final int ic_error_server_broken = 0x7f020061;
    public static final int ic_expand = 0x7f020062;
    public static final int ic_feed_card_following = 0x7f020063;
    public static final int ic_feed_card_like = 0x7f020064;
    public static final int ic_feed_card_like_broken = 0x7f020065;
    public static final int ic_feed_card_unlike = 0x7f020066;
    public static final int ic_feed_card_unlike_gray = 0x7f020067;
    public static final int ic_feed_comment_counts = 0x7f020068;
    public static final int ic_feed_fun_comment_normal = 0x7f020069;
    public static final int ic_feed_fun_comment_selected = 0x7f02006a;
    public static final int ic_feed_fun_copy_paster_normal = 0x7f02006b;
    public static final int ic_feed_fun_copy_paster_selected = 0x7f02006c;
    public static final int ic_feed_fun_like_normal = 0x7f02006d;
    public static final int ic_feed_fun_like_selected = 0x7f02006e;
    public static final int ic_feed_fun_more_normal = 0x7f02006f;
    public static final int ic_feed_fun_more_selected = 0x7f020070;
    public static final int ic_feed_fun_more_white = 0x7f020071;
    public static final int ic_feed_like_counts = 0x7f020072;
    public static final int ic_feed_loading_default = 0x7f020073;
    public static final int ic_feedlist_addfriends = 0x7f020074;
    public static final int ic_feedlist_addfriends_normal = 0x7f020075;
    public static final int ic_feedlist_addfriends_pressed = 0x7f020076;
    public static final int ic_feedlist_card_background = 0x7f020077;
    public static final int ic_feedlist_item_comment_btn = 0x7f020078;
    public static final int ic_feedlist_item_copy_paster_btn = 0x7f020079;
    public static final int ic_feedlist_item_like_btn = 0x7f02007a;
    public static final int ic_feedlist_item_more_btn = 0x7f02007b;
    public static final int ic_feedlist_search = 0x7f02007c;
    public static final int ic_feedlist_search_normal = 0x7f02007d;
    public static final int ic_feedlist_search_pressed = 0x7f02007e;
    public static final int ic_feedpreview_menu = 0x7f02007f;
    public static final int ic_feedpreview_menu_normal = 0x7f020080;
    public static final int ic_feedpreview_menu_pressed = 0x7f020081;
    public static final int ic_feedpreview_topic = 0x7f020082;
    public static final int ic_female = 0x7f020083;
    /**
     * The fourteen ic_filter_preview_ names run without a gap from entry 0x84 to 0x91, which is
     * 132 to 145 in decimal.
     */
    public static final int ic_filter_preview_cw = 0x7f020084;
    public static final int ic_filter_preview_cx = 0x7f020085;
    public static final int ic_filter_preview_default = 0x7f020086;
    public static final int ic_filter_preview_flx = 0x7f020087;
    public static final int ic_filter_preview_jf = 0x7f020088;
    public static final int ic_filter_preview_lw = 0x7f020089;
    public static final int ic_filter_preview_mp = 0x7f02008a;
    public static final int ic_filter_preview_ms = 0x7f02008b;
    public static final int ic_filter_preview_my = 0x7f02008c;
    public static final int ic_filter_preview_nn = 0x7f02008d;
    public static final int ic_filter_preview_sy = 0x7f02008e;
    public static final int ic_filter_preview_tn = 0x7f02008f;
    public static final int ic_filter_preview_wq = 0x7f020090;
    public static final int ic_filter_preview_xy = 0x7f020091;
    public static final int ic_followed_hint = 0x7f020092;
    public static final int ic_gallery_photo_arrow_down = 0x7f020093;
    public static final int ic_gallery_photo_arrow_up = 0x7f020094;
    public static final int ic_gallery_photo_return = 0x7f020095;
    public static final int ic_gallery_photo_to_take = 0x7f020096;
    public static final int ic_launcher = 0x7f020097;
    public static final int ic_login_po = 0x7f020098;
    public static final int ic_login_qq = 0x7f020099;
    public static final int ic_login_weibo = 0x7f02009a;
    public static final int ic_login_weixin = 0x7f02009b;
    public static final int ic_male = 0x7f02009c;
    public static final int ic_mask = 0x7f02009d;
    public static final int ic_me_qrcode_imageview_bounds_shape = 0x7f02009e;
    public static final int ic_me_qrcode_layout_bounds_background = 0x7f02009f;
    public static final int ic_me_qrcode_layout_bounds_shape = 0x7f0200a0;
    public static final int ic_me_setting_about = 0x7f0200a1;
    public static final int ic_me_setting_about_app_info_border = 0x7f0200a2;
    public static final int ic_me_setting_about_launcher_icon = 0x7f0200a3;
    public static final int ic_me_setting_account_verify = 0x7f0200a4;
    public static final int ic_me_setting_cache_clear = 0x7f0200a5;
    public static final int ic_me_setting_common_dialog_tip_content_background = 0x7f0200a6;
    public static final int ic_me_setting_common_dialog_tip_option_cancel_bg = 0x7f0200a7;
    public static final int ic_me_setting_common_dialog_tip_option_confirm_bg = 0x7f0200a8;
    public static final int ic_me_setting_help_feedback = 0x7f0200a9;
    public static final int ic_me_setting_login_out_background = 0x7f0200aa;
    public static final int ic_me_setting_modify_password_edit_background = 0x7f0200ab;
    public static final int ic_me_setting_user_info = 0x7f0200ac;
    public static final int ic_me_setting_version_updates = 0x7f0200ad;
    public static final int ic_me_topic_create_no_data_img = 0x7f0200ae;
    public static final int ic_me_topic_create_selected = 0x7f0200af;
    public static final int ic_me_topic_follow_no_data_img = 0x7f0200b0;
    public static final int ic_message_comment = 0x7f0200b1;
    public static final int ic_message_focus = 0x7f0200b2;
    public static final int ic_message_like = 0x7f0200b3;
    public static final int ic_message_sys_notice = 0x7f0200b4;
    public static final int ic_message_tagbg_left_normal = 0x7f0200b5;
    public static final int ic_message_tagbg_left_selected = 0x7f0200b6;
    public static final int ic_message_tagbg_right_normal = 0x7f0200b7;
    public static final int ic_message_tagbg_right_selected = 0x7f0200b8;
    /**
     * The four nav-tab names each have a _normal and a _selected entry, eight consecutive IDs from
     * 0x7f0200b9 to 0x7f0200c0.
     */
    public static final int ic_nav_tab_discover_normal = 0x7f0200b9;
    public static final int ic_nav_tab_discover_selected = 0x7f0200ba;
    public static final int ic_nav_tab_feedlist_normal = 0x7f0200bb;
    public static final int ic_nav_tab_feedlist_selected = 0x7f0200bc;
    public static final int ic_nav_tab_me_normal = 0x7f0200bd;
    public static final int ic_nav_tab_me_selected = 0x7f0200be;
    public static final int ic_nav_tab_message_normal = 0x7f0200bf;
    public static final int ic_nav_tab_message_selected = 0x7f0200c0;
    public static final int ic_new_flag = 0x7f0200c1;
    public static final int ic_permision_private = 0x7f0200c2;
    public static final int ic_po_btn = 0x7f0200c3;
    public static final int ic_po_camera = 0x7f0200c4;
    public static final int ic_po_camera_normal = 0x7f0200c5;
    public static final int ic_po_camera_selected = 0x7f0200c6;
    public static final int ic_po_edit_bubble = 0x7f0200c7;
    public static final int ic_po_edit_crop = 0x7f0200c8;
    public static final int ic_po_edit_crop_selected = 0x7f0200c9;
    public static final int ic_po_edit_filter = 0x7f0200ca;
    public static final int ic_po_edit_filter_selected = 0x7f0200cb;
    public static final int ic_po_edit_flag = 0x7f0200cc;
    public static final int ic_po_edit_item_background = 0x7f0200cd;
    public static final int ic_po_edit_item_background_normal = 0x7f0200ce;
    public static final int ic_po_edit_item_background_selected = 0x7f0200cf;
    public static final int ic_po_edit_item_choose_background = 0x7f0200d0;
    public static final int ic_po_edit_item_paster_shop = 0x7f0200d1;
    public static final int ic_po_edit_label = 0x7f0200d2;
    public static final int ic_po_edit_label_selected = 0x7f0200d3;
    public static final int ic_po_edit_label_type_loc = 0x7f0200d4;
    public static final int ic_po_edit_label_type_other = 0x7f0200d5;
    public static final int ic_po_edit_label_type_people = 0x7f0200d6;
    public static final int ic_po_edit_paster = 0x7f0200d7;
    public static final int ic_po_edit_paster_selected = 0x7f0200d8;
    public static final int ic_po_edit_seek_bar_front = 0x7f0200d9;
    public static final int ic_po_edit_seek_bar_primary = 0x7f0200da;
    public static final int ic_po_edit_seek_bar_progress_drawable = 0x7f0200db;
    public static final int ic_po_edit_seek_bar_thumb = 0x7f0200dc;
    public static final int ic_po_edit_selected_background = 0x7f0200dd;
    public static final int ic_po_edit_subtitle = 0x7f0200de;
    public static final int ic_po_edit_tag_background_0 = 0x7f0200df;
    public static final int ic_po_edit_tag_background_1 = 0x7f0200e0;
    public static final int ic_po_edit_tag_hint = 0x7f0200e1;
    public static final int ic_po_edit_tag_type_pepole = 0x7f0200e2;
    public static final int ic_po_edit_tag_type_place = 0x7f0200e3;
    public static final int ic_po_edit_tag_type_word = 0x7f0200e4;
    public static final int ic_po_edit_view_delete = 0x7f0200e5;
    public static final int ic_po_edit_view_move = 0x7f0200e6;
    public static final int ic_po_edit_view_zoom = 0x7f0200e7;
    public static final int ic_po_error = 0x7f0200e8;
    public static final int ic_po_galleray_normal = 0x7f0200e9;
    public static final int ic_po_galleray_selected = 0x7f0200ea;
    public static final int ic_po_gallery = 0x7f0200eb;
    public static final int ic_po_in_edit_control = 0x7f0200ec;
    public static final int ic_po_in_edit_del = 0x7f0200ed;
    public static final int ic_po_in_edit_eidter = 0x7f0200ee;
    public static final int ic_po_in_edit_symmetry = 0x7f0200ef;
    public static final int ic_po_loadding_page_turn = 0x7f0200f0;
    public static final int ic_po_main_loading = 0x7f0200f1;
    public static final int ic_po_pic_camera_reverse = 0x7f0200f2;
    public static final int ic_po_pic_close = 0x7f0200f3;
    public static final int ic_po_pic_dot = 0x7f0200f4;
    public static final int ic_po_pic_flash_auto = 0x7f0200f5;
    public static final int ic_po_pic_flash_close = 0x7f0200f6;
    public static final int ic_po_pic_flash_open = 0x7f0200f7;
    public static final int ic_po_pic_shutter = 0x7f0200f8;
    public static final int ic_po_pic_shutter_normal = 0x7f0200f9;
    public static final int ic_po_pic_shutter_pressed = 0x7f0200fa;
    public static final int ic_po_pic_size_1_1 = 0x7f0200fb;
    public static final int ic_po_pic_size_3_4 = 0x7f0200fc;
    public static final int ic_po_pic_size_full = 0x7f0200fd;
    public static final int ic_po_pic_text_baffle = 0x7f0200fe;
    /**
     * Entry 0xff is the last one whose index fits in one byte. The next line's 0x7f020100 is
     * simply 0x7f0200ff + 1: the entry index is a 16-bit field, so the carry stays inside it and
     * the type byte 0x02 is unchanged.
     */
    public static final int ic_po_pull_to_refresh_ball_0 = 0x7f0200ff;
    public static final int ic_po_pull_to_refresh_ball_1 = 0x7f020100;
    public static final int ic_po_pull_to_refresh_ball_2 = 0x7f020101;
    public static final int ic_po_pull_to_refresh_ball_3 = 0x7f020102;
    public static final int ic_po_pull_to_refresh_ball_comb = 0x7f020103;
    public static final int ic_po_search_qr_code_icon = 0x7f020104;
    public static final int ic_po_send_act_tag_pointer_bg = 0x7f020105;
    public static final int ic_po_send_next = 0x7f020106;
    public static final int ic_po_send_permission_private = 0x7f020107;
    public static final int ic_po_send_permission_public = 0x7f020108;
    public static final int ic_po_send_post_background = 0x7f020109;
    public static final int ic_po_send_post_background_normal = 0x7f02010a;
    public static final int ic_po_send_post_background_selected = 0x7f02010b;
    public static final int ic_po_send_radio_button = 0x7f02010c;
    public static final int ic_po_send_radio_check = 0x7f02010d;
    public static final int ic_po_send_radio_uncheck = 0x7f02010e;
    public static final int ic_po_send_remain_count_bg = 0x7f02010f;
    public static final int ic_po_send_tag_bg = 0x7f020110;
    public static final int ic_po_send_tag_del = 0x7f020111;
    public static final int ic_report_content = 0x7f020112;
    public static final int ic_report_content_normal = 0x7f020113;
    public static final int ic_report_content_pressed = 0x7f020114;
    public static final int ic_report_del = 0x7f020115;
    public static final int ic_report_del_normal = 0x7f020116;
    public static final int ic_report_del_pressed = 0x7f020117;
    public static final int ic_report_dialog_normal = 0x7f020118;
    public static final int ic_report_dialog_selected = 0x7f020119;
    public static final int ic_save_picture = 0x7f02011a;
    public static final int ic_save_picture_normal = 0x7f02011b;
    public static final int ic_save_picture_pressed = 0x7f02011c;
    public static final int ic_scan_header_close = 0x7f02011d;
    public static final int ic_share_bg = 0x7f02011e;
    public static final int ic_share_bottom_btn = 0x7f02011f;
    public static final int ic_share_bottom_btn_normal = 0x7f020120;
    public static final int ic_share_bottom_btn_pressed = 0x7f020121;
    public static final int ic_share_btn_bg = 0x7f020122;
    public static final int ic_share_btn_bg_nomal = 0x7f020123;
    public static final int ic_share_btn_bg_pressed = 0x7f020124;
    public static final int ic_share_qq = 0x7f020125;
    public static final int ic_share_qq_normal = 0x7f020126;
    public static final int ic_share_qq_selected = 0x7f020127;
    public static final int ic_share_qzone = 0x7f020128;
    public static final int ic_share_qzone_normal = 0x7f020129;
    public static final int ic_share_qzone_selected = 0x7f02012a;
    public static final int ic_share_wechat = 0x7f02012b;
    public static final int ic_share_wechat_normal = 0x7f02012c;
    public static final int ic_share_wechat_selected = 0x7f02012d;
    public static final int ic_share_wechat_zone = 0x7f02012e;
    public static final int ic_share_wechat_zone_normal = 0x7f02012f;
    public static final int ic_share_wechat_zone_selected = 0x7f020130;
    public static final int ic_share_weibo = 0x7f020131;
    public static final int ic_share_weibo_normal = 0x7f020132;
    public static final int ic_share_weibo_selected = 0x7f020133;
    public static final int ic_splash_logo = 0x7f020134;
    public static final int ic_tag_select_history_bg = 0x7f020135;
    public static final int ic_topic = 0x7f020136;
    public static final int ic_topic_followed = 0x7f020137;
    public static final int ic_topic_identity = 0x7f020138;
    public static final int ic_topic_label = 0x7f020139;
    public static final int ic_topic_loading_detault = 0x7f02013a;
    public static final int ic_topic_normal = 0x7f02013b;
    public static final int ic_topic_po_list_follow_background = 0x7f02013c;
    public static final int ic_topic_po_list_follow_normal = 0x7f02013d;
    public static final int ic_topic_po_list_follow_pressed = 0x7f02013e;
    public static final int ic_topic_po_list_follow_selected = 0x7f02013f;
    public static final int ic_topic_selected = 0x7f020140;
    public static final int ic_topic_unfollowed = 0x7f020141;
    public static final int ic_uncollected = 0x7f020142;
    public static final int ic_unfollow_hint = 0x7f020143;
    public static final int ic_user = 0x7f020144;
    public static final int ic_user_head_default = 0x7f020145;
    public static final int ic_user_head_more = 0x7f020146;
    public static final int ic_user_normal = 0x7f020147;
    public static final int ic_user_profile_btn_white = 0x7f020148;
    public static final int ic_user_profile_follow_normal_white = 0x7f020149;
    public static final int ic_user_profile_follow_selected_white = 0x7f02014a;
    public static final int ic_user_profile_followed = 0x7f02014b;
    public static final int ic_user_profile_report = 0x7f02014c;
    public static final int ic_user_profile_report_normal = 0x7f02014d;
    public static final int ic_user_profile_report_selected = 0x7f02014e;
    public static final int ic_user_profile_unfollowed = 0x7f02014f;
    public static final int ic_user_selected = 0x7f020150;
    public static final int icon_shop_search = 0x7f020151;
    public static final int in_blackboard_1024 = 0x7f020152;
    public static final int in_button_rotation_normal = 0x7f020153;
    public static final int in_button_rotation_pressed = 0x7f020154;
    public static final int in_cancel_normal = 0x7f020155;
    public static final int in_cancel_pressed = 0x7f020156;
    public static final int in_cancel_selector = 0x7f020157;
    public static final int in_confirm_normal = 0x7f020158;
    public static final int in_confirm_pressed = 0x7f020159;
    public static final int in_confirm_selector = 0x7f02015a;
    public static final int in_edit_diy_selector = 0x7f02015b;
    public static final int in_edit_four_three_selector = 0x7f02015c;
    public static final int in_edit_nine_sixteen_selector = 0x7f02015d;
    public static final int in_edit_one_one_selector = 0x7f02015e;
    public static final int in_edit_sixteen_nine_selector = 0x7f02015f;
    public static final int in_edit_three_four_selector = 0x7f020160;
    public static final int in_hudson_background = 0x7f020161;
    public static final int in_hudson_map = 0x7f020162;
    /**
     * The crop icons come as _h/_n pairs for six aspect names, twelve entries from 0x163 to 0x16e.
     * The six in_edit_*_selector names above, with the same aspect words, sit at 0x15b to 0x160.
     */
    public static final int in_icon_crop_diy_h = 0x7f020163;
    public static final int in_icon_crop_diy_n = 0x7f020164;
    public static final int in_icon_crop_four_three_h = 0x7f020165;
    public static final int in_icon_crop_four_three_n = 0x7f020166;
    public static final int in_icon_crop_nine_sixteen_h = 0x7f020167;
    public static final int in_icon_crop_nine_sixteen_n = 0x7f020168;
    public static final int in_icon_crop_one_one_h = 0x7f020169;
    public static final int in_icon_crop_one_one_n = 0x7f02016a;
    public static final int in_icon_crop_sixteen_nine_h = 0x7f02016b;
    public static final int in_icon_crop_sixteen_nine_n = 0x7f02016c;
    public static final int in_icon_crop_three_four_h = 0x7f02016d;
    public static final int in_icon_crop_three_four_n = 0x7f02016e;
    public static final int in_liunian_map = 0x7f02016f;
    public static final int in_overlay_map = 0x7f020170;
    public static final int in_rotation_image_selector = 0x7f020171;
    public static final int indicator_arrow = 0x7f020172;
    public static final int indicator_bg_bottom = 0x7f020173;
    public static final int indicator_bg_top = 0x7f020174;
    public static final int login_back_selector = 0x7f020175;
    public static final int login_check_readme = 0x7f020176;
    public static final int login_check_readme_pressed = 0x7f020177;
    public static final int login_edit_text_bg = 0x7f020178;
    public static final int login_header_back_normal = 0x7f020179;
    public static final int login_header_back_pressed = 0x7f02017a;
    public static final int login_header_background = 0x7f02017b;
    public static final int login_input_bg = 0x7f02017c;
    public static final int login_main_bg = 0x7f02017d;
    public static final int login_or = 0x7f02017e;
    public static final int login_phone = 0x7f02017f;
    public static final int login_qq = 0x7f020180;
    public static final int login_send_checkcode = 0x7f020181;
    public static final int login_send_checkcode_pressed = 0x7f020182;
    /**
     * Declared without an initializer, so this blank final takes its value, 2130837891, from the
     * static block below. That decimal is 0x7f020000 + 387, which is 0x7f020183, the slot between
     * 0x7f020182 above and 0x7f020185 two lines down. Because it is not a compile-time constant,
     * readers load it at run time instead of inlining it, and it cannot be used as a switch case
     * label.
     */
    public static final int login_send_checkcode_selector;
    /**
     * Same blank-final pattern. Its static-block value 2130837892 is 0x7f020184, one above the
     * previous field, and it fills the last slot before login_submit at 0x7f020185.
     */
    public static final int login_send_checkcode_unable;
    public static final int login_submit = 0x7f020185;
    public static final int login_submit_bg_selector = 0x7f020186;
    public static final int login_weibo = 0x7f020187;
    public static final int login_weixin = 0x7f020188;
    /**
     * Written in decimal, but still a compile-time constant. 2130837897 − 2130837504 (0x7f020000)
     * = 393 = 0x189, so this is 0x7f020189, between login_weixin at 0x188 and logo_mini at 0x18a.
     */
    public static final int logo = 2130837897;
    public static final int logo_mini = 0x7f02018a;
    public static final int lookup_amatorka = 0x7f02018b;
    public static final int lookup_miss_etikate = 0x7f02018c;
    /**
     * These three myphone_back_btn names take 0x18d to 0x18f. 0x18f is the last entry of the
     * unbroken run that starts at 0x000 on the first field.
     */
    public static final int myphone_back_btn_white_bg = 0x7f02018d;
    public static final int myphone_back_btn_white_bg_press = 0x7f02018e;
    public static final int myphone_back_btn_white_selector = 0x7f02018f;
    /**
     * This value, 0x7f0201be, breaks the run: the next field resumes at 0x7f020190, right after
     * 0x7f02018f above. IDs need only be distinct, not follow name order, and no other field uses
     * 0x1be.
     */
    public static final int myphone_bg_color = 0x7f0201be;
    public static final int myphone_blue_btn_press_bg = 0x7f020190;
    public static final int myphone_click_item_blue = 0x7f020191;
    public static final int myphone_common_btn_press_bg = 0x7f020192;
    public static final int myphone_common_tab_more = 0x7f020193;
    public static final int myphone_common_top_bg1 = 0x7f020194;
    public static final int myphone_reflesh_icon = 0x7f020195;
    public static final int myphone_tv_press_blue = 0x7f020196;
    public static final int myphone_wp_apply = 0x7f020197;
    public static final int paster_category_item_bg = 0x7f020198;
    public static final int paster_item_bg = 0x7f020199;
    public static final int paster_preview_bg = 0x7f02019a;
    public static final int po_cornerdark = 0x7f02019b;
    public static final int po_ctcircle1 = 0x7f02019c;
    public static final int po_editor_rotation = 0x7f02019d;
    public static final int pressed_application_background = 0x7f02019e;
    public static final int red_point = 0x7f02019f;
    public static final int search_bg = 0x7f0201a0;
    public static final int search_clear_btn = 0x7f0201a1;
    public static final int search_input_background = 0x7f0201a2;
    public static final int search_search_btn_bg = 0x7f0201a3;
    public static final int search_search_btn_normal = 0x7f0201a4;
    public static final int search_search_btn_pressed = 0x7f0201a5;
    public static final int search_top_bg = 0x7f0201a6;
    public static final int shortcut_selector = 0x7f0201a7;
    public static final int spinner_item_bg = 0x7f0201a8;
    /**
     * Another out-of-sequence entry, 0x7f0201bf, which comes numerically right after
     * myphone_bg_color's 0x1be. The fields around it continue 0x1a8 then 0x1a9 as if it were
     * absent.
     */
    public static final int spinner_item_middle_bg = 0x7f0201bf;
    public static final int spinner_item_selected = 0x7f0201a9;
    public static final int spinner_item_selected_left = 0x7f0201aa;
    public static final int t_autumnu_background = 0x7f0201ab;
    public static final int t_autumnu_map = 0x7f0201ac;
    public static final int t_blackboard = 0x7f0201ad;
    public static final int t_lw = 0x7f0201ae;
    public static final int t_momnet = 0x7f0201af;
    public static final int t_monsoon_map = 0x7f0201b0;
    public static final int t_overlay_map = 0x7f0201b1;
    public static final int t_summer = 0x7f0201b2;
    public static final int t_whisper = 0x7f0201b3;
    public static final int tab_bottom = 0x7f0201b4;
    public static final int tab_scroll_tip = 0x7f0201b5;
    public static final int tab_selected_bg = 0x7f0201b6;
    public static final int theme_shop_v6_grid_item_line = 0x7f0201b7;
    public static final int theme_shop_v6_tagtip_more = 0x7f0201b8;
    public static final int theme_shop_v6_theme_no_find_small = 0x7f0201b9;
    public static final int view_buddy_add_search_edit_background = 0x7f0201ba;
    public static final int view_buddy_add_tag_background = 0x7f0201bb;
    public static final int view_me_topic_create_to_create_background = 0x7f0201bc;
    public static final int view_po_common_menu_dialog_item_background = 0x7f0201bd;
    /**
     * The last four fields follow neither name order nor numeric order. This one is 0x1c1, the
     * next is 0x1c0, and then 0x1c2 and 0x1c3 follow, the highest entry in the class. Declaration
     * order has no effect on any value.
     */
    public static final int po_entrance_button_selected = 0x7f0201c1;
    /**
     * Entry 0x1c0 fills the slot between spinner_item_middle_bg at 0x1bf and the 0x1c1 on the line
     * above.
     */
    public static final int common_image_loading_default_background = 0x7f0201c0;
    public static final int comment_item_view_background_normal = 0x7f0201c2;
    public static final int comment_item_view_background_selected = 0x7f0201c3;

    static {
        // Runs once, when the class is initialized. Java's definite-assignment rules require each
        // blank final above to be assigned exactly once here, or the class does not compile. Until
        // this block has run, no code outside the class can read these two fields.
        login_send_checkcode_selector = 2130837891;
        login_send_checkcode_unable = 2130837892;
    }

}
