package com.vellano.picsns.core.view;

import com.vellano.picsns.core.analystics.HiActivity;

/**
 * 可滚动的Activity
 */
public class PageableActivity extends HiActivity {

	/**
	 * 是否可以加载
	 */
	public boolean isScrollable = false;
	/**
	 * 页码
	 */
	public int pageIndex = 0;
	
	/**
	 * These direction tags are String objects, so compare them with equals rather than ==.
	 */
	protected final String directionUp = "up";
	protected final String directionDown = "down";

	/**
	 * 正在加载
	 */
	public boolean isLoading = false; 

	/**
	 * The last page has arrived
	 */
	public boolean noMoreData = false;
	

}
