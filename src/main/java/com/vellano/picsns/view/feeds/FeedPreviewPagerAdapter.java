/*
 * Pager adapter for full-screen photo viewing. Each page is a new PoPreviewView sized to the
 * screen, filled by the app's ImageLoader from the activity's feeds list, and added to the pager.
 * Destroyed pages are removed and rebuilt when they come back, so nothing is cached here.
 */
package com.vellano.picsns.view.feeds;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellano.picsns.core.ImageLoader;
import com.vellano.picsns.core.view.PoPreviewView;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.ScreenUtil;

/**
 * 大图浏览pageadapter
 */
public final class FeedPreviewPagerAdapter extends PagerAdapter
{
	final FeedPreviewGalleryActivity activity;
	
	public FeedPreviewPagerAdapter(FeedPreviewGalleryActivity activity) {
		super();
		this.activity = activity;
	}


	public final int getCount()
	{

		return this.activity.feeds.size();
	}

	public final boolean isViewFromObject(View arg0, Object arg1)
	{

		return arg0 == arg1;
	}


	/**
	 * This uses the older View-based PagerAdapter overloads, which the support library's ViewGroup
	 * versions call by default.
	 */
	public final void destroyItem(View collection, int position, Object object)
	{

		((ViewPager) collection).removeView((View) object);
	}

	public final Object instantiateItem(View container, int position)
	{
		PoPreviewView view = new PoPreviewView(activity);
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		// Screen width and height are read again each time a page is built.
		params.width = ScreenUtil.getScreenWidth(activity.getBaseContext());
		params.height = ScreenUtil.getScreenHeight(activity.getBaseContext());
		view.setLayoutParams(params);
		ImageLoader.getInstance().display((Photo) this.activity.feeds.get(position), view);

		((ViewPager) container).addView(view);
		return view;
	}

}
