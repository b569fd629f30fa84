/*
 * A GridView that measures itself tall enough to lay out all its rows, so it can sit inside
 * another scrolling container without scrolling itself.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollBarGridView extends GridView {

	public NoScrollBarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollBarGridView(Context context) {
		super(context);
	}

	public NoScrollBarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，使网格完全展开而不滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		// MAX_VALUE is shifted right by two because MeasureSpec keeps the mode in the top two
		// bits, so the size must fit in the remaining bits.
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
