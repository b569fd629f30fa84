/*
 * Gives int ids for array resources, all with type byte 0x0b after the 0x7f package byte, numbered
 * 0x0000 to 0x000b in declaration order.
 */
package com.baidu.po;

public final class R$array {
    public static final int po_main_tab_array=0x7f0b0000;
    
    public static final int po_pic_choose_type=0x7f0b0001;
    
    // 编辑页导航栏显示名称
    public static final int po_edit_tab_array=0x7f0b0002;
    
    /**
     * The three filter arrays take consecutive ids, 0x7f0b0003 to 0x7f0b0005.
     */
    public static final int filter_name_array=0x7f0b0003;

    public static final int filter_type_array=0x7f0b0004;

    public static final int filter_drawable_array=0x7f0b0005;
    
    public static final int tag_mask_frame_array=0x7f0b0006;
    
    public static final int tag_point_y_ratio_array=0x7f0b0007;
    
    public static final int tag_point_icon_margin=0x7f0b0008;
    
    public static final int tag_point_icon_radius=0x7f0b0009;
    
    public static final int tag_desired_height_array=0x7f0b000a;

    public static final int report_content_array=0x7f0b000b;
}
