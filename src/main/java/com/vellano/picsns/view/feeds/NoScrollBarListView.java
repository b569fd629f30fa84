/*
 * Lets a ListView grow to the full height of its rows instead of scrolling.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 测量时不限制高度，按内容完全展开的listview，不出现滚动条
 */
public class NoScrollBarListView extends ListView {

	public NoScrollBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollBarListView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 is a size that still fits a MeasureSpec's size bits,
		// so every row is measured and the list never scrolls.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
