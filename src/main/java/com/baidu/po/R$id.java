/*
 * Declares a flat table of named int constants in one final class, with no methods and no mutable
 * state. Code that reads a field such as R$id.act_main_tab gets a fixed number. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it, and code
 * compiled against one set of values keeps those values until it is recompiled. Fields are
 * declared in ASCII order of their names, not of their values. Neighbours in the listing are
 * therefore often far apart numerically, while names that belong together share a run of
 * consecutive values.
 */
package com.baidu.po;

/**
 * Being final, the class cannot be subclassed, but it declares no constructor, so Java supplies a
 * default public one even though every member is static. The 605 fields take every integer from
 * 2131099648 (disabled) to 2131100252 (act_topic_po_list_topic_desc) exactly once, so no two names
 * share a value. A new field given a value inside that span would equal an existing one, and two
 * equal constants cannot both label cases in one switch.
 */
public final class R$id {
    /**
     * Sorts first because ASCII puts uppercase 'F' (70) before lowercase 'a' (97). Its value
     * 2131099737 sits inside the activity_discover_tag_detail run, between tagimg (2131099736) and
     * tagtxt (2131099738), so it belongs numerically to that group although its name places it
     * apart.
     */
    public static final int FrameLayout1 = 2131099737;
    /**
     * The layout field holds 2131099715, one below this field's 2131099716, yet it is declared
     * after it. A shorter name that is a prefix of a longer one always sorts first, whatever the
     * values.
     */
    public static final int act_comment_input = 2131099716;
    public static final int act_comment_input_layout = 2131099715;
    /**
     * The ten act_discover_create_topic fields fill 2131099661 to 2131099670 with no gap. Header
     * has the lowest value (661) and button the highest (670), but button is declared first, so
     * the listing order says nothing about numeric order.
     */
    public static final int act_discover_create_topic_button = 2131099670;
    public static final int act_discover_create_topic_change_thumb = 2131099669;
    public static final int act_discover_create_topic_desc = 2131099664;
    public static final int act_discover_create_topic_header = 2131099661;
    public static final int act_discover_create_topic_line = 2131099663;
    public static final int act_discover_create_topic_line2 = 2131099665;
    public static final int act_discover_create_topic_line4 = 2131099667;
    public static final int act_discover_create_topic_select_thumb = 2131099668;
    public static final int act_discover_create_topic_topic = 2131099662;
    public static final int act_discover_create_topic_type = 2131099666;
    /**
     * The feedpreview values 2131099745 to 2131099750 are split across two places.
     * gallery_viewpager 745, gallery_header 746 and gallery_topic_icon 748 sit here, while
     * act_view_feedpreview_bottom (747) and bottom_content (750) are declared much later, because
     * "act_view" sorts after "act_feedpreview".
     */
    public static final int act_feedpreview_bottom_title = 2131099749;
    public static final int act_feedpreview_gallery_header = 2131099746;
    public static final int act_feedpreview_gallery_topic_icon = 2131099748;
    public static final int act_feedpreview_gallery_viewpager = 2131099745;
    /**
     * Six loc fields run 2131099755 to 2131099760 in the order header, act_loca_input_layout, add,
     * input, listview, empty. The name act_loca_input_layout sorts after act_loc_listview but
     * holds 756, the second value of the run.
     */
    public static final int act_loc_add = 2131099757;
    public static final int act_loc_empty = 2131099760;
    public static final int act_loc_header = 2131099755;
    public static final int act_loc_input = 2131099758;
    public static final int act_loc_listview = 2131099759;
    public static final int act_loca_input_layout = 2131099756;
    /**
     * Eight act_main fields take 2131099761 to 2131099768. The order is tab 761, container 762,
     * the return_animation field 763, camera 764, input_layout 765, comment_button 766,
     * comment_input 767, loading_layout 768.
     */
    public static final int act_main_camera = 2131099764;
    public static final int act_main_comment_button = 2131099766;
    public static final int act_main_comment_input = 2131099767;
    public static final int act_main_container = 2131099762;
    public static final int act_main_input_layout = 2131099765;
    public static final int act_main_loading_layout = 2131099768;
    public static final int act_main_po_common_page_return_animation = 2131099763;
    public static final int act_main_tab = 2131099761;
    /**
     * tv_showtip (2131099673) and wv_reply (2131099672) sit just above
     * activity_po_setting_header_layout (2131099671). The three help_feedback fields declared next
     * take a separate run: commit 809, content 810, contact 811.
     */
    public static final int act_me_setting_feedback_tv_showtip = 2131099673;
    public static final int act_me_setting_feedback_wv_reply = 2131099672;
    public static final int act_me_setting_help_feedback_commit = 2131099809;
    public static final int act_me_setting_help_feedback_contact = 2131099811;
    public static final int act_me_setting_help_feedback_content = 2131099810;
    /**
     * The paster group runs from act_po_paster_root 2131099980 through header 981, searcher_header
     * 982, cancel 983, complete_text_view 984, view_paster_main_view 985, pagertab 986, pager 987,
     * to this field at 988. act_paster_shop_complete is 2131100018, 34 above complete_text_view,
     * so the two similar names never compare equal.
     */
    public static final int act_paster_po_common_page_return_animation = 2131099988;
    public static final int act_paster_shop_cancel = 2131099983;
    public static final int act_paster_shop_complete = 2131100018;
    public static final int act_paster_shop_complete_text_view = 2131099984;
    public static final int act_paster_shop_header = 2131099981;
    public static final int act_paster_shop_searcher_header = 2131099982;
    /**
     * Ten crop fields take 2131099853 to 2131099862: top_layer 853, header 854, bottom_pannel 855,
     * the five fields named after number pairs (nine_sixteen 856, three_four 857, one_one 858,
     * four_three 859, sixteen_nine 860), rotation_image 861, content_pannel 862.
     */
    public static final int act_po_crop_bottom_pannel = 2131099855;
    public static final int act_po_crop_content_pannel = 2131099862;
    public static final int act_po_crop_four_three = 2131099859;
    public static final int act_po_crop_header = 2131099854;
    public static final int act_po_crop_nine_sixteen = 2131099856;
    public static final int act_po_crop_one_one = 2131099858;
    public static final int act_po_crop_rotation_image = 2131099861;
    public static final int act_po_crop_sixteen_nine = 2131099860;
    public static final int act_po_crop_three_four = 2131099857;
    public static final int act_po_crop_top_layer = 2131099853;
    /**
     * Nine detail fields run 2131099863 (header) to 2131099871 (comment_cancel_layout). del_layout
     * 869 and delcomment_layout 870 differ by one, so a comparison against one never matches the
     * other.
     */
    public static final int act_po_detail_cardView = 2131099865;
    public static final int act_po_detail_comment_button = 2131099867;
    public static final int act_po_detail_comment_cancel_layout = 2131099871;
    public static final int act_po_detail_comment_del_layout = 2131099869;
    public static final int act_po_detail_comment_delcomment_layout = 2131099870;
    public static final int act_po_detail_comment_input = 2131099868;
    public static final int act_po_detail_header = 2131099863;
    public static final int act_po_detail_input_layout = 2131099866;
    public static final int act_po_detail_scrollView = 2131099864;
    /**
     * Seventeen edit fields fill 2131099874 (root_layout) to 2131099890 (label_other). The three
     * label fields are consecutive: people 888, loc 889, other 890.
     */
    public static final int act_po_edit_content_layout = 2131099881;
    public static final int act_po_edit_edit_seek_bar = 2131099882;
    public static final int act_po_edit_edit_view = 2131099880;
    public static final int act_po_edit_header = 2131099875;
    public static final int act_po_edit_hori_scroll_view = 2131099883;
    public static final int act_po_edit_label_layout = 2131099887;
    public static final int act_po_edit_label_loc = 2131099889;
    public static final int act_po_edit_label_other = 2131099890;
    public static final int act_po_edit_label_people = 2131099888;
    public static final int act_po_edit_nav_tab = 2131099884;
    public static final int act_po_edit_next_step = 2131099877;
    public static final int act_po_edit_preview_view = 2131099879;
    public static final int act_po_edit_progressbar = 2131099878;
    public static final int act_po_edit_return = 2131099876;
    public static final int act_po_edit_root_layout = 2131099874;
    public static final int act_po_edit_tag_comment_input = 2131099886;
    public static final int act_po_edit_tag_edit_view = 2131099885;
    /**
     * The entrance fields take 891 to 894. The search fields that follow numerically are declared
     * elsewhere under other prefixes: act_po_search_layout 895, edit_layout 896, cancel_tv 897,
     * search_et 898, clear_input_img 899, and so on up to magify_to_edit 906.
     */
    public static final int act_po_entrance_header = 2131099892;
    public static final int act_po_entrance_input = 2131099893;
    public static final int act_po_entrance_search_result = 2131099894;
    public static final int act_po_entrance_top_layout = 2131099891;
    /**
     * act_po_paster_choose_header (872) and gridview (873) fill the gap between the detail run,
     * which ends at 871, and the edit run, which starts at 874.
     */
    public static final int act_po_paster_choose_gridview = 2131099873;
    public static final int act_po_paster_choose_header = 2131099872;
    public static final int act_po_paster_root = 2131099980;
    public static final int act_po_search_layout = 2131099895;
    public static final int act_po_search_magify_image_show = 2131099905;
    public static final int act_po_search_magify_to_edit = 2131099906;
    /**
     * Fourteen send fields run 2131099907 to 2131099920. The header trio is header 907,
     * header_left 908, header_right 909. Permission ends the run at 920 although its name sorts
     * before save_gallery (919).
     */
    public static final int act_po_send_cotent_layout = 2131099910;
    public static final int act_po_send_extra_layout = 2131099918;
    public static final int act_po_send_header = 2131099907;
    public static final int act_po_send_header_left = 2131099908;
    public static final int act_po_send_header_right = 2131099909;
    public static final int act_po_send_input = 2131099911;
    public static final int act_po_send_permission = 2131099920;
    public static final int act_po_send_save_gallery = 2131099919;
    public static final int act_po_send_select_tag = 2131099914;
    public static final int act_po_send_tag_layout = 2131099915;
    public static final int act_po_send_tag_listview = 2131099916;
    public static final int act_po_send_tag_select_more = 2131099917;
    public static final int act_po_send_text_remain_count = 2131099913;
    public static final int act_po_send_thumbnail = 2131099912;
    public static final int act_po_setting_about_app_info_group_detail = 2131099784;
    public static final int act_po_setting_about_app_info_layout = 2131099780;
    public static final int act_po_setting_about_app_info_version_detail = 2131099782;
    public static final int act_po_setting_about_app_info_version_group_name = 2131099783;
    public static final int act_po_setting_about_app_info_version_name = 2131099781;
    public static final int act_po_setting_about_launcher_icon = 2131099778;
    public static final int act_po_setting_about_launcher_name = 2131099779;
    public static final int act_po_setting_about_layout = 2131099777;
    /**
     * Each account_verify item uses four consecutive values in the order layout, icon, into,
     * title. modify_password takes 787 to 790 and binding_telephone 791 to 794. The two passwrod
     * fields take 807 and 808.
     */
    public static final int act_po_setting_account_verify_icon_binding_telephone = 2131099792;
    public static final int act_po_setting_account_verify_icon_modify_password = 2131099788;
    public static final int act_po_setting_account_verify_into_binding_telephone = 2131099793;
    public static final int act_po_setting_account_verify_into_modify_password = 2131099789;
    public static final int act_po_setting_account_verify_layout_binding_telephone = 2131099791;
    public static final int act_po_setting_account_verify_layout_modify_password = 2131099787;
    /**
     * The original field holds 2131099807, one below new (808), even though new is declared first.
     */
    public static final int act_po_setting_account_verify_modify_passwrod_new = 2131099808;
    public static final int act_po_setting_account_verify_modify_passwrod_original = 2131099807;
    public static final int act_po_setting_account_verify_title_binding_telephone = 2131099794;
    public static final int act_po_setting_account_verify_title_modify_password = 2131099790;
    public static final int act_po_setting_copyright_layout = 2131099785;
    public static final int act_po_setting_copyright_ua = 2131099786;
    /**
     * Settings rows follow the same layout, icon, into, title order: account_verify 795 to 798,
     * user_info 799 to 802, privacy 803 to 806, version_updates 816 to 819, about 820 to 823.
     * Cache differs: layout 812, icon 813, title_cache_value 814, title_cache 815, with no into
     * field. login_out takes 824.
     */
    public static final int act_po_setting_icon_about = 2131099821;
    public static final int act_po_setting_icon_account_verify = 2131099796;
    public static final int act_po_setting_icon_cache = 2131099813;
    public static final int act_po_setting_icon_privacy = 2131099804;
    public static final int act_po_setting_icon_user_info = 2131099800;
    public static final int act_po_setting_icon_version_updates = 2131099817;
    public static final int act_po_setting_into_about = 2131099822;
    public static final int act_po_setting_into_account_verify = 2131099797;
    public static final int act_po_setting_into_privacy = 2131099805;
    public static final int act_po_setting_into_user_info = 2131099801;
    public static final int act_po_setting_into_version_updates = 2131099818;
    public static final int act_po_setting_layout_about = 2131099820;
    public static final int act_po_setting_layout_account_verify = 2131099795;
    public static final int act_po_setting_layout_cache = 2131099812;
    public static final int act_po_setting_layout_privacy = 2131099803;
    public static final int act_po_setting_layout_user_info = 2131099799;
    /**
     * Each user-info item spans two prefixes and four consecutive values:
     * act_po_setting_layout_user_info_X, then activity_me_setting_user_info_icon_X, into_X and
     * plain X. For example, gender is 833, 834, 835, 836. Six items fill 825 to 848, while their
     * halves are declared about eighty lines apart.
     */
    public static final int act_po_setting_layout_user_info_card = 2131099841;
    public static final int act_po_setting_layout_user_info_district = 2131099837;
    public static final int act_po_setting_layout_user_info_gender = 2131099833;
    public static final int act_po_setting_layout_user_info_modify_head_icon = 2131099825;
    public static final int act_po_setting_layout_user_info_nickname = 2131099829;
    public static final int act_po_setting_layout_user_info_signature = 2131099845;
    public static final int act_po_setting_layout_version_updates = 2131099816;
    public static final int act_po_setting_login_out = 2131099824;
    public static final int act_po_setting_title_about = 2131099823;
    public static final int act_po_setting_title_account_verify = 2131099798;
    public static final int act_po_setting_title_cache = 2131099815;
    public static final int act_po_setting_title_cache_value = 2131099814;
    public static final int act_po_setting_title_privacy = 2131099806;
    public static final int act_po_setting_title_user_info = 2131099802;
    public static final int act_po_setting_title_version_updates = 2131099819;
    /**
     * 2131099674 falls between the feedback pair (672, 673) and act_tag_select_header 675 and
     * listview 676.
     */
    public static final int act_preview_zoom_image = 2131099674;
    public static final int act_tag_po_list_header = 2131099935;
    public static final int act_tag_po_list_pull_refresh_grid = 2131099936;
    public static final int act_tag_select_header = 2131099675;
    public static final int act_tag_select_listview = 2131099676;
    /**
     * The take_pic values 937 to 945 mix three prefixes: surface_view 937, mask_view 938,
     * options_layout 939, this wheel 940, option_layout 941, switch 942, flash 943, action 944,
     * animation_mask 945. option_layout and options_layout differ by one letter and hold different
     * values.
     */
    public static final int act_take_pic_effect_horizontal_wheel = 2131099940;
    public static final int act_take_pic_option_layout = 2131099941;
    public static final int act_take_pic_options_layout = 2131099939;
    /**
     * The topic list fields come in header-then-list pairs: choose 946 and 947, list 948 and 949,
     * po_list header 950, po_button 951, listview 952.
     */
    public static final int act_topic_choose_header = 2131099946;
    public static final int act_topic_choose_listview = 2131099947;
    public static final int act_topic_list_head = 2131099948;
    public static final int act_topic_list_listview = 2131099949;
    public static final int act_topic_po_list_header = 2131099950;
    public static final int act_topic_po_list_listview = 2131099952;
    public static final int act_topic_po_list_po_button = 2131099951;
    /**
     * 2131100252 is the largest value in the class. The topic_info fields just above it run
     * info_layout 249, image 250, follow_action 251, desc 252.
     */
    public static final int act_topic_po_list_topic_desc = 2131100252;
    public static final int act_topic_po_list_topic_follow_action = 2131100251;
    public static final int act_topic_po_list_topic_image = 2131100250;
    public static final int act_topic_po_list_topic_info_layout = 2131100249;
    public static final int act_view_feedpreview_bottom = 2131099747;
    public static final int act_view_feedpreview_bottom_content = 2131099750;
    /**
     * The buddy-add entries each use three consecutive values (item, icon, icon_next): scan 695 to
     * 697, contacts 698 to 700, wechat 701 to 703, qq 704 to 706. They follow header 693 and
     * search 694, although names order them contacts, qq, scan, wechat.
     */
    public static final int activity_buddy_add_contacts = 2131099698;
    public static final int activity_buddy_add_contacts_icon = 2131099699;
    public static final int activity_buddy_add_contacts_icon_next = 2131099700;
    public static final int activity_buddy_add_header_layout = 2131099693;
    public static final int activity_buddy_add_qq = 2131099704;
    public static final int activity_buddy_add_qq_icon = 2131099705;
    public static final int activity_buddy_add_qq_icon_next = 2131099706;
    public static final int activity_buddy_add_scan = 2131099695;
    public static final int activity_buddy_add_scan_icon = 2131099696;
    public static final int activity_buddy_add_scan_icon_next = 2131099697;
    public static final int activity_buddy_add_search = 2131099694;
    public static final int activity_buddy_add_wechat = 2131099701;
    public static final int activity_buddy_add_wechat_icon = 2131099702;
    public static final int activity_buddy_add_wechat_icon_next = 2131099703;
    /**
     * contacts_header 707 and list 708 are followed numerically by view_buddy_find_layout 709,
     * find_search 710, find_search_result 711, text 712, follow_header 713 and
     * follow_search_result 714.
     */
    public static final int activity_buddy_contacts_header_layout = 2131099707;
    public static final int activity_buddy_contacts_list = 2131099708;
    public static final int activity_buddy_find_search = 2131099710;
    public static final int activity_buddy_find_search_result = 2131099711;
    public static final int activity_buddy_follow_header_layout = 2131099713;
    public static final int activity_buddy_follow_search_result = 2131099714;
    /**
     * The tag_detail fields take 730 to 743, with FrameLayout1 at 737 in the middle of them.
     */
    public static final int activity_discover_tag_detail_des = 2131099743;
    public static final int activity_discover_tag_detail_error_view = 2131099733;
    public static final int activity_discover_tag_detail_header = 2131099730;
    public static final int activity_discover_tag_detail_listview = 2131099731;
    public static final int activity_discover_tag_detail_loading_view = 2131099734;
    public static final int activity_discover_tag_detail_poimg = 2131099739;
    public static final int activity_discover_tag_detail_pos = 2131099740;
    public static final int activity_discover_tag_detail_poselectedimg = 2131099732;
    public static final int activity_discover_tag_detail_tagimg = 2131099736;
    public static final int activity_discover_tag_detail_tagtxt = 2131099738;
    public static final int activity_discover_tag_detail_title = 2131099735;
    public static final int activity_discover_tag_detail_usersimg = 2131099741;
    public static final int activity_discover_tag_detail_userstxt = 2131099742;
    /**
     * The gallery preview group is header_layout 751, gv 752, lv 753, animation_view 754.
     */
    public static final int activity_gallery_photo_preview_animation_view = 2131099754;
    public static final int activity_gallery_photo_preview_gv = 2131099752;
    public static final int activity_gallery_photo_preview_header_layout = 2131099751;
    public static final int activity_gallery_photo_preview_lv = 2131099753;
    /**
     * The qr code fields fill 769 to 776: header 769, crop_layout 770, user_head 771, nickname
     * 772, gender_and_local 773, signature 774, img 775, scan_info 776.
     */
    public static final int activity_me_qr_code_crop_layout = 2131099770;
    public static final int activity_me_qr_code_gender_and_local = 2131099773;
    public static final int activity_me_qr_code_img = 2131099775;
    public static final int activity_me_qr_code_nickname = 2131099772;
    public static final int activity_me_qr_code_scan_info = 2131099776;
    public static final int activity_me_qr_code_signature = 2131099774;
    public static final int activity_me_qr_code_user_head = 2131099771;
    public static final int activity_me_qrcode_header_layout = 2131099769;
    public static final int activity_me_setting_user_info_card = 2131099844;
    public static final int activity_me_setting_user_info_district = 2131099840;
    public static final int activity_me_setting_user_info_gender = 2131099836;
    public static final int activity_me_setting_user_info_icon_card = 2131099842;
    public static final int activity_me_setting_user_info_icon_district = 2131099838;
    public static final int activity_me_setting_user_info_icon_gender = 2131099834;
    public static final int activity_me_setting_user_info_icon_modify_head_icon = 2131099826;
    public static final int activity_me_setting_user_info_icon_nickname = 2131099830;
    public static final int activity_me_setting_user_info_icon_signature = 2131099846;
    public static final int activity_me_setting_user_info_into_card = 2131099843;
    public static final int activity_me_setting_user_info_into_district = 2131099839;
    public static final int activity_me_setting_user_info_into_gender = 2131099835;
    public static final int activity_me_setting_user_info_into_modify_head_icon = 2131099827;
    public static final int activity_me_setting_user_info_into_nickname = 2131099831;
    public static final int activity_me_setting_user_info_into_signature = 2131099847;
    public static final int activity_me_setting_user_info_modify_head_icon = 2131099828;
    public static final int activity_me_setting_user_info_nickname = 2131099832;
    public static final int activity_me_setting_user_info_signature = 2131099848;
    /**
     * Tab header 849 and viewpager 850 precede view_message_header 851 and listview 852.
     * view_message_root_view is far away at 2131100207.
     */
    public static final int activity_me_topic_tab_header = 2131099849;
    public static final int activity_me_topic_viewpager = 2131099850;
    public static final int activity_po_setting_header_layout = 2131099671;
    /**
     * The splash values 921 to 933 plus image_logo_splash at 934 form one run. bg2 holds 921, the
     * lowest, and bg1 holds 931, so the digit in a name does not give its order.
     */
    public static final int activity_po_shlash_logo = 2131099932;
    public static final int activity_po_splash_account = 2131099927;
    public static final int activity_po_splash_bg1 = 2131099931;
    public static final int activity_po_splash_bg2 = 2131099921;
    public static final int activity_po_splash_login_layout = 2131099922;
    public static final int activity_po_splash_login_loading = 2131099933;
    public static final int activity_po_splash_look = 2131099930;
    public static final int activity_po_splash_more_login = 2131099923;
    public static final int activity_po_splash_qq = 2131099925;
    public static final int activity_po_splash_reg = 2131099929;
    public static final int activity_po_splash_reg_and_look = 2131099928;
    public static final int activity_po_splash_weibo = 2131099926;
    public static final int activity_po_splash_weixin = 2131099924;
    public static final int activity_po_take_pic_animation_mask = 2131099945;
    public static final int activity_po_take_pic_mask_view = 2131099938;
    public static final int activity_po_take_pic_surface_view = 2131099937;
    /**
     * Scan screen values are consecutive: header 953, preview_view 954, viewfinder_view 955,
     * txtResult 956.
     */
    public static final int activity_scan_header_layout = 2131099953;
    public static final int activity_take_pic_action = 2131099944;
    public static final int activity_take_pic_flash = 2131099943;
    public static final int activity_take_pic_switch = 2131099942;
    public static final int bind_phone_number = 2131099970;
    /**
     * This belongs to the lowest run in the class: disabled 648, pullFromStart 649, pullFromEnd
     * 650, both 651, manualOnly 652, pullDownFromTop 653, pullUpFromBottom 654, rotate 655, flip
     * 656.
     */
    public static final int both = 2131099651;
    public static final int boy_rb = 2131099727;
    public static final int boyorgirl_layout = 2131099725;
    /**
     * btn1 to btn4 take 681 to 684 in digit order. They are followed by head 685, content 686,
     * phone_et 687, get_vc_btn 688, tip_tv 689, vc_et 690, resend_btn 691, commit_vc_btn 692.
     */
    public static final int btn1 = 2131099681;
    public static final int btn2 = 2131099682;
    public static final int btn3 = 2131099683;
    public static final int btn4 = 2131099684;
    public static final int btn_apply = 2131099996;
    public static final int cancel_btn = 2131100145;
    public static final int cancel_tv = 2131099897;
    public static final int center_layout = 2131100135;
    /**
     * The profile-edit fields run 717 to 729: content_title 717, change_img_layout 718, head_img
     * 719, this field 720, username pair 721 and 722, signature pair 723 and 724, sex choice 725
     * to 728, enter_po_btn 729.
     */
    public static final int change_head_btn = 2131099720;
    public static final int change_img_layout = 2131099718;
    public static final int check_readme = 2131099966;
    public static final int choose_sex_rg = 2131099726;
    public static final int clear_input_img = 2131099899;
    public static final int commit_vc_btn = 2131099692;
    public static final int content = 2131099686;
    public static final int content_title = 2131099717;
    public static final int del_content = 2131100144;
    public static final int desc = 2131100202;
    /**
     * 2131099648 is the smallest value in the class. Every other field is larger, up to
     * 2131100252.
     */
    public static final int disabled = 2131099648;
    public static final int divider = 2131099997;
    public static final int edit_layout = 2131099896;
    public static final int enter_po_btn = 2131099729;
    public static final int extra = 2131100141;
    /**
     * flContent (2131099991) sorts before fl_inner (2131100006) because uppercase 'C' (67)
     * precedes '_' (95) in ASCII.
     */
    public static final int flContent = 2131099991;
    public static final int fl_inner = 2131100006;
    public static final int flip = 2131099656;
    public static final int forget_password = 2131100004;
    public static final int get_vc_btn = 2131099688;
    public static final int girl_rb = 2131099728;
    public static final int gridview = 2131099657;
    public static final int gv_contents = 2131099974;
    public static final int head = 2131099685;
    public static final int head_img = 2131099719;
    public static final int icon1 = 2131100195;
    public static final int icon2 = 2131100199;
    public static final int image_logo_splash = 2131099934;
    /**
     * The check-code fields are consecutive: send_check_code_hint 012, send_check_code 013,
     * input_check_code 014, user_agreement_container 015. The login fields sit just below them:
     * input_phone_number 001, input_password 002, submit_login 003, forget_password 004.
     */
    public static final int input_check_code = 2131100014;
    public static final int input_new_password = 2131099958;
    public static final int input_old_password = 2131099957;
    public static final int input_password = 2131100002;
    public static final int input_phone_number = 2131100001;
    public static final int item_icon = 2131100203;
    public static final int item_text = 2131100247;
    /**
     * A contiguous run goes from ivClose 2131099989 through tvName 990, flContent 991, ivContent
     * 992, tvAuthorDesc 993, tvAuthor 994, tmpContainer 995, btn_apply 996, divider 997, list_item
     * 998 and list_item_text_view 999, to ivECTag 2131100000.
     */
    public static final int ivClose = 2131099989;
    public static final int ivContent = 2131099992;
    public static final int ivECTag = 2131100000;
    public static final int ivThumail = 2131100016;
    public static final int iv_collect = 2131099976;
    public static final int iv_img = 2131099960;
    public static final int iv_new = 2131099975;
    /**
     * layout1, icon1, redPoint and title1 hold 194 to 197. layout2, icon2, time, title2 and desc
     * hold 198 to 202, so each numbered pair is ordered layout before icon.
     */
    public static final int layout1 = 2131100194;
    public static final int layout2 = 2131100198;
    public static final int lgoin_weibo = 2131099964;
    public static final int lineLightBar = 2131099978;
    public static final int list_item = 2131099998;
    public static final int list_item_text_view = 2131099999;
    public static final int listview = 2131100193;
    public static final int login_phone_number = 2131099963;
    public static final int login_qq = 2131099965;
    public static final int login_weixin = 2131099962;
    public static final int main = 2131099744;
    public static final int manualOnly = 2131099652;
    public static final int notice_page = 2131100206;
    public static final int orImageView = 2131100005;
    public static final int phone_et = 2131099687;
    public static final int praiseandcomment_page = 2131100192;
    public static final int preview_view = 2131099954;
    public static final int pullDownFromTop = 2131099653;
    public static final int pullFromEnd = 2131099650;
    public static final int pullFromStart = 2131099649;
    public static final int pullUpFromBottom = 2131099654;
    /**
     * The pull_to_refresh values follow fl_inner (006): image 007, progress 008, text 009,
     * sub_text 010. sub_text is declared before text but holds the higher value.
     */
    public static final int pull_to_refresh_image = 2131100007;
    public static final int pull_to_refresh_progress = 2131100008;
    public static final int pull_to_refresh_sub_text = 2131100010;
    public static final int pull_to_refresh_text = 2131100009;
    /**
     * Share targets take 136 to 140: weixin_good_friends 136, weixin_circle_friends 137, qq_qzone
     * 138, this field 139, sina_weibo 140. The following action fields are extra 141, save_picture
     * 142, report_content 143, del_content 144, cancel_btn 145.
     */
    public static final int qq_good_friends = 2131100139;
    public static final int qq_qzone = 2131100138;
    public static final int redPoint = 2131100196;
    public static final int report_content = 2131100143;
    public static final int resend_btn = 2131099691;
    public static final int rotate = 2131099655;
    public static final int save_picture = 2131100142;
    public static final int scrollview = 2131099659;
    public static final int search_et = 2131099898;
    public static final int search_result_layout = 2131099900;
    public static final int send_check_code = 2131100013;
    public static final int send_check_code_hint = 2131100012;
    public static final int signature_et = 2131099724;
    public static final int signature_layout = 2131099723;
    public static final int sina_weibo = 2131100140;
    public static final int slidingview = 2131099977;
    public static final int submit_login = 2131100003;
    public static final int submit_new_password = 2131099959;
    public static final int tab_img = 2131100150;
    public static final int tab_tv = 2131100151;
    public static final int tag_info_tab_layout = 2131099903;
    public static final int tag_more = 2131099971;
    public static final int tagtip_img = 2131099972;
    public static final int text = 2131099712;
    public static final int time = 2131100200;
    public static final int tip_tv = 2131099689;
    public static final int title1 = 2131100197;
    public static final int title2 = 2131100201;
    public static final int tmpContainer = 2131099995;
    public static final int top_layout = 2131100134;
    public static final int top_panel = 2131099677;
    public static final int top_pannel_back = 2131099678;
    /**
     * The top_pannel fields are scattered: back 678, other 679, register 961, title 968, this
     * field 969, skip 2131100011. top_panel, spelled differently, is 677.
     */
    public static final int top_pannel_logout = 2131099969;
    public static final int top_pannel_other = 2131099679;
    public static final int top_pannel_register = 2131099961;
    public static final int top_pannel_skip = 2131100011;
    public static final int top_pannel_title = 2131099968;
    public static final int topic_page = 2131100248;
    public static final int tvAuthor = 2131099994;
    public static final int tvAuthorDesc = 2131099993;
    public static final int tvCategoryName = 2131099973;
    public static final int tvDesc = 2131100017;
    public static final int tvName = 2131099990;
    public static final int tv_tip = 2131099979;
    public static final int txtResult = 2131099956;
    public static final int user_agreement = 2131099967;
    public static final int user_agreement_container = 2131100015;
    public static final int user_name_extra_text = 2131100205;
    public static final int user_name_text = 2131100204;
    public static final int user_tab_layout = 2131099902;
    public static final int username_et = 2131099722;
    public static final int username_layout = 2131099721;
    public static final int vc_et = 2131099690;
    /**
     * view_act_tag_name (019) and del (020) directly follow act_paster_shop_complete (018).
     */
    public static final int view_act_tag_del = 2131100020;
    public static final int view_act_tag_name = 2131100019;
    public static final int view_buddy_add_search = 2131100029;
    public static final int view_buddy_add_search_cancel = 2131100030;
    public static final int view_buddy_add_search_edit = 2131100031;
    /**
     * The common list item runs layout 021, left_image 022, right_textview 023, center_top 024,
     * center_bottom 025.
     */
    public static final int view_buddy_common_listview_item_center_bottom_textview = 2131100025;
    public static final int view_buddy_common_listview_item_center_top_textview = 2131100024;
    public static final int view_buddy_common_listview_item_layout = 2131100021;
    public static final int view_buddy_common_listview_item_left_image = 2131100022;
    public static final int view_buddy_common_listview_item_right_textview = 2131100023;
    public static final int view_buddy_contacts_item_tip_layout = 2131100026;
    public static final int view_buddy_contacts_item_tip_left = 2131100027;
    public static final int view_buddy_contacts_item_tip_right = 2131100028;
    public static final int view_buddy_find_layout = 2131099709;
    /**
     * Comment item values are header 034, layout 035, time 036, user_name 037, content 038, while
     * the popup input pair just below holds 032 and 033.
     */
    public static final int view_comment_item_view_comment_content = 2131100038;
    public static final int view_comment_item_view_comment_time = 2131100036;
    public static final int view_comment_item_view_comment_user_name = 2131100037;
    public static final int view_comment_item_view_header = 2131100034;
    public static final int view_comment_item_view_layout = 2131100035;
    /**
     * The common dialog fields take 039 to 046 in screen-like order: layout, top_title,
     * content_layout, content, custom_view_layout, bottom_layout, left_button, right_button.
     */
    public static final int view_common_dialog_bottom_layout = 2131100044;
    public static final int view_common_dialog_content = 2131100042;
    public static final int view_common_dialog_content_layout = 2131100041;
    public static final int view_common_dialog_custom_view_layout = 2131100043;
    public static final int view_common_dialog_layout = 2131100039;
    public static final int view_common_dialog_left_button = 2131100045;
    public static final int view_common_dialog_right_button = 2131100046;
    public static final int view_common_dialog_top_title = 2131100040;
    public static final int view_common_tab_header_left = 2131100047;
    public static final int view_common_tab_header_right = 2131100048;
    /**
     * The choice tags alternate layout and textview: tag0 049 and 050, tag1 051 and 052, tag2 053
     * and 054, tag3 055 and 056, then listview 057. So tagN_layout equals 2131100049 + 2N.
     */
    public static final int view_discover_container_choice_listview = 2131100057;
    public static final int view_discover_container_choice_tag0_layout = 2131100049;
    public static final int view_discover_container_choice_tag0_textview = 2131100050;
    public static final int view_discover_container_choice_tag1_layout = 2131100051;
    public static final int view_discover_container_choice_tag1_textview = 2131100052;
    public static final int view_discover_container_choice_tag2_layout = 2131100053;
    public static final int view_discover_container_choice_tag2_textview = 2131100054;
    public static final int view_discover_container_choice_tag3_layout = 2131100055;
    public static final int view_discover_container_choice_tag3_textview = 2131100056;
    /**
     * The left and right tag items mirror each other at an offset of nine. leftitem is 060 and
     * rightitem 069; left_headimg 064 matches right_headimg 073; left_vote_txt 068 matches
     * right_vote_txt 077. The run starts with this layout at 059.
     */
    public static final int view_discover_container_listview_tagitem_layout = 2131100059;
    public static final int view_discover_container_listview_tagitem_left_bottom = 2131100062;
    public static final int view_discover_container_listview_tagitem_left_headimg = 2131100064;
    public static final int view_discover_container_listview_tagitem_left_preimg = 2131100061;
    public static final int view_discover_container_listview_tagitem_left_user_layout = 2131100063;
    public static final int view_discover_container_listview_tagitem_left_username = 2131100065;
    public static final int view_discover_container_listview_tagitem_left_vote_img = 2131100067;
    public static final int view_discover_container_listview_tagitem_left_vote_layout = 2131100066;
    public static final int view_discover_container_listview_tagitem_left_vote_txt = 2131100068;
    public static final int view_discover_container_listview_tagitem_leftitem = 2131100060;
    public static final int view_discover_container_listview_tagitem_right_bottom = 2131100071;
    public static final int view_discover_container_listview_tagitem_right_headimg = 2131100073;
    public static final int view_discover_container_listview_tagitem_right_preimg = 2131100070;
    public static final int view_discover_container_listview_tagitem_right_user_layout = 2131100072;
    public static final int view_discover_container_listview_tagitem_right_username = 2131100074;
    public static final int view_discover_container_listview_tagitem_right_vote_img = 2131100076;
    public static final int view_discover_container_listview_tagitem_right_vote_layout = 2131100075;
    public static final int view_discover_container_listview_tagitem_right_vote_txt = 2131100077;
    public static final int view_discover_container_listview_tagitem_rightitem = 2131100069;
    public static final int view_discover_header = 2131100058;
    public static final int view_discover_root_view = 2131100085;
    public static final int view_discover_view_horizontalScrollView = 2131100086;
    public static final int view_discover_view_pager = 2131100088;
    public static final int view_discover_view_tab_item_bottom_imageView = 2131100092;
    public static final int view_discover_view_tab_item_frameLayout = 2131100090;
    public static final int view_discover_view_tab_item_layout = 2131100089;
    public static final int view_discover_view_tab_item_textView = 2131100093;
    public static final int view_discover_view_tab_item_top_imageView = 2131100091;
    public static final int view_discover_view_tab_layout = 2131100087;
    /**
     * The discoverlist item holds topic_name 078, follow 079, topic_desc 080, preview 081, then
     * icon_1 to icon_3 at 082 to 084 in digit order.
     */
    public static final int view_discoverlist_listview_item_follow = 2131100079;
    public static final int view_discoverlist_listview_item_icon_1 = 2131100082;
    public static final int view_discoverlist_listview_item_icon_2 = 2131100083;
    public static final int view_discoverlist_listview_item_icon_3 = 2131100084;
    public static final int view_discoverlist_listview_item_preview = 2131100081;
    public static final int view_discoverlist_listview_item_topic_desc = 2131100080;
    public static final int view_discoverlist_listview_item_topic_name = 2131100078;
    /**
     * Dynamic feed values are root 094, header_layout 095, pager_tab 096, addpeople 097, search
     * 098, viewpager 099.
     */
    public static final int view_dynamic_feed_view_head_addpeople = 2131100097;
    public static final int view_dynamic_feed_view_head_search = 2131100098;
    public static final int view_dynamic_feed_view_header_layout = 2131100095;
    public static final int view_dynamic_feed_view_pager_tab = 2131100096;
    public static final int view_dynamic_feed_view_root = 2131100094;
    public static final int view_dynamic_feed_view_viewpager = 2131100099;
    public static final int view_feed_topic_listview_item_desc = 2131100103;
    public static final int view_feed_topic_listview_item_image = 2131100102;
    public static final int view_feed_topic_listview_item_topic_more = 2131100101;
    public static final int view_feed_topic_listview_item_topic_type = 2131100100;
    public static final int view_feed_topic_view_create_listview = 2131100105;
    public static final int view_feed_topic_view_follow_listview = 2131100106;
    public static final int view_feed_topic_view_scrollview = 2131100104;
    /**
     * The feedlist item fields fill 107 to 130, and this listview is 133, after root_view 131 and
     * view_header 132. Within the item, nickname_time_layout 107 comes before head 108.
     */
    public static final int view_feedlist_listview = 2131100133;
    public static final int view_feedlist_listview_item_activity_tag = 2131100122;
    public static final int view_feedlist_listview_item_comment_btn = 2131100126;
    public static final int view_feedlist_listview_item_comment_list_view = 2131100129;
    public static final int view_feedlist_listview_item_comment_more = 2131100130;
    public static final int view_feedlist_listview_item_content = 2131100121;
    public static final int view_feedlist_listview_item_copy_paster = 2131100127;
    public static final int view_feedlist_listview_item_error_view = 2131100117;
    public static final int view_feedlist_listview_item_follow = 2131100112;
    public static final int view_feedlist_listview_item_follow_bg = 2131100111;
    public static final int view_feedlist_listview_item_follow_imageview = 2131100113;
    public static final int view_feedlist_listview_item_fun_layout = 2131100123;
    public static final int view_feedlist_listview_item_head = 2131100108;
    public static final int view_feedlist_listview_item_like_anim_bottom_image = 2131100119;
    public static final int view_feedlist_listview_item_like_anim_content_image = 2131100120;
    public static final int view_feedlist_listview_item_like_btn = 2131100125;
    public static final int view_feedlist_listview_item_like_count = 2131100118;
    public static final int view_feedlist_listview_item_more_btn = 2131100124;
    public static final int view_feedlist_listview_item_nickname = 2131100109;
    public static final int view_feedlist_listview_item_nickname_time_layout = 2131100107;
    public static final int view_feedlist_listview_item_permission = 2131100114;
    public static final int view_feedlist_listview_item_preview = 2131100116;
    public static final int view_feedlist_listview_item_preview_layout = 2131100115;
    public static final int view_feedlist_listview_item_time = 2131100110;
    public static final int view_feedlist_listview_item_userhead_horizontal_view = 2131100128;
    public static final int view_feedlist_root_view = 2131100131;
    public static final int view_feedlist_view_header = 2131100132;
    /**
     * The gallery list item runs iv 146, right_layout 147, title 148, number 149.
     */
    public static final int view_gallery_photo_preview_lv_item_iv = 2131100146;
    public static final int view_gallery_photo_preview_lv_item_number = 2131100149;
    public static final int view_gallery_photo_preview_lv_item_title = 2131100148;
    public static final int view_gallery_photo_preview_right_layout = 2131100147;
    public static final int view_me_setting_common_dialog_tip_content = 2131100153;
    public static final int view_me_setting_common_dialog_tip_content_layout = 2131100152;
    public static final int view_me_setting_common_dialog_tip_icon = 2131100156;
    public static final int view_me_setting_common_dialog_tip_option_cancel = 2131100154;
    public static final int view_me_setting_common_dialog_tip_option_confirm = 2131100155;
    public static final int view_me_setting_common_dialog_tip_title = 2131100157;
    /**
     * In the switch item, right (158) is one below left (159), opposite to their declaration
     * order.
     */
    public static final int view_me_setting_switch_item_left = 2131100159;
    public static final int view_me_setting_switch_item_right = 2131100158;
    /**
     * The city wheel takes 160 to 165 and the single wheel 166 to 169. Each follows layout,
     * cancel, view, confirm; the city wheel adds province 164 and city 165.
     */
    public static final int view_me_setting_user_info_wheel_city = 2131100165;
    public static final int view_me_setting_user_info_wheel_province = 2131100164;
    public static final int view_me_setting_user_info_wheel_view_city = 2131100162;
    public static final int view_me_setting_user_info_wheel_view_city_cancel = 2131100161;
    public static final int view_me_setting_user_info_wheel_view_city_confirm = 2131100163;
    public static final int view_me_setting_user_info_wheel_view_city_layout = 2131100160;
    public static final int view_me_setting_user_info_wheel_view_single = 2131100168;
    public static final int view_me_setting_user_info_wheel_view_single_cancel = 2131100167;
    public static final int view_me_setting_user_info_wheel_view_single_confirm = 2131100169;
    public static final int view_me_setting_user_info_wheel_view_single_layout = 2131100166;
    public static final int view_me_topic_create_listview = 2131100170;
    public static final int view_me_topic_create_no_data = 2131100171;
    /**
     * The no_data tip values do not follow their digits: tip0 172, tip2 173, tip1 174, tip3 175,
     * tip4 176, tip5 177. Code that derives a tip from its number cannot add that number to tip0.
     */
    public static final int view_me_topic_create_no_data_tip0 = 2131100172;
    public static final int view_me_topic_create_no_data_tip1 = 2131100174;
    public static final int view_me_topic_create_no_data_tip2 = 2131100173;
    public static final int view_me_topic_create_no_data_tip3 = 2131100175;
    public static final int view_me_topic_create_no_data_tip4 = 2131100176;
    public static final int view_me_topic_create_no_data_tip5 = 2131100177;
    public static final int view_me_topic_create_to_create = 2131100178;
    public static final int view_me_topic_follow_listview = 2131100179;
    public static final int view_me_topic_follow_no_data = 2131100180;
    public static final int view_me_topic_follow_no_data_tip0 = 2131100181;
    public static final int view_me_topic_follow_no_data_tip1 = 2131100182;
    public static final int view_me_topic_item_image = 2131100183;
    public static final int view_me_topic_item_title = 2131100184;
    public static final int view_message_header = 2131099851;
    public static final int view_message_listview = 2131099852;
    public static final int view_message_root_view = 2131100207;
    /**
     * The likeandcomment item holds header 185, subject 186, extra_layout 187, username 188,
     * username_extra 189, content 190, time 191.
     */
    public static final int view_msg_likeandcomment_list_item_content = 2131100190;
    public static final int view_msg_likeandcomment_list_item_extra_layout = 2131100187;
    public static final int view_msg_likeandcomment_list_item_header = 2131100185;
    public static final int view_msg_likeandcomment_list_item_subject = 2131100186;
    public static final int view_msg_likeandcomment_list_item_time = 2131100191;
    public static final int view_msg_likeandcomment_list_item_username = 2131100188;
    public static final int view_msg_likeandcomment_list_item_username_extra = 2131100189;
    public static final int view_paster_main_view = 2131099985;
    public static final int view_paster_pager = 2131099987;
    public static final int view_paster_pagertab = 2131099986;
    public static final int view_paster_top_categories = 2131100208;
    public static final int view_paster_top_spinnerCategory = 2131100209;
    /**
     * The menu dialog fields hold cancel 210, item_layout 211, temp 212, menu_item 213,
     * menu_item_divider 214.
     */
    public static final int view_po_common_menu_dialog_cancel = 2131100210;
    public static final int view_po_common_menu_dialog_menu_item = 2131100213;
    public static final int view_po_common_menu_dialog_menu_item_divider = 2131100214;
    public static final int view_po_common_menu_dialog_menu_item_layout = 2131100211;
    public static final int view_po_common_menu_dialog_menu_temp = 2131100212;
    public static final int view_po_edit_item_image_view = 2131100215;
    public static final int view_po_edit_item_title = 2131100216;
    public static final int view_po_edit_preview_edit_area = 2131100217;
    public static final int view_po_edit_preview_gpuimageview = 2131100218;
    public static final int view_po_edit_preview_scene_render = 2131100219;
    public static final int view_popup_input_comment_action = 2131100032;
    public static final int view_popup_input_view = 2131100033;
    /**
     * The profile fields fill 220 to 233, skip view_remind at 234, then continue with
     * listview_item left 235, middle 236, right 237.
     */
    public static final int view_profile_root_view = 2131100220;
    public static final int view_profile_view_addpeople = 2131100223;
    public static final int view_profile_view_follow_action = 2131100232;
    public static final int view_profile_view_follow_user = 2131100229;
    public static final int view_profile_view_followed_action = 2131100233;
    public static final int view_profile_view_header = 2131100222;
    public static final int view_profile_view_header_layout = 2131100221;
    public static final int view_profile_view_intro = 2131100228;
    public static final int view_profile_view_listview_item_left = 2131100235;
    public static final int view_profile_view_listview_item_middle = 2131100236;
    public static final int view_profile_view_listview_item_right = 2131100237;
    public static final int view_profile_view_po_action = 2131100231;
    public static final int view_profile_view_relation_layout = 2131100230;
    public static final int view_profile_view_settings = 2131100225;
    public static final int view_profile_view_sex_loc = 2131100227;
    public static final int view_profile_view_title = 2131100224;
    public static final int view_profile_view_user_head = 2131100226;
    public static final int view_qr_code_capture_failed_layout = 2131100238;
    public static final int view_remind = 2131100234;
    /**
     * The report dialog runs title 239, yellow 240, abuse 241, bill 242, cheat 243, other 244, ok
     * 245, cancel 246.
     */
    public static final int view_report_dialog_abuse = 2131100241;
    public static final int view_report_dialog_bill = 2131100242;
    public static final int view_report_dialog_cancel = 2131100246;
    public static final int view_report_dialog_cheat = 2131100243;
    public static final int view_report_dialog_ok = 2131100245;
    public static final int view_report_dialog_other = 2131100244;
    public static final int view_report_dialog_title = 2131100239;
    public static final int view_report_dialog_yellow = 2131100240;
    public static final int viewfinder_view = 2131099955;
    public static final int viewpager = 2131099904;
    public static final int viewpager_tab_layout = 2131099901;
    /**
     * 2131099660 follows gridview 657, webview 658 and scrollview 659, and is one below the
     * create_topic header at 661.
     */
    public static final int waterfall_flow_layout_key_of_position = 2131099660;
    /**
     * Java names are case-sensitive, so webView (2131099680) and webview (2131099658, next line)
     * are separate constants whose values differ by 22.
     */
    public static final int webView = 2131099680;
    public static final int webview = 2131099658;
    /**
     * The weixin pair, circle 137 and good friends 136, closes the listing. Like most of the
     * class, their numeric order runs against their name order.
     */
    public static final int weixin_circle_friends = 2131100137;
    public static final int weixin_good_friends = 2131100136;
}
