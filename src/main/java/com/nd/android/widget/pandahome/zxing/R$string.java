/*
 * Holds identifiers for strings: the app name, the scan-failure hint with its title and confirm
 * label, a scan hint, share title and button, a no-network message and a result title.
 */
package com.nd.android.widget.pandahome.zxing;

public final class R$string {
    public static final int app_name=0x7f08000e;
	public static final int code_scan_fail_hint=0x7f08000d;
	public static final int code_scan_fail_hint_confirm=0x7f08000c;
	public static final int code_scan_fail_hint_title=0x7f08000b;
	public static final int widget_baidu_scan_hint=0x7f080009;
	public static final int settings_home_apps_share_title=0x7f08000a;
	public static final int searchbox_network_not_available=0x7f080008;
	public static final int common_button_share=0x7f080006;
	public static final int view_scan_show_title=0x7f080007;
}
