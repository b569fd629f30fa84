/*
 * Pager adapter over a list of page views that FeedDynamicView already holds. Pages are added to
 * and removed from the pager by index rather than created anew.
 */
package com.vellano.picsns.view.feeds;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class FeedDynamicPagerAdapter extends PagerAdapter
{
	final FeedDynamicView view;
	
	FeedDynamicPagerAdapter(FeedDynamicView view) {
		super();
		this.view = view;
	}


	public final int getCount() {
		return this.view.pages.size();
	}

	/**
	 * The view removed is looked up by position in the shared list, so that list must keep its
	 * order while pages are shown.
	 */
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) this.view.pages.get(position));
	}

	public final Object instantiateItem(ViewGroup container, int position)
	{
		((ViewPager) container).addView((View) this.view.pages.get(position));
		// The page view itself serves as the page key, which is why isViewFromObject compares by
		// identity.
		return this.view.pages.get(position);
	}

	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
