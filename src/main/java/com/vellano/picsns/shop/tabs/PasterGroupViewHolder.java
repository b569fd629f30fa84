/*
 * Holds one group row's views so PasterGroupAdapter looks them up only once, at inflate.
 */
package com.vellano.picsns.shop.tabs;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *   贴纸分类GridView 的容器
 */
final class PasterGroupViewHolder {
	GridView gridView;
	TextView title;
	ImageView icon;
	ImageView badge;
}
