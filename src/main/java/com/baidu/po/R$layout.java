/*
 * Provides the int ids of layout resources, each 0x7f03XXXX, with 0x03 as the type byte and the
 * low 16 bits as the entry. Most fields are compile-time constants that javac copies into any
 * class reading them. Five login-related fields are instead blank finals set in the static
 * initializer at the end, so they are read from this class at run time and first trigger its
 * initialization. Every id must match the compiled resource table; declaration order does not
 * follow id order.
 */
package com.baidu.po;

public final class R$layout {
   
    /**
     * act_discover_create_topic holds entry 0, the lowest layout id; the activity_ entries after
     * it jump to 0x1e.
     */
    public static final int act_discover_create_topic = 0x7f030000;

    public static final int activity_msg_list = 0x7f03001e;

    public static final int activity_po_crop = 0x7f03001f;

    public static final int activity_po_paster_choose = 0x7f030021;

    public static final int activity_po_pic_edit = 0x7f030022;

    public static final int activity_po_pic_entrance = 0x7f030023;

    public static final int activity_po_search_layout = 0x7f030024;

    public static final int activity_po_search_magnify_layout = 0x7f030025;

    public static final int activity_po_send = 0x7f030026;

    public static final int activity_po_splash = 0x7f030027;

    public static final int activity_tag_po_list = 0x7f030028;

    public static final int activity_take_pic = 0x7f030029;

    public static final int activity_topic_choose = 0x7f03002a;

    public static final int activity_topic_list = 0x7f03002b;

    public static final int activity_topic_po_list = 0x7f03002c;

    /**
     * Writing final before static is the same declaration; this is still a compile-time constant,
     * 0x11.
     */
    public final static int activity_feedpreview_gallery_layout = 0x7f030011;

    /**
     * From here ids no longer follow lines: for example view_imgandtv_tab_layout is 0x5f, between
     * two entries at 0x08 and 0x0b.
     */
    public static final int activity_buddy_add_show = 0x7f030008;
    public static final int view_imgandtv_tab_layout = 0x7f03005f;
    public static final int activity_buddy_follow_header = 0x7f03000b;
    public static final int view_search_tag_info_list_item = 0x7f030078;
    public static final int view_loc_item = 0x7f030060;
    
    /**
     * In the paster block paster_category_item (0x34) is lower than the wrapper (0x35) declared
     * above it, and the top item child entries at 0x3b and 0x3c precede the parent at 0x3d.
     */
    public static final int paster_category_wrapper = 0x7f030035;
    public static final int paster_category_item = 0x7f030034;
    public static final int paster_item = 0x7f030036;
    public static final int search_paster_item = 0x7f030044;
    public static final int paster_top_header_view = 0x7f030039;
    public static final int paster_top_header_view_divide = 0x7f03003a;
    public static final int paster_top_item_parent = 0x7f03003d;
    public static final int paster_top_item_child = 0x7f03003b;
    public static final int paster_top_item_child_wrapper = 0x7f03003c;

    public static final int paster_popwindow = 0x7f030038;
    public static final int paster_main_view = 0x7f030037;

    /**
     * The three pull-to-refresh headers take consecutive ids 0x40 to 0x42.
     */
    public static final int po_pull_to_refresh_header_vertical = 0x7f030040;
    public static final int pull_to_refresh_header_horizontal = 0x7f030041;
    public static final int pull_to_refresh_header_vertical = 0x7f030042;
    
    public static final int view_common_tab_header = 0x7f030050;
    public static final int view_common_header_layout = 0x7f03004f;
    public static final int view_po_edit_item_view = 0x7f030071;
    public static final int view_po_edit_preview_layout = 0x7f030072;
    public static final int view_me_setting_user_info_city_wheel_dialog = 0x7f030063;
    public static final int view_me_setting_user_info_single_wheel_dialog = 0x7f030064;
    public static final int view_profile_view_listview_item = 0x7f030075;
    public static final int view_message_view = 0x7f03006d;
    public static final int view_message_list_item_ = 0x7f03006a;
    public static final int view_message_notice_list_item = 0x7f03006b;
    public static final int view_message_notice_page_view = 0x7f03006c;
    public static final int view_message_likeandcomment_list_item = 0x7f030068;
    public static final int view_message_likeandcomment_page_view = 0x7f030069;
    public static final int view_profile_view = 0x7f030073;
    public static final int view_profile_view_listview_headview = 0x7f030074;
    // 自定义弹出框
    public static final int view_po_common_menu_dialog = 0x7f03006f;
    public static final int view_po_common_menu_dialog_menu_item = 0x7f030070;
    // 通用header布局
    public static final int baidu_widget_view_common_header_layout = 0x7f03002f;
    // 登录相关
    public static final int activity_bindtel_inputtel = 0x7f030006;
    /**
     * The login group's ids are spread out: activity_bindtel_inputtel and activity_bindtel_inputvc
     * are 0x06 and 0x07, while activity_agreement below is 0x04.
     */
    public static final int activity_bindtel_inputvc = 0x7f030007;
    public static final int activity_agreement = 0x7f030004;
    public static final int view_topic_list_head_view = 0x7f03007c;
    
    public static final int view_me_setting_common_tip_dialog = 0x7f030061;
    public static final int activity_me_setting_user_info = 0x7f03001c;
    
    public static final int activity_me_qr_code = 0x7f030015;
    public static final int view_discoverlist_listview_item = 0x7f030057;
    public static final int view_discover_container_choice_listviewhead = 0x7f030051;
    public static final int view_discover_container_listview = 0x7f030052;
    public static final int view_discover_container_listview_tagitem = 0x7f030053;
    public static final int view_discover_polistview_item = 0x7f030054;
    public static final int view_discover_view = 0x7f030055;
    public static final int view_discover_view_tab_item = 0x7f030056;
    
