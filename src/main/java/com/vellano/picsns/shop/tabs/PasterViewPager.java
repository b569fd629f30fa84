/*
 * A LazyViewPager for paster pages. It sizes its height to the first child with a non-zero height
 * and fills each page from the paster list stored in that page's tag. When there are two or more
 * pages, its touch handling claims the gesture on down and intercepts drags beyond the touch slop.
 * The first move's angle decides whether the pager swipes or hands the gesture back to a
 * vertically scrolling parent. Releasing past the last page calls the OnOverScrollListener.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.view.fragment.LazyViewPager;

import java.util.List;

public class PasterViewPager extends LazyViewPager {

	private int downX;
	private int downY;
	private int deltaX;
	private int deltaY;
	private int touchSlop;
	/**
	 * tan 30° ≈ 0.577, the lowest horizontal-to-vertical movement ratio at which the first move is
	 * taken as a swipe.
	 */
	private double angleTan;
	private boolean canSwipe;
	/**
	 * 0 after a down, 2 after the first move, so only the first move of a gesture is tested for
	 * its angle.
	 */
	private int dragState;
	private OnOverScrollListener listener;
	
	public PasterViewPager(Context context) {
		super(context);
		init(context);
	}

	public PasterViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		setOffscreenLimit(0);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		angleTan = Math.tan(Math.toRadians(30.0));
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			View v = getChildAt(i);
			// A spec with size 0 and mode 0 is UNSPECIFIED, so each child reports its natural
			// height; the pager then uses the first positive height exactly, or 0 when there are
			// no children.
			v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
			h = v.getMeasuredHeight();
			if (h > 0) {
				break;
			}
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With more than one page, the parent is told not to intercept from the down onward, and
		// the start point is saved for the delta checks.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && this.getChildCount() > 1) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			dragState = 0;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE && this.getChildCount() > 1) {
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			deltaX = Math.abs(moveX - downX);
			deltaY = Math.abs(moveY - downY);
			
			// Once the finger moves past the slop on either axis, the pager takes the events away
			// from the page's image views.
			if (deltaX > touchSlop || deltaY > touchSlop) { 
			    return true; 
			} 
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.getChildCount() > 1) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: 
				return true;
			case MotionEvent.ACTION_MOVE: {
				int moveX = (int) ev.getX();
				int moveY = (int) ev.getY();
				
				deltaX = Math.abs(moveX - downX);
				deltaY = Math.abs(moveY - downY); 
				// Moving 10 px sideways and 30 px down gives 0.33 < 0.577, so the parent may take
				// the gesture; with deltaY 0 the double division gives infinity, or NaN when both
				// deltas are 0, and neither is below the threshold.
				canSwipe = true;
				// a first move steeper than 30 degrees leaves the gesture to the parent
				if (dragState == 0 && (deltaX/ (deltaY * 1.0)) < angleTan) {
					canSwipe = false;
				}
				// From here on dragState is 2, so later moves skip the angle test and canSwipe
				// stays true.
				this.getParent().requestDisallowInterceptTouchEvent(canSwipe);
				dragState = 2;
				
				}break;
			case MotionEvent.ACTION_UP:
				this.getParent().requestDisallowInterceptTouchEvent(canSwipe);
				// A scrollX greater than (pages - 1) * width means the user dragged beyond the
				// last page: with 3 pages 300 px wide, anything over 600 fires the listener.
				if (this.getScrollX() > (this.getChildCount() - 1) * this.getWidth()
						&& null != this.listener) {
					this.listener.onOverScroll();
				}
			default:
				break;
			}
		}
		// When canSwipe is false the base pager never sees the event and false is returned.
		return canSwipe ?  super.onTouchEvent(ev) : false;	
	}

	@Override
	protected final boolean populatePage(int idx) {
		// Builds the grid from the sublist stored as the page's tag; returns false for a child
		// that is not a PasterPageView or has no list.
		View child = this.getChildAt(idx);
		if (child instanceof PasterPageView) {
			PasterPageView page = (PasterPageView) child;
			List<Paster> pasters = (List<Paster>) page.getTag();
			if (null != pasters) {
				page.populate(pasters);
				return true;
			}
		}
		return false;
	}
	
	public final void setListener(OnOverScrollListener l) {
		this.listener = l;
	}
}
