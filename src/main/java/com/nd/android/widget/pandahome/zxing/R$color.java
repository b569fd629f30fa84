/*
 * Holds integer identifiers for the scanner's colors, such as the viewfinder frame, laser, hint,
 * corner and mask, possible result points and the result view, with one fixed value per name.
 */
package com.nd.android.widget.pandahome.zxing;

public final class R$color {
	
    public static final int transparent=0x7f090000;
    public static final int white=0x7f090001;
    public static final int myphone_common_title_color=0x7f090002;
    public static final int myphone_common_text_color=0x7f090003;
    public static final int viewfinder_frame=0x7f090004;
    public static final int viewfinder_laser=0x7f090005;
    public static final int viewfinder_hint=0x7f090006;
    public static final int viewfinder_coner=0x7f090007;
    public static final int viewfinder_mask = 0x7f090008;
    public static final int possible_result_points=0x7f090009;
    public static final int result_view=0x7f09000a;
}
