/*
 * Lists the int ids of dimension resources, each 0x7f07XXXX with 0x07 as the type byte and the low
 * 16 bits as the entry. An id is passed to Android's resource lookup, which returns the size for
 * the device, so the numbers here are ids, not pixel values. The ids must match the compiled
 * resource table; several groups are declared out of id order, which has no effect because each
 * field is a separate compile-time constant.
 */
package com.baidu.po;

public final class R$dimen {
    /**
     * The three indicator dimensions take entries 0 to 2 in line order, for example
     * indicator_internal_padding is 0x7f070002, entry 2.
     */
    public static final int indicator_right_padding=0x7f070000;
    public static final int indicator_corner_radius=0x7f070001;
    public static final int indicator_internal_padding=0x7f070002;
    /**
     * header_footer_top_bottom_padding (0x04) is declared before header_footer_left_right_padding
     * (0x03); the two swap relative to line order.
     */
    public static final int header_footer_top_bottom_padding=0x7f070004;
    public static final int header_footer_left_right_padding=0x7f070003;
    public static final int myphone_bottom_content=0x7f070005;
    public static final int myphone_title_text_size=0x7f070006;
    public static final int myphone_margin_left=0x7f070007;
    public static final int myphone_top_content=0x7f070008;
    public static final int myphone_top_content1=0x7f070009;
    public static final int myphone_title_bottom_text_size1=0x7f07000a;
    public static final int text_drawpadding=0x7f07000b;
    /**
     * common_header_height through common_nav_tab_text_size run 0x0c to 0x14 with no gaps.
     */
    public static final int common_header_height=0x7f07000c;
    public static final int hint_text_size=0x7f07000d;
    public static final int common_tab_header_height=0x7f07000e;
    public static final int common_tab_header_tab_width=0x7f07000f;
    public static final int common_tab_header_tab_height=0x7f070010;
    public static final int common_viewpager_tab_textsize=0x7f070011;
    public static final int common_viewpager_tab_selected_textsize=0x7f070012;
    public static final int common_nav_tab_height=0x7f070013;
    public static final int common_nav_tab_text_size=0x7f070014;

    /**
     * The three user head sizes take consecutive ids 0x15 to 0x17.
     */
    public static final int common_user_head_size_big=0x7f070015;
    public static final int common_user_head_size_normal =0x7f070016;
    public static final int common_user_head_size_like =0x7f070017;

    /**
     * These four take 0x18 to 0x1b; entry 0x1c is po_edit_nav_tab_height, declared further down.
     */
    public static final int po_edit_bottom_height=0x7f070018;
    public static final int po_edit_bottom_edit_view_height=0x7f070019;
    public static final int po_eidt_item_size=0x7f07001a;
    public static final int po_eidt_item_icon_size=0x7f07001b;

    /**
     * act_po_edit_edit_seek_bar starts at 0x1d, skipping the 0x1c entry that is declared later.
     */
    public static final int act_po_edit_edit_seek_bar=0x7f07001d;
    public static final int act_po_edit_tag_edit_height=0x7f07001e;
    
    /**
     * dropDownVerticalOffset is 0x21, above the two theme_shop ids 0x1f and 0x20 declared after
     * it.
     */
    public static final int dropDownVerticalOffset=0x7f070021;
    
    public static final int theme_shop_v6_recomment_new_topbar_height=0x7f07001f;
    public static final int theme_shop_v6_recomment_taghot_img_margin_8=0x7f070020;
    
    // 编辑页对应的导航栏高度
    public static final int po_edit_nav_tab_height=0x7f07001c;
    
    // 搜索栏高度
    public static final int view_buddy_add_search_height = 0x7f070022;
    // 搜索edit对话框高度
    public static final int view_buddy_add_search_edit_height = 0x7f070023;
    // 搜索TAB的高度  
    public static final int view_buddy_add_search_tag_height = 0x7f070024;
    
    // common item被选中的边框宽度
    public static final int view_buddy_add_search_tag_img_border = 0x7f070025;
    
