/*
 * Pager adapter that shows one page per entry in the discover view's containers list and uses each
 * container's content view as the page object, so isViewFromObject can compare by identity. Pages
 * are added at index 0 of the pager and removed on destroy. Exceptions in either step are printed
 * and swallowed, and instantiateItem then returns null.
 */
package com.vellano.picsns.view.discover;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class DiscoverPagerAdapter extends PagerAdapter {
	final DiscoverView discoverView;

	DiscoverPagerAdapter(DiscoverView view) {
		discoverView = view;
	}

	@Override
	public final int getCount() {
		return discoverView.containers.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public final int getItemPosition(Object o) {
		return super.getItemPosition(o);
	}

	@Override
	public final void destroyItem(View view, int i, Object o) {
		try {
			((ViewPager) view).removeView((View) o);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Object instantiateItem(View view, int i) {
		View contentView = null;
		try {
			DiscoverViewContainer container = (DiscoverViewContainer) discoverView.containers.get(i);
			((ViewPager) view).addView(container.getContentView(), 0);
			contentView = container.getContentView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentView;
	}
}
