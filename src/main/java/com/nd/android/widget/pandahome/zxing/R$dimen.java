/*
 * Holds integer identifiers for dimensions used by header and title layouts; common_header_height
 * matches the name ScanHeaderView reads to size its bar.
 */
package com.nd.android.widget.pandahome.zxing;

public final class R$dimen {
	public static final int myphone_bottom_content=0x7f070005;
    public static final int myphone_title_text_size=0x7f070006;
	public static final int myphone_margin_left=0x7f070007;
	public static final int myphone_top_content=0x7f070008;
	public static final int myphone_top_content1=0x7f070009;
	public static final int myphone_title_bottom_text_size1=0x7f07000a;
	public static final int text_drawpadding=0x7f07000b;
	public static final int common_header_height=0x7f07000c;
	public static final int hint_text_size=0x7f07000d;
}
