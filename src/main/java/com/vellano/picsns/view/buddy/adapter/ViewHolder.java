package com.vellano.picsns.view.buddy.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** 标题列表项的视图缓存。 */
final class ViewHolder {
    /** 标题。 */
    TextView title;

    /** 行为控件。 */
    TextView actionView;

    /** 容器。 */
    RelativeLayout container;
}
