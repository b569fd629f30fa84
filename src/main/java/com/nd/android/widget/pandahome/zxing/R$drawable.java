/*
 * Holds integer identifiers for drawables: back-button and pressed-state backgrounds, close icons,
 * a share icon, an orange header background and button selectors. The constants are not in value
 * order, and each value is distinct.
 */
package com.nd.android.widget.pandahome.zxing;

public final class R$drawable {
    public static final int myphone_back_btn_white_bg_press=0x7f02018e;
    public static final int myphone_back_btn_white_selector=0x7f02018f;
    public static final int myphone_common_top_bg1=0x7f020194;
    public static final int myphone_wp_apply=0x7f020197;
    public static final int myphone_tv_press_blue=0x7f020196;
    public static final int myphone_click_item_blue=0x7f020191;
    public static final int myphone_reflesh_icon=0x7f020195;
    public static final int myphone_back_btn_white_bg=0x7f02018d;
    public static final int shortcut_selector=0x7f0201a7;
    public static final int common_header_background_orange=0x7f02000a;
	public static final int focused_application_background=0x7f020011;
	public static final int pressed_application_background=0x7f02019e;
	
	public static final int ic_common_close_normal=0x7f02002c;
	public static final int ic_common_close_selected=0x7f02002d;
	
	public static final int common_icon_share=0x7f02000b;
	public static final int myphone_blue_btn_press_bg=0x7f020190;

    //蓝色（带按压效果)，黑色字体的按钮
    public static final int blue_click_black_btn_selector=0x7f020007;
    
    /**
     * Matches the name of the drawable that ScanHeaderView.setCloseIcon applies as the left
     * button's background.
     */
    public static final int ic_scan_header_close=0x7f02011d;

    public static final int myphone_common_btn_press_bg=0x7f020192;
    public static final int myphone_bg_color=0x7f0201be;
}
