/*
 * Holds a grid cell's image and badge; image is either the stock ImageView or an added
 * SVGImageView.
 */
package com.vellano.picsns.shop.tabs;

import android.widget.ImageView;

/**
 *  贴纸分组GridView 容器
 */
final class PasterItemViewHolder {
    final PasterItemAdapter adapter;
	
	ImageView image;
	ImageView badge;
	
	PasterItemViewHolder(PasterItemAdapter adapter) {
        this.adapter = adapter;
    }
}
