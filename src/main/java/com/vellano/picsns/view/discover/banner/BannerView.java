/*
 * ViewGroup that lays adapter views side by side, each exactly as wide and tall as its padded
 * content area, and moves them horizontally with finger drags. setAdapter records the item count,
 * detaches the current children and requests layout. onLayout then rebuilds the children from the
 * adapter, offering detached children back by view type for reuse. Every touch sequence is
 * intercepted from the children and handled by onTouchEvent.
 */
package com.vellano.picsns.view.discover.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.Arrays;

public class BannerView extends ViewGroup
{
	private Context context;
	/**
	 * Re-entrancy guard: while onLayout is adding children, a nested onLayout call returns
	 * immediately.
	 */
	private boolean layouting;
	private boolean scrollable;
	private boolean interceptable;
	ListAdapter adapter;
	/**
	 * Adapter count captured in setAdapter. onLayout draws nothing when the adapter's current
	 * count differs from it.
	 */
	int itemCount;
	private DataSetObserver adapterObserver;
	private int touchSlop;
	private float lastTouchX;
	private int currentX;
	private Scroller scroller;

	private void init(Context context)
	{
		itemCount = 0;
		adapter = null;
		currentX = 0;
		this.context = context;
		scrollable = true;
		interceptable = true;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(this.context);
		adapterObserver = new AdapterObserver();
		requestDisallowInterceptTouchEvent(true);
	}

	public BannerView(Context context)
	{
		super(context);
		init(context);
	}

	public BannerView(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		init(context);
	}

	public BannerView(Context context, AttributeSet attributeset, int i)
	{
		super(context, attributeset, i);
		init(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (layouting)
		{
			return;
		}
		layouting = true;
		try
		{
			// The count is only refreshed by setAdapter, so after the adapter grows or shrinks,
			// all children are detached and stay empty until setAdapter is called again.
			if (adapter == null || adapter.getCount() != itemCount)
			{
				detachAllViewsFromParent();
				return;
			}
			// 计算剩余可复用的view
			int CacheSize = getChildCount();
			int NumType = adapter.getViewTypeCount();
			View[][] views = new View[NumType][CacheSize];
			int[] c = new int[NumType];
			Arrays.fill(c, 0);
			for (int index = 0; index < CacheSize; index++)
			{
				int aType = adapter.getItemViewType(index);
				if (aType >= 0)
				{
					// Cache view
					views[aType][c[aType]] = getChildAt(index);
					c[aType]++;
				}
			}
			detachAllViewsFromParent();
			int aCount = itemCount;
			View aChild = null;
			int oneWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int childWidthSpec = MeasureSpec.makeMeasureSpec(oneWidth,
					MeasureSpec.EXACTLY);
			int childHeightSpec = MeasureSpec.makeMeasureSpec(getHeight()
					- getPaddingTop() - getPaddingBottom(),
					MeasureSpec.EXACTLY);
			int childTop = getPaddingTop();
			int childBottom = getHeight() - getPaddingBottom();
			int childRight = getPaddingLeft();
			int i;
			int aType;
			// Reuse takes from the end of the matching bucket. Child i is placed at paddingLeft +
			// i * oneWidth, so with width 1080 and no padding, position 1 spans 1080 to 2160.
			for (i = 0; i < aCount; i++)
			{
				aType = adapter.getItemViewType(i);
				if (aType >= 0 && c[aType] > 0)
				{
					c[aType]--;
					aChild = views[aType][c[aType]];
					views[aType][c[aType]] = null;
				}
				else
				{
					aChild = null;
				}
				aChild = adapter.getView(i, aChild, this);
				aChild.measure(childWidthSpec, childHeightSpec);
				int childLeft = childRight;
				childRight = childLeft + oneWidth;
				addView(aChild, i);
				aChild.setClickable(true);
				aChild.layout(childLeft, childTop, childRight, childBottom);
			}
			// Drops the references to cached views that were not reused.
			for (i = 0; i < NumType; i++)
			{
				for (int index = 0; index < c[i]; index++)
				{
					views[i][index] = null;
				}
				views[i] = null;
			}
		}
		finally
		{
			// Clears the guard on the early return and on exceptions too, so later layouts still
			// run.
			layouting = false;
		}
	}

	/**
	 * The old adapter is unregistered first so it no longer notifies this view. A null adapter
	 * leaves itemCount at its previous value.
	 */
	public final void setAdapter(ListAdapter listAdapter)
	{
		if (adapter != null)
		{
			adapter.unregisterDataSetObserver(adapterObserver);
		}
		adapter = listAdapter;
		if (adapter != null)
		{
			adapter.registerDataSetObserver(adapterObserver);
			itemCount = adapter.getCount();
		}
		detachAllViewsFromParent();
		requestLayout();
	}

	/**
	 * Both callbacks only call the superclass, so adapter changes neither refresh itemCount nor
	 * request a layout here.
	 */
	private class AdapterObserver extends DataSetObserver
	{
		@Override
		public void onChanged()
		{
			super.onChanged();
		}

		@Override
		public void onInvalidated()
		{
			super.onInvalidated();
		}
	}

	/**
	 * A drag scrolls the content opposite to the finger's movement, with no bounds. For example,
	 * moving from x 300 to 280 gives scrollX -20 and scrollBy(20, 0). Returning true for every
	 * action keeps the whole gesture here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int scrollX = (int) (event.getX() - lastTouchX);
			scrollBy(-scrollX, 0);
			lastTouchX = event.getX();
			// fall through
		default:
			String aStr = "onTouchEvent: " + super.onTouchEvent(event);
			break;
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		return true;
	}
}
