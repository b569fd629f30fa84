/*
 * Header row that inflates its own layout in every constructor and sets its title text from a
 * string resource.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

public class DiscoverFeaturedSpacialCommonHeader extends RelativeLayout implements PageRefreshable {

	private TextView titleView;

	public DiscoverFeaturedSpacialCommonHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DiscoverFeaturedSpacialCommonHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DiscoverFeaturedSpacialCommonHeader(Context context) {
		super(context);
		initView();
	}

	/**
	 * The layout is attached to this view, so the title is looked up in the tree that was just
	 * inflated.
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.view_discover_special_featured_common_header, this, true);
		titleView = (TextView) v.findViewById(R.id.discover_special_featured_common_header_title);
	}

	/**
	 * Does nothing if the title view wasn't found in the layout.
	 */
	public final void setTitle(int resId) {
		if (titleView != null) {
			titleView.setText(resId);
		}
	}

	/**
	 * Empty body, so the call from DiscoverFeaturedSpacialFirstView has no effect.
	 */
	public static void bindCallback() {
	}
}
