/*
 * Holds view identifiers for the scan screen: header layout, preview, viewfinder and result text.
 */
package com.nd.android.widget.pandahome.zxing;

public final class R$id {
    public static final int activity_scan_header_layout = 0x7f060131;
    public static final int preview_view = 0x7f060132;  
    public static final int viewfinder_view = 0x7f060133;
    public static final int txtResult = 0x7f060134;
}
