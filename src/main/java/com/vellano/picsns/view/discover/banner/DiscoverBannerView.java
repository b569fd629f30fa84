/*
 * Runs a horizontal pager that builds one child per adapter item, lays the children side by side
 * one page wide, and moves between them by scrolling its own content. A drag scrolls directly. On
 * release, a target page is chosen from the fling velocity or the nearest page, and a Scroller
 * animates toward it. computeScroll then snaps to that page and records it as currentPage. With
 * looping on and at least two children, scroll positions wrap around the total width, and
 * dispatchDraw paints only the page in view plus one neighbour, placing the first page after the
 * last. A Handler-posted task handles auto scrolling, and scroll and measure data are forwarded to
 * a ScrollCallback.
 */
package com.vellano.picsns.view.discover.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 轮播BannerView
 * 
 */

public class DiscoverBannerView extends ViewGroup {
	/**
	 * Equals 0x04000000, which matches no case in autoScrollNext, so the default mode applies and
	 * each step targets current + 1.
	 */
	private static final int AUTO_SCROLL_FLAG = 0x01 << 26;
	/**
	 * Delay in milliseconds before the posted auto scroll task runs.
	 */
	private final int autoScrollDelay = 3000;
	private Context context;
	private ListAdapter adapter;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastTouchX;
	private float lastTouchY;
	private float downX;
	private float downY;

	/**
	 * 0 means no drag is tracked and the gesture is left to the parent, 1 means the finger is down
	 * but the direction is still undecided, and 2 means a horizontal drag is in progress.
	 */
	private int touchState;
	private int touchSlop;

	/**
	 * Number of children built by populate. It is compared with getChildCount to spot children
	 * that no longer match the adapter.
	 */
	private int pageCount;
	/**
	 * Width of the padded inner area, set in onMeasure. Page i sits at scroll position i *
	 * pageWidth.
	 */
	private int pageWidth;
	private int pageHeight;

	/**
	 * Time of the down event. It is set to -1 once the gesture becomes a drag or is cancelled, so
	 * the release is not taken as a tap.
	 */
	private long downTime;

	private boolean loopEnabled;
	private ScrollCallback scrollCallback;
	private PageChangeListener pageChangeListener;
	private PageClickListener pageClickListener;
	private DataSetObserver adapterObserver;
	Handler handler = new Handler();

	/**
	 * Settled page index, written when the scroller finishes and restored by onLayout.
	 */
	int currentPage;
	/**
	 * The high byte selects the auto scroll mode; the bounce mode keeps its direction in the low
	 * 24 bits.
	 */
	int autoScrollFlags;
	/**
	 * True only between attach and detach. Touch, interception, drawing and autoScrollNext all do
	 * nothing while it is false.
	 */
	boolean attached;

	Runnable autoScrollTask = new AutoScrollTask(this);

	public DiscoverBannerView(Context context) {
		super(context);
		init(context);
	}

	public DiscoverBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DiscoverBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * startAutoScroll returns early here because no adapter is set yet; populate starts auto
	 * scrolling once items exist.
	 */
	private void init(Context context) {
		this.pageCount = 0;
		this.context = context;
		this.attached = false;
		this.currentPage = 0;
		this.loopEnabled = true;
		this.scroller = new Scroller(this.context);
		this.adapterObserver = new AdapterObserver(this, (byte) 0);
		this.autoScrollFlags = AUTO_SCROLL_FLAG;
		startAutoScroll();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		this.attached = false;
		super.onDetachedFromWindow();
	}

