/*
 * Holds the views of one discover tab item. Its constructor sizes the container to the view's
 * tabWidth by a fixed item height from resources, hides both banner images and keeps the title
 * text. Both images start GONE, so they take no layout space until something makes them visible.
 */
package com.vellano.picsns.view.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

final class DiscoverViewHolder {
	LinearLayout layout;
	ImageView firstImage;
	ImageView secondImage;
	TextView titleText;
	final DiscoverView discoverView;

	public DiscoverViewHolder(DiscoverView view, View itemView) {
		discoverView = view;
		layout = (LinearLayout) itemView.findViewById(R.id.discover_tab_container);
		layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(view.tabWidth, view.getResources()
				.getDimensionPixelSize(R.dimen.discover_subject_item_height)));
		firstImage = (ImageView) itemView.findViewById(R.id.banner_image_1);
		firstImage.setVisibility(View.GONE);
		secondImage = (ImageView) itemView.findViewById(R.id.banner_image_2);
		secondImage.setVisibility(View.GONE);
		titleText = (TextView) itemView.findViewById(R.id.banner_title);
	}
}
