/*
 * Keeps the tabs in step with the pager: when a page is selected, it selects the matching tab with
 * false as selectTab's second argument (a tab click passes true) and submits analytics event
 * "2004". Scroll callbacks do nothing.
 */
package com.vellano.picsns.view.discover;

import android.support.v4.view.ViewPager;

import com.vellano.picsns.core.analystics.HiAnalytics;

final class DiscoverPageChangeListener implements ViewPager.OnPageChangeListener {
	final DiscoverView discoverView;

	DiscoverPageChangeListener(DiscoverView view) {
		discoverView = view;
	}

	@Override
	public final void onPageSelected(int position) {
		discoverView.selectTab(position, false);
		HiAnalytics.submitEvent(discoverView.context, "2004");
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
