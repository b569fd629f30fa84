/*
 * A RelativeLayout with the same public paging flags as PageableActivity, without loaded count or
 * end-of-data; every constructor calls init after super, giving subclasses one setup hook.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可滚动的RelativeLayout
 */
public class PageableRelativeLayout extends RelativeLayout {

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
	
	public PageableRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	public PageableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PageableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Empty here; because the constructors call it, an override runs before the subclass's own
	 * field initializers, so it must not rely on those fields.
	 */
	protected void init(Context context){
		
	}
	

}
