/*
 * Maps each animation resource name to the int id the Android build assigned it, so code can pass
 * a constant instead of a name string. Every id here has the form 0x7f04XXXX: 0x7f is the app
 * package byte, 0x04 the type byte shared by all entries in this class, and the low 16 bits the
 * entry index.
 */
package com.baidu.po;

public final class R$anim {
    public static final int activity_finish_anim_in_left=0x7f040000;
    public static final int activity_finish_anim_in_up=0x7f040001;
    public static final int activity_finish_anim_out_left=0x7f040002;
    public static final int activity_finish_anim_out_up=0x7f040003;
    public static final int activity_po_splash_anim=0x7f040004;
    public static final int activity_start_anim_in_left=0x7f040005;
    public static final int activity_start_anim_in_up=0x7f040006;
    public static final int activity_start_anim_out_left=0x7f040007;
    public static final int activity_start_anim_out_up=0x7f040008;
    /**
     * Entries in this class are numbered in declaration order; for example
     * anim_dialog_animation_out is 0x7f04000a, entry index 10, one past anim_dialog_animation_in.
     */
    public static final int anim_dialog_animation_in=0x7f040009;
    public static final int anim_dialog_animation_out=0x7f04000a;
    public static final int anim_feedpreview_menu_enter=0x7f04000b;
    public static final int anim_feedpreview_menu_out=0x7f04000c;
    public static final int anim_following=0x7f04000d;
    public static final int anim_like_bottom=0x7f04000e;
    public static final int anim_like_conten=0x7f04000f;
    public static final int anim_slide_left_leave=0x7f040010;
    public static final int anim_slide_right_enter=0x7f040011;
    public static final int anim_toast_in=0x7f040012;
    public static final int anim_toast_out=0x7f040013;
    public static final int anim_unlike_bottom=0x7f040014;
    public static final int anim_unlike_conten=0x7f040015;
    public static final int slide_in_from_bottom=0x7f040016;
    public static final int slide_in_from_top=0x7f040017;
    public static final int slide_out_to_bottom=0x7f040018;
    public static final int slide_out_to_top=0x7f040019;
}
