/*
 * Holds identifiers for three layouts: the scan code screen, its backup variant and a common
 * header.
 */
package com.nd.android.widget.pandahome.zxing;

public final class R$layout {
    public static final int baidu_widget_scan_code=0x7f03002d;
    public static final int baidu_widget_scan_code_backup=0x7f03002e;
	public static final int baidu_widget_view_common_header_layout=0x7f03002f;
}