    // common item中间上方文字大小
    public static final int view_buddy_common_listview_item_center_top_textsize = 0x7f070028;
    // common item中间下方2部分文字大小
    public static final int view_buddy_common_listview_item_center_bottom_double_textsize = 0x7f070026;
    // common item中间下方1部分文字大小
    public static final int view_buddy_common_listview_item_center_bottom_single_textsize = 0x7f070027;
    // common item右边文字大小
    public static final int view_buddy_common_listview_item_right_textsize = 0x7f070029;
    // 图像直径
    public static final int view_buddy_common_listview_item_left_image_diameter = 0x7f07002a;
    
    // 通讯录item中间上方文字大小
    public static final int view_buddy_contacts_listview_item_center_top_textsize = 0x7f07002d;
    // 通讯录item中间下方2部分文字大小
    public static final int view_buddy_contacts_listview_item_center_bottom_double_textsize = 0x7f07002b;
    // 通讯录item中间下方1部分文字大小
    public static final int view_buddy_contacts_listview_item_center_bottom_single_textsize = 0x7f07002c;
    // 通讯录item右边文字大小
    public static final int view_buddy_contacts_listview_item_right_textsize = 0x7f07002e;
    // 图像直径
    public static final int view_buddy_contacts_listview_item_left_image_diameter = 0x7f07002f;
    
    // 关注item中间上方文字大小
    public static final int view_buddy_follow_listview_item_center_top_textsize = 0x7f070032;
    // 关注item中间下方2部分文字大小
    public static final int view_buddy_follow_listview_item_center_bottom_double_textsize = 0x7f070030;
    // 关注item中间下方1部分文字大小
    public static final int view_buddy_follow_listview_item_center_bottom_single_textsize = 0x7f070031;
    // 关注item右边文字大小
    public static final int view_buddy_follow_listview_item_right_textsize = 0x7f070033;
    // 图像直径
    public static final int view_buddy_follow_listview_item_left_image_diameter = 0x7f070034;
    
    /**
     * activity_me_qr_code_user_head_diameter is 0x35, following the last follow-list diameter at
     * 0x34.
     */
    public static final int activity_me_qr_code_user_head_diameter = 0x7f070035;
    
    /**
     * The five discover tab sizes run 0x36 to 0x3a; the tag sizes below resume at 0x3e because the
     * setting and dialog entries take 0x3b to 0x3d.
     */
    public static final int view_discover_view_tab_item_textsize = 0x7f070036;  //大小
    public static final int view_discover_view_tab_height = 0x7f070037;         //高度
    public static final int view_discover_view_tab_width = 0x7f070038;          //宽度
    public static final int view_discover_view_tab_userheadimgsize = 0x7f070039;         //头像大小
    public static final int view_discover_view_tab_tag_detail_imgsize = 0x7f07003a;         //tag详情页，背景大小
    
    /**
     * Within the tag group the margin (0x3e) is lowest though declared third; height and width
     * take 0x3f and 0x40.
     */
    public static final int view_discover_view_tag_item_height = 0x7f07003f;
    public static final int view_discover_view_tag_item_width = 0x7f070040;
    public static final int view_discover_view_tag_margins = 0x7f07003e;
    public static final int view_discover_view_tag_textsize = 0x7f070041;
    
    /**
     * The horizontal text sizes run consecutively from 0x42 to 0x48 in line order.
     */
    public static final int view_po_pic_horizontal_text_normal_size = 0x7f070042;
    public static final int view_po_pic_horizontal_text_selected_size = 0x7f070043;
    public static final int view_po_pic_horizontal_text_horizontal_space = 0x7f070044;
    public static final int view_po_pic_horizontal_text_horizontal_padding = 0x7f070045;
    public static final int view_po_pic_horizontal_text_dot_padding = 0x7f070046;
    public static final int view_po_pic_horizontal_text_dot_radius = 0x7f070047;
    public static final int view_po_pic_horizontal_text_shadow_width = 0x7f070048;
    
    /**
     * act_po_setting_item_height (0x3b) comes just before the two dialog heights at 0x3c and 0x3d.
     */
    public static final int act_po_setting_item_height=0x7f07003b;
    
    // dialog的高度
    public static final int dialog_top_layout_height_40=0x7f07003c;
    /**
     * dialog_bottom_layout_height_40 is 0x3d, the last id before the tag margin at 0x3e.
     */
    public static final int dialog_bottom_layout_height_40=0x7f07003d;
    
}