    // 设置相关
    public static final int view_me_setting_switch_item = 0x7f030062;
    public static final int activity_me_setting_layout = 0x7f03001b;
    public static final int activity_me_setting_about = 0x7f030016;
    public static final int activity_me_setting_help_feedback = 0x7f03001a;
    public static final int activity_me_topic_layout = 0x7f03001d;
    public static final int view_me_topic_follow = 0x7f030066;
    public static final int view_me_topic_create = 0x7f030065;
    public static final int view_me_topic_listview_item = 0x7f030067;
    /**
     * view_paster_top is 0x6e, between the message view (0x6d) and the common menu dialog (0x6f).
     */
    public static final int view_paster_top = 0x7f03006e;
    
    public static final int view_feedpreview_sharemenu_layout = 0x7f03005d;
    public static final int activity_gallery_photo_preview = 0x7f030012;
    public static final int view_gallery_photo_preview_lv_item = 0x7f03005e;
    public static final int act_me_setting_feedback_widget_panda_feedback_reply = 0x7f030001;
    public static final int test = 0x7f030047;
    
    public static final int activity_po_detail = 0x7f030020;
    
    public static final int activity_discover_tag_detail_title = 0x7f030010;
    public static final int activity_discover_tag_detail = 0x7f03000f;
    
    public static final int view_qr_code_capture_failed = 0x7f030076;
    
    public static final int activity_location= 0x7f030013;
    
    /**
     * The two scan code layouts take 0x2d and 0x2e, just before
     * baidu_widget_view_common_header_layout at 0x2f.
     */
    public static final int baidu_widget_scan_code= 0x7f03002d;
    public static final int baidu_widget_scan_code_backup= 0x7f03002e;
    public static final int view_comment_input_view = 0x7f03004c;
    public static final int view_comment_item_view_withtime = 0x7f03004d;
    public static final int activity_comment_input = 0x7f03000d;
    
    public static final int view_dynamic_feed_view = 0x7f030058;
    public static final int view_feed_topic_listview_item_view = 0x7f030059;
    public static final int view_feed_topic_view = 0x7f03005a;
    public static final int view_feedlist_listview_item = 0x7f03005b;
    public static final int view_feedlist_view = 0x7f03005c;
    
    public static final int view_common_dialog_layout_ex = 0x7f03004e;
    
    /**
     * activity_main is 0x14, between activity_location (0x13) and activity_me_qr_code (0x15).
     */
    public static final int activity_main = 0x7f030014;
    
    public static final int galley_item = 0x7f030031;
    public static final int spinner_item = 0x7f030045;
    public static final int spinner_item_selected = 0x7f030046;
    
    // 登录注册绑定等登陆相关
    public static final int phone_agreement = 0x7f03003e;
    public static final int activity_completeinfomation = 0x7f03000e;
    public static final int activity_bdplatformtest = 0x7f030005;
    
    /**
     * change_password, login_main, login_success, phone_login and register_bind are declared
     * without values; as blank static finals Java requires each to be assigned exactly once in the
     * static block below, or the class fails to compile.
     */
    public static final int change_password;
    public static final int login_main;
    
    public static final int login_success;
    
    public static final int phone_login;
    public static final int register_bind;
    
    /**
     * The account verify layouts run 0x17 to 0x19, but the binding number layout takes 0x18,
     * between verify and modify password.
     */
    public static final int activity_me_setting_account_verify = 0x7f030017;
    public static final int activity_me_setting_account_verify_modify_password = 0x7f030019;
    public static final int activity_me_setting_account_verify_layout_binding_tpos_number = 0x7f030018;
    public static final int act_preview_zoomable = 0x7f030002;
    public static final int activity_buddy_contacts_layout = 0x7f030009;
    public static final int activity_buddy_follow_show = 0x7f03000c;
    public static final int activity_buddy_find_show = 0x7f03000a;
    public static final int view_buddy_common_listview_item = 0x7f030049;
    public static final int view_buddy_contacts_listview_item_tip = 0x7f03004a;
    public static final int view_buddy_search = 0x7f03004b;
    public static final int view_report_dialog = 0x7f030077;
    // 话题tag选择页面
	public static final int act_tag_select = 0x7f030003;
    /**
     * view_act_tag is 0x48, while act_tag_select, declared just above, is entry 3.
     */
    public static final int view_act_tag = 0x7f030048;
    public static final int view_search_tag_info_page_view = 0x7f030079;
    public static final int view_search_user_list_item =0x7f03007a;
    public static final int view_search_user_page_view=0x7f03007b;

    static {
        // Assigning here rather than at the declaration makes these values plain runtime reads:
        // callers cannot use them as case labels in a switch or as annotation values, and a caller
        // compiled against one set of ids sees a changed value without being recompiled.
        change_password = 0x7f030030;
        // login_main (0x32) and login_success (0x33) fill the gap between galley_item at 0x31 and
        // paster_category_item at 0x34.
        login_main = 0x7f030032;
        login_success = 0x7f030033;
        // phone_login is 0x3f, just after phone_agreement at 0x3e and before the pull-to-refresh
        // headers at 0x40.
        phone_login = 0x7f03003f;
        // register_bind is 0x43, between pull_to_refresh_header_vertical (0x42) and
        // search_paster_item (0x44).
        register_bind = 0x7f030043;
    }

}
