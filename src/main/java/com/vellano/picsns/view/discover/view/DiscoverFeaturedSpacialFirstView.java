/*
 * Holds a banner, an active-content view and a header, and stores whether each is shown as a bit
 * in state: 1 for banner, 2 for active, 4 for header. The constructors set the bits before the
 * children exist, and onFinishInflate finds the children and applies the stored bits to them.
 * onVisibilityChanged passes a visibility change to the children's data requests, and release
 * tears them down and drops them.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;

public class DiscoverFeaturedSpacialFirstView extends RelativeLayout {

	DiscoverFeaturedSpacialBannerView bannerView;
	
	DiscoverFeaturedSpacialActiveView activeView;
	
	DiscoverFeaturedSpacialCommonHeader headerView;
	
	/**
	 * Bit mask of child visibility; the is*Visible methods read it and the set*Visible methods
	 * flip it.
	 */
	private int state;
	
	public DiscoverFeaturedSpacialFirstView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initState();
	}

	public DiscoverFeaturedSpacialFirstView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	public DiscoverFeaturedSpacialFirstView(Context context) {
		super(context);
		initState();
	}
	
	/**
	 * Runs before inflation, so the child views are still null and only the bits change: starting
	 * from 0, the active and header bits flip and state becomes 6.
	 */
	private void initState() {
		state = 0;
		setBannerVisible(false);
		setActiveVisible(true);
		setHeaderVisible(true);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bannerView = (DiscoverFeaturedSpacialBannerView) findViewById(R.id.discover_special_featured_banner);
		activeView = (DiscoverFeaturedSpacialActiveView) findViewById(R.id.discover_special_featured_active);
		headerView = (DiscoverFeaturedSpacialCommonHeader) findViewById(R.id.discover_special_featured_common_header);
		headerView.setTitle(R.string.discover_special_featured_header);
		// Passing each current bit back to its setter doesn't flip anything; it only pushes the
		// stored visibility onto the children that were just found.
		setBannerVisible(isBannerVisible());
		setActiveVisible(isActiveVisible());
		setHeaderVisible(isHeaderVisible());
		DiscoverFeaturedSpacialActiveView.bindCallback();
		DiscoverFeaturedSpacialCommonHeader.bindCallback();
		// callback is set by its field initializer during construction, so it already has a value
		// when inflation finishes.
		bannerView.setListener(callback);
	}
	
	
	public final void setHeaderVisible(boolean visible) {
		if (isHeaderVisible() != visible) {
			// XOR runs only when the bit differs from the request, so repeated calls keep state
			// stable; for example, state 6 with setHeaderVisible(false) becomes 2.
			state ^= 4;
		}
		setViewVisible(headerView, visible);
	}
	
	public final boolean isHeaderVisible() {
		return (state & 4) == 4;
	}
	
	public final void setActiveVisible(boolean visible) {
		if (isActiveVisible() != visible) {
			state ^= 2;
		}
		setViewVisible(activeView,  visible);
	}
	
	public final boolean isActiveVisible() {
		return (state & 2) == 2;
	}

	
	public final void setBannerVisible(boolean visible) {
		if (isBannerVisible() != visible) {
			state ^=  1;
		}
		setViewVisible(bannerView,  visible);
	}
	
	public final boolean isBannerVisible() {
		return (state & 1) == 1;
	}
	
	
	/**
	 * Hidden children use GONE, so they take no layout space; a null view is skipped.
	 */
	private static void setViewVisible(View v, boolean visible) {
		if (v !=  null) 
			v.setVisibility((visible ? View.VISIBLE : View.GONE));
	}
	
	public FirstViewCallback callback = new DefaultFirstViewCallback(this);

	/**
	 * Only the active view receives the flag. The banner's requestData takes no argument and does
	 * nothing once it holds fresh data.
	 */
	public final void onVisibilityChanged(boolean visible) {
		if (activeView != null) {
			activeView.requestData(visible);
		}
		if (bannerView != null) {
			bannerView.requestData();
		}
	}

	/**
	 * After this the fields are null, so a later onVisibilityChanged skips both children; the
	 * header is left in place.
	 */
	public final void release() {
		if (activeView != null) {
			activeView.release();
			activeView = null;
		}
		if (bannerView != null) {
			bannerView.onLeave();
			bannerView = null;
		}
	}
}
