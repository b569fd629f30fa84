/*
 * Horizontal pager that lays its children side by side and pages between them by scrolling its own
 * content one view width at a time. onInterceptTouchEvent decides when a horizontal drag takes
 * over from the children. onTouchEvent then drags with scrollBy and, on release, flings or snaps
 * through smoothScrollToPage, which starts a Scroller animation that computeScroll advances frame
 * by frame. currentPage is shared by all of these. Each scroll step is passed to the scroll
 * listener and to the ViewPagerTab91 strip, and a finished animation selects the strip's tab under
 * its indicator and reports the page.
 */
package com.vellano.picsns.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewPager extends ViewGroup implements OnPageCountListener {

    private ViewPagerTab91 tabStrip;

    /**
     * -1 means no start page was set. It is read only on the first measure, so reset() affects the
     * start position only before that measure.
     */
    private int initialPage = -1;
    private int currentPage;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;

    private boolean needsInitialScroll = true;
    /**
     * 0 means no horizontal drag and 1 means a drag this pager owns. It is set while intercepting
     * and cleared on up or cancel.
     */
    private int dragState = 0;

    private float lastMotionX;
    private float lastMotionY;

    /**
     * These describe the page position of a nested pager. They are filled by onPageCountChanged,
     * cleared on every ACTION_DOWN, and while hasPageInfo is true a drag is taken over only at
     * that pager's edges.
     */
    private boolean hasPageInfo = false;
    private boolean dragLocked = false;
    private int pageCount = 0;
    private int pageIndex = 0;

    private OnPageSelectedListener pageSelectedListener;

    private OnPageSwitchListener pageSwitchListener;

    private OnPageCountListener pageCountListener;

    private OnScrollListener scrollListener;

    public ViewPager(Context context) {
	super(context);
	init(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
    }

    public ViewPager(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init(context);
    }

    private void init(Context context) {
	scroller = new Scroller(context);
	touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	final int width = MeasureSpec.getSize(widthMeasureSpec);
	final int childCount = getChildCount();
	for (int i = 0; i < childCount; i++) {
	    View child = getChildAt(i);
	    // Every child is measured with the pager's own specs, so each page is as wide as the
	    // pager, which the page-times-width scroll math relies on.
	    child.measure(widthMeasureSpec, heightMeasureSpec);
	}

	if (needsInitialScroll) {
	    // With no valid start page, the middle child is used: 5 children at width 1080 give page 2
	    // and a scrollX of 2160.
	    if (initialPage != -1 && initialPage >= 0 && initialPage < getChildCount()) {
		scrollTo(initialPage * width, 0);
	    } else {
		currentPage = (getChildCount() - 1) / 2;
		scrollTo(currentPage * width, 0);
	    }

	    needsInitialScroll = false;
	}
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	int childLeft = 0;
	int childCount = getChildCount();
	for (int i = 0; i < childCount; i++) {
	    View child = getChildAt(i);
	    // GONE children take no horizontal space in the row.
	    if (child.getVisibility() != View.GONE) {
		int childWidth = child.getMeasuredWidth();
		child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
		childLeft += childWidth;
	    }
	}
    }

    /**
     * 慢慢移动到一个页面
     */
    public void smoothScrollToPage(int index) {
	if (index >= getChildCount() && pageSwitchListener != null) {
	    OnPageSwitchListener listener = pageSwitchListener;
	}
	// Clamping plus 2 ms per pixel, capped at 500 ms: at width 1080, scrollX 500 and index 1, dx
	// is 580, which gives 1160 ms, cut to 500.
	index = Math.max(0, Math.min(index, getChildCount() - 1));
	int dx = (index * getWidth()) - getScrollX();
	if (dx != 0) {
	    int duration = Math.abs(dx) * 2;

	    if (duration > 500)
		duration = 500;
	    scroller.startScroll(getScrollX(), 0, dx, 0, duration);
	    // currentPage is set when the animation starts so that computeScroll can report the target
	    // when it finishes; when dx is 0, nothing changes and no listener is called.
	    currentPage = index;
	    invalidate();
	}
    }

    /**
     * 不带动画的移动到一个页面
     * 
     * @param index
     */
    public void setCurrentPage(int index) {
	// Jumps without animation and notifies the page listener at once; the tab strip is not moved
	// on this path.
	currentPage = Math.max(0, Math.min(index, getChildCount() - 1));
	int dx = (currentPage * getWidth());
	scrollTo(dx, 0);
	if (pageSelectedListener != null) {
	    pageSelectedListener.onPageSelected(currentPage);
	}
    }

    @Override
    public void computeScroll() {
	// Runs during drawing. postInvalidate keeps frames coming until the Scroller finishes, and the
	// final frame settles the tab selection and reports the page.
	if (scroller.computeScrollOffset()) {
	    scrollTo(scroller.getCurrX(), scroller.getCurrY());
	    postInvalidate();
	    if (scrollListener != null) {
		scrollListener.onScrolled(getScrollX());
	    }
	    if (tabStrip != null) {
		tabStrip.onPageScrolled(scroller.getCurrX());
	    }
	    if (scroller.isFinished()) {
		if (tabStrip != null) {
		    tabStrip.selectTabUnderIndicator();
		}
		if (pageSelectedListener != null) {
		    pageSelectedListener.onPageSelected(currentPage);
		}
	    }
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	// The tracker is obtained lazily here and recycled on ACTION_UP.
	if (velocityTracker == null) {
	    velocityTracker = VelocityTracker.obtain();
	}
	velocityTracker.addMovement(event);

	final int action = event.getAction();
	final float x = event.getX();
	final float y = event.getY();

	switch (action) {
	case MotionEvent.ACTION_DOWN:
	    // A touch during an animation stops it, so the finger takes over from the current
	    // position.
	    if (!scroller.isFinished()) {
		scroller.abortAnimation();
	    }
	    lastMotionX = x;
	    lastMotionY = y;
	    if (scrollListener != null) {
		scrollListener.onScrolled(getScrollX());
	    }
	    break;
	case MotionEvent.ACTION_MOVE:
	    // Positive when the finger moves left, which scrolls toward the next page.
	    int deltaX = (int) (lastMotionX - x);
	    lastMotionX = x;
	    lastMotionY = y;

	    // Drags past the first page to the right, or past the last page to the left, are dropped,
	    // so the first and last pages cannot be pulled beyond the row.
	    if (currentPage == 0 && deltaX < 0 || currentPage == getChildCount() - 1 && deltaX > 0) {
		break;
	    }

	    scrollBy(deltaX, 0);
	    if (scrollListener != null) {
		scrollListener.onScrolled(getScrollX());
	    }
	    if (tabStrip != null) {
		tabStrip.onPageScrolled(getScrollX());
	    }
	    break;
	case MotionEvent.ACTION_UP:
	    final VelocityTracker velocityTracker = this.velocityTracker;
	    // Velocity in pixels per second; beyond 600, a rightward fling goes back one page and a
	    // leftward fling goes forward one.
	    velocityTracker.computeCurrentVelocity(1000);
	    int initVelocityX = (int) velocityTracker.getXVelocity();

	    if (initVelocityX > 600 && currentPage > 0) {
		smoothScrollToPage(currentPage - 1);
	    } else if (initVelocityX < -600 && currentPage < getChildCount() - 1) {
		smoothScrollToPage(currentPage + 1);
	    } else {
		int width = getWidth();
		// Otherwise the pager snaps to the nearest page: at width 1080, scrollX 1700 gives
		// (1700+540)/1080 = 2, while 1600 gives 1.
		int targetPage = (getScrollX() + width / 2) / width;
		smoothScrollToPage(targetPage);
	    }

	    if (this.velocityTracker != null) {
		this.velocityTracker.recycle();
		this.velocityTracker = null;
	    }
	    dragState = 0;
	    break;
	case MotionEvent.ACTION_CANCEL:
	    dragState = 0;
	    break;
	}
	// Every event is consumed so that later MOVE and UP events keep arriving here.
	return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
	boolean intercept = true;

	int xVelocity = 0;

	int action = event.getAction();
	// Once a drag is owned and no nested page info exists, MOVE events skip the checks and
	// intercept stays true.
	if (action == MotionEvent.ACTION_MOVE && dragState != 0 && !hasPageInfo) {
	    // keep intercepting a drag already in progress
	} else {
	    final float x = event.getX();
	    final float y = event.getY();

	    switch (action) {
	    case MotionEvent.ACTION_DOWN:
		lastMotionX = x;
		lastMotionY = y;

		// Each gesture starts with no nested page info; a registered count listener may supply
		// fresh values through onPageCountChanged.
		hasPageInfo = false;
		dragLocked = false;
		pageCount = 0;
		pageIndex = 0;
		if (pageCountListener != null) {
		    pageCountListener.onPageCountChanged(getChildCount(), currentPage);
		}

		// A touch during an animation is taken over at once, so the animation can be stopped in
		// onTouchEvent.
		dragState = scroller.isFinished() ? 0 : 1;
		break;
	    case MotionEvent.ACTION_MOVE:
		final int deltaX = (int) Math.abs(lastMotionX - x);
		final int deltaY = (int) Math.abs(lastMotionY - y);

		// A drag counts as horizontal only past the touch slop sideways, within the slop
		// vertically, and more sideways than vertical.
		if (deltaX > touchSlop && deltaY < touchSlop && deltaX > deltaY) {
		    dragState = 1;
		}
		break;
	    case MotionEvent.ACTION_CANCEL:
	    case MotionEvent.ACTION_UP:
		dragState = 0;
		break;
	    }

	    intercept = dragState != 0;
	    if (intercept) {
		// Despite the name, this is the distance moved since ACTION_DOWN, positive when the finger
		// moved left.
		xVelocity = (int) (lastMotionX - x);
		if (hasPageInfo && Math.abs(xVelocity) > touchSlop) {
		    if (dragLocked) {
			intercept = false;
		    } else {
			// With nested page info, this pager takes the drag only at the nested pager's edges: a
			// rightward move on its first page or a leftward move on its last. Otherwise the child
			// keeps the gesture.
			if ((xVelocity < 0 && pageIndex == 0) || (xVelocity > 0 && pageIndex == pageCount - 1)) {
			    intercept = true;
			} else {
			    intercept = false;
			}
		    }
		}
	    }
	}
	return intercept;
    }

    public final void setTabStrip(ViewPagerTab91 tab) {
	tabStrip = tab;
    }

    /**
     * 恢复viewpager的状态.
     */
    public final void reset() {
	// Takes effect on the next scroll or measure; it does not move the content itself.
	this.initialPage = 0;
	this.currentPage = 0;
    }

    public final int getCurrentPage() {
	return currentPage;
    }

    public final void setOnPageSelectedListener(OnPageSelectedListener l) {
	this.pageSelectedListener = l;
    }

    @Override
    public final void onPageCountChanged(int viewCount, int selectedPage) {
	// Invalid pairs are ignored; a count of 3 with selected page 3 leaves the current state
	// unchanged.
	if (viewCount > 0 && selectedPage >= 0 && selectedPage < viewCount) {
	    hasPageInfo = true;
	    dragLocked = false;
	    pageCount = viewCount;
	    pageIndex = selectedPage;
	}
    }

    public final void setScrollListener(OnScrollListener scrollListener) {
	this.scrollListener = scrollListener;
    }
}
