/*
 * Backs a ViewPager with the activity's pages list and uses each page view itself as the pager's
 * key object. instantiateItem adds the view at that position and returns it, destroyItem removes
 * it, and isViewFromObject compares by identity.
 */
package com.vellano.picsns.search;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class SearchPagerAdapter extends PagerAdapter {
	final PoSearchActivity activity;

	SearchPagerAdapter(PoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.pages.size();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(activity.pages.get(position));
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(activity.pages.get(position));
		return activity.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final int getItemPosition(Object object) {
		// The base class reports every position as unchanged, so changing the pages list alone
		// does not rebuild pages already shown.
		return super.getItemPosition(object);
	}
}
