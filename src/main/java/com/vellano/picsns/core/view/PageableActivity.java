/*
 * Holds public paging state for activities that load lists page by page: page index, count already
 * loaded, and the loading and end-of-data flags; it has no methods, so callers update the fields
 * themselves.
 */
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
	
	protected final String directionUp = "up";
	protected final String directionDown = "down";

	/**
	 * 正在加载
	 */
	public boolean isLoading = false; 

	/**
	 * 已加载的条数，下一页从这里开始
	 */
	public int loadedCount = 0;

	/**
	 * 已到最后一页
	 */
	public boolean noMoreData = false;
	

}