	/**
	 * The observer is moved from the old adapter to the new one before the children are rebuilt.
	 */
	public final void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(this.adapterObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null)
			this.adapter.registerDataSetObserver(this.adapterObserver);
		populate();
		requestLayout();
	}

	public final int getCount() {
		return this.adapter != null ? this.adapter.getCount() : 0;
	}

	/**
	 * Detaches every child and asks the adapter for a fresh view per position, passing null so no
	 * view is reused. An empty or null adapter leaves pageCount at 0 and no children, and a null
	 * view from the adapter throws. Auto scroll is paused while rebuilding so a pending step
	 * cannot run against half-built children.
	 */
	final void populate() {
		detachAllViewsFromParent();
		if ((this.adapter == null) || (this.adapter.getCount() == 0)) {
			this.pageCount = 0;
			return;
		}
		stopAutoScroll();
		scrollTo(0, 0);
		this.pageCount = this.adapter.getCount();
		for (int i = 0; i < this.pageCount; i++) {
			final View child = this.adapter.getView(i, null, this);
			if (child == null)
				throw new RuntimeException(
						"banner adapter getView(int, View, ViewGroup) return null at -> position = "
								+ i);
			addView(child);
		}
		startAutoScroll();
		requestLayout();
	}

	/**
	 * Action values are compared as raw numbers: 0 is down, 1 is up, 2 is move and 3 is cancel.
	 * While attached, every event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!this.attached) {
			return false;
		}
		super.onTouchEvent(event);
		if (this.velocityTracker == null)
			this.velocityTracker = VelocityTracker.obtain();
		this.velocityTracker.addMovement(event);
		int action = event.getAction();
		float touchX = event.getX();
		float touchY = event.getY();

		switch (action) {
		// Stopping auto scroll and aborting any running animation lets the finger take over from
		// the current mid-animation position. The parent is kept from intercepting until the
		// direction is known.
		case 0:
			stopAutoScroll();

			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}
			this.lastTouchX = touchX;
			this.lastTouchY = touchY;
			this.downX = touchX;
			this.downY = touchY;
			this.touchState = 1;

			if (this.scrollCallback != null) {
				this.scrollCallback.onTouchDown(this.currentPage);
			}
			notifyScrollChanged();
			this.downTime = System.currentTimeMillis();

			requestParentDisallowIntercept(true);
			break;
		case 2:
			// dX is positive when the finger moves left, which raises scrollX.
			int dX = (int) (this.lastTouchX - touchX);
			this.lastTouchX = touchX;
			this.lastTouchY = touchY;
			int diffX = Math.round(Math.abs(this.lastTouchX - this.downX));
			int diffY = Math.round(Math.abs(this.lastTouchY - this.downY));
			if (this.touchState == 0) {
				break;
			}
			// Counts as vertical when diffY exceeds diffX * √2. For example, diffX 10 and diffY 20
			// gives 14.1 < 20, so tracking ends and the parent may take the gesture.
			if ((this.touchState == 1)
					&& (diffX * Math.sqrt(2.0) < diffY)
					&& (diffY >= this.touchSlop)) {
				this.downTime = -1L;
				this.touchState = 0;
				requestParentDisallowIntercept(false);
				break;
			}
			// Without looping, a move that would scroll before the first page or past the last
			// ends tracking instead. For example, 3 pages of width 100 allow scroll positions 0 to
			// 200.
			if ((this.touchState == 2)
					|| ((this.touchState == 1)
							&& (diffX * Math.sqrt(2.0) >= diffY) && (diffX >= this.touchSlop))) {
				this.downTime = -1L;
				int expectedX = getScrollX() + dX;
				int expectedPageWidth = this.pageWidth;
				if (!canLoop()
						&& ((expectedX < 0) || (expectedX > getChildCount()
								* expectedPageWidth - expectedPageWidth))) {
					this.touchState = 0;
					requestParentDisallowIntercept(false);
					break;
				}
				scrollTo(wrapScrollX(dX + getScrollX()), 0);
				notifyScrollChanged();
				this.touchState = 2;
			}
			break;
		case 3:
			this.downTime = -1L;
			// a cancel settles like an up, but is never taken as a tap
		case 1:
			// Velocity is in pixels per second; 600 is the fling threshold in both directions.
			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int xVelocity = (int) velocityTracker.getXVelocity();
			int curPage = this.currentPage;
			int pageWidth = this.pageWidth;
			int pageCount = getChildCount();
			int scrollX = getScrollX();
			int desPage;
			// Without looping, a fast flick right picks the page cut by the left edge, and a fast
			// flick left picks the next one. With width 100 and scrollX 250, these give pages 2
			// and 3. A slow release rounds to the nearest page: (250 + 50) / 100 = 3.
			if (!canLoop()) {
				if ((xVelocity > 600) && (curPage > 0))
					desPage = scrollX / pageWidth;
				else if ((xVelocity < -600) && (curPage < getChildCount() - 1))
					desPage = scrollX / pageWidth + 1;
				else
					desPage = (getScrollX() + pageWidth / 2) / pageWidth;
			} else {
				// With looping, scrollX can be negative or beyond the last page. It is first
				// shifted by the total width so integer division lands on the right page. With 3
				// pages of width 100, a fast right flick at -30 moves to 270 and targets page 2. A
				// fast left flick at 230 moves to -70 and targets page 0.
				if (xVelocity > 600) {
					if (scrollX < 0) {
						scrollTo(scrollX + pageCount * pageWidth, 0);
						scrollX = getScrollX();
					}
					desPage = scrollX / pageWidth;
				} else if (xVelocity < -600) {
					if (scrollX > pageCount * pageWidth - pageWidth) {
						scrollTo(scrollX - pageCount * pageWidth, 0);
						scrollX = getScrollX();
					}
					desPage = scrollX < 0 ? 0 : scrollX / pageWidth + 1;
				} else {
					// Adding 1.5 pages before dividing keeps the numerator positive down to -1.5
					// pages, so truncation acts as rounding. For example, -30 gives 0 and -60
					// gives -1. A target of -1 or pageCount is allowed; computeScroll wraps it.
					desPage = (getScrollX() + 3 * pageWidth / 2) / pageWidth - 1;
				}
			}
			smoothScrollToPage(desPage, false);
			startAutoScroll();
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			// A tap is a release within the tap timeout of a down that never became a drag. Adding
			// pageWidth * screen before the modulo maps negative positions to a page. For example,
			// with 3 pages of width 100 at scrollX -30, a tap at x 10 gives (-20 + 300) / 100 % 3
			// = 2, the last page drawn left of the first.
			if ((this.downTime != -1L)
					&& (System.currentTimeMillis() - this.downTime <= ViewConfiguration
							.getTapTimeout())) {
				float x = this.downX;
				float y = this.downY;
				if ((pageWidth != 0) && (!(x <= getPaddingLeft()))
						&& (!(x >= getWidth() - getPaddingLeft()))
						&& (!(y <= getPaddingTop()))
						&& (!(y >= getHeight() - getPaddingBottom()))) {
					int screen = getChildCount();

					x = x - getPaddingLeft() + getScrollX();
					y = y - getPaddingTop() + getScrollY();
					int child = ((int) x + pageWidth * screen) / pageWidth
							% screen;

					if (this.pageClickListener != null) {
						this.pageClickListener.onPageClick(child);
					}
				}
			}
			requestParentDisallowIntercept(false);
			break;
		}
		return true;
	}

	/**
	 * Asks the parent not to intercept touch events while set.
	 */
	private void requestParentDisallowIntercept(boolean disallowIntercept) {
		final ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	/**
	 * Intercepting every event while attached means children never receive touches; taps reach the
	 * app through pageClickListener instead.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return this.attached;
	}

	/**
	 * Without looping, the position is clamped to [0, (n - 1) * pageWidth]. With looping, it
	 * shifts by the total width once it is more than half a page past either end. For example,
	 * with 3 pages of width 100, -60 becomes 240 and 260 becomes -40.
	 */
	private int wrapScrollX(int scrollX) {
		int pageWidth = this.pageWidth;
		int pageCount = getChildCount();
		int totalWidth = pageCount * pageWidth;
		if (!canLoop()) {
			scrollX = Math.max(0,
					Math.min(scrollX, pageCount * pageWidth - pageWidth));
		} else if (scrollX < -pageWidth / 2) {
			scrollX += totalWidth;
		} else if (scrollX > (totalWidth - pageWidth / 2)) {
			scrollX -= totalWidth;
		}
		return scrollX;
	}

	private boolean canLoop() {
		return this.loopEnabled && (getChildCount() > 1);
	}

	/**
	 * Duration is 2 ms per pixel, capped at 500 ms, so 100 px takes 200 ms. force skips the clamp,
	 * letting auto scroll target one page past either end, which computeScroll then wraps. Nothing
	 * starts when the view is already at the target.
	 */
	final void smoothScrollToPage(int page, boolean force) {
		int childCount = getChildCount();
		if (childCount <= 0)
			return;
		if ((!force) && (!canLoop()))
			page = Math.max(0, Math.min(page, childCount - 1));
		int defaultDuration = 500;
		int srcX = getScrollX();
		int dstX = this.pageWidth * page;
		if (srcX != dstX) {
			int delta = dstX - srcX;
			int duration = Math.abs(delta) * 2;
			if (duration > defaultDuration)
				duration = defaultDuration;
			this.scroller.startScroll(srcX, 0, delta, 0, duration);
			invalidate();
		}
	}

	private void notifyScrollChanged() {
		int currentX = getScrollX();
		if (this.scrollCallback != null)
			this.scrollCallback.onScrolled(currentX);
	}

	/**
	 * Each animation frame passes through wrapScrollX. When the scroller ends, the nearest page is
	 * rounded as on a slow release, brought into [0, n) with (page + n) % n, and snapped to
	 * exactly.
	 */
	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			scrollTo(wrapScrollX(this.scroller.getCurrX()),
					this.scroller.getCurrY());

			postInvalidate();
			notifyScrollChanged();
			if (this.scroller.isFinished()) {
				this.touchState = 0;
				int pageWidth = this.pageWidth;
				int page = (getScrollX() + 3 * pageWidth / 2) / pageWidth - 1;
				int childCount = getChildCount();
				page = (page + childCount) % childCount;
				this.currentPage = Math.max(0, Math.min(page, getChildCount()
						- 1));
				scrollTo(this.currentPage * this.pageWidth, 0);
				if (this.pageChangeListener != null) {
					PageChangeListener listener = this.pageChangeListener;
				}
			}
		}
	}

	/**
	 * Sizes are taken from the specs whatever their mode and forced exact. Children are measured
	 * only when their count matches pageCount, and the callback learns the page width before the
	 * super call records the size.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);
		int widthSpecForceExactly = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);
		int heightSpecForceExactly = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);
		int leftPadding = getPaddingLeft();
		int topPadding = getPaddingTop();
		int rightPadding = getPaddingRight();
		int bottomPadding = getPaddingBottom();
		this.pageWidth = (width - leftPadding - rightPadding);
		this.pageHeight = (height - topPadding - bottomPadding);
		int pageWidthSpec = MeasureSpec.makeMeasureSpec(this.pageWidth,
				MeasureSpec.EXACTLY);
		int pageHeightSpec = MeasureSpec.makeMeasureSpec(this.pageHeight,
				MeasureSpec.EXACTLY);
		int childCount = getChildCount();
		if (childCount == this.pageCount) {
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child == null)
					continue;
				child.measure(pageWidthSpec, pageHeightSpec);
			}
		}
		if (this.scrollCallback != null)
			this.scrollCallback.onMeasured(this, getScrollX(), this.pageWidth);
		super.onMeasure(widthSpecForceExactly, heightSpecForceExactly);
	}

	/**
	 * Stale or missing children trigger a repopulate and another layout pass instead. Otherwise
	 * the pages are placed side by side from the left padding, and the scroll position is restored
	 * to currentPage.
	 */
	@Override
	protected void onLayout(boolean isCheck, int X, int Y, int width, int height) {
		int childLeft = getPaddingLeft();
		int childRight = getPaddingTop();
		int childWidth = this.pageWidth;
		int childHeight = this.pageHeight;
		int currentPage = this.currentPage;
		int childCount = getChildCount();
		int pageCount = this.pageCount;
		if ((this.adapter == null) || (this.adapter.getCount() == 0)
				|| (pageCount != childCount)) {
			populate();
			requestLayout();
			return;
		}
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child == null)
				continue;
			child.layout(childLeft, childRight, childLeft + childWidth,
					childRight + childHeight);
			childLeft += childWidth;
		}
		scrollTo(currentPage * childWidth, 0);
	}

	/**
	 * With fewer than two pages or stale children, the default drawing is used. Otherwise only the
	 * nearest page and the neighbour the viewport reaches into are drawn. For example, with width
	 * 100 at scrollX -30, page 0 is drawn at 0 and the last page at -100. restoreToCount in
	 * finally undoes the clip and translations even after an error.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!this.attached) {
			return;
		}

		int checkPoint = canvas.getSaveCount();
		try {
			int count = this.pageCount;
			int childCount = this.getChildCount();
			if (count <= 1 || count != childCount) {
				super.dispatchDraw(canvas);
				return;
			}

			int pageWidht = this.pageWidth;
			int scrollX = this.getScrollX();
			int top = getPaddingTop();
			int left = getPaddingLeft();
			int right = getPaddingRight();
			int bottom = getPaddingBottom();
			int scrollY = getScrollY();
			int width = pageWidht * count;

			canvas
					.clipRect(left + scrollX, top + scrollY, scrollX
							+ this.getWidth() - right, scrollY
							+ this.getHeight() - bottom);

			int page = (scrollX + pageWidht * 3 / 2) / pageWidht - 1;
			page = (page + childCount) % childCount;
			int xOffset = page * pageWidht;
			View currentPage = getChildAt(page);
			canvas.translate(xOffset + left, 0.0f);
			currentPage.draw(canvas);
			canvas.translate(-xOffset - left, 0.0f);

			if (xOffset == scrollX)
				return;

			if (scrollX < xOffset) {
				page--;
				if (page < 0) {
					page = childCount - 1;
					xOffset = -pageWidht;
				} else {
					xOffset = page * pageWidht;
				}
			} else if (scrollX > xOffset) {
				page++;
				if (page == childCount) {
					page = 0;
					xOffset = width;
				} else {
					xOffset = page * pageWidht;
				}
			} else {
				xOffset = xOffset;
			}

			View nextPage = getChildAt(page);
			canvas.translate(xOffset + left, 0.0f);
			nextPage.draw(canvas);
			canvas.translate(-xOffset - left, 0.0f);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			canvas.restoreToCount(checkPoint);
		}
	}

	/**
	 * Moves one page according to the auto scroll mode kept in the high byte
	 * of the flags.
	 */
	static void autoScrollNext(DiscoverBannerView view) {
		if (!view.attached) {
			return;
		}
		int current = view.currentPage;
		int childCount = view.getChildCount();
		int target;
		switch (view.autoScrollFlags & 0xFF000000) {
		case 0:
			return;
		case 0x01000000:
			// bounces between both ends, the low bits hold the direction
			if ((view.autoScrollFlags & 0x00FFFFFF) == 0) {
				if (current == childCount - 1) {
					target = current - 1;
				} else {
					target = current + 1;
				}
				if (target < current) {
					view.setAutoScrollFlag(1);
				}
				break;
			}
			if (current == 0) {
				target = current + 1;
			} else {
				target = current - 1;
			}
			if (target > current) {
				view.setAutoScrollFlag(0);
			}
			break;
		case 0x02000000:
			target = current - 1;
			break;
		case 0x08000000:
			target = (current - 1 + childCount) % childCount;
			break;
		case 0x10000000:
			target = (current + 1) % childCount;
			break;
		default:
			target = current + 1;
			break;
		}
		view.smoothScrollToPage(target, true);
	}

	/**
	 * Needs a nonzero mode and more than one item. Removing the pending task before posting keeps
	 * at most one step queued.
	 */
	private void startAutoScroll() {
		if (((autoScrollFlags & 0xFF000000) == 0)
				|| (adapter == null)
				|| (!(adapter.getCount() > 1))) {
			return;
		}
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, autoScrollDelay);
	}

	private void stopAutoScroll() {
		if ((autoScrollFlags & 0xFF000000) == 0) {
			return;
		}

		handler.removeCallbacks(autoScrollTask);
	}

	/**
	 * Sets the low 24 bits of the auto scroll flags, keeping the mode in the
	 * high byte.
	 */
	final void setAutoScrollFlag(int flag) {
		autoScrollFlags = (autoScrollFlags & 0xFF000000)
				| (flag & 0x00FFFFFF);
	}

	public final void setScrollCallback(ScrollCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}

	public final void setPageClickListener(PageClickListener pageClickListener) {
		this.pageClickListener = pageClickListener;
	}
}
