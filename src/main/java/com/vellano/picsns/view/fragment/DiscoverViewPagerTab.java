/*
 * Draws a horizontally scrollable strip of tag titles, marks the selected tab with a slanted bar
 * and reports taps. On the first draw after setTabs, dispatchDraw gives each tab a slot one fifth
 * of the inner width wide, caches the slots in tabRects and the scroll limit in maxScrollX, then
 * draws only the slots that overlap the visible range. After each setCurrentItem it animates the
 * scroll so the selected slot is centred. Touches pass through a GestureDetector: drags move
 * scrollX directly, and flings run the Scroller, which computeScroll steps while halving
 * overscroll. snapToBounds springs the strip back past either end, and taps are hit-tested against
 * tabRects and passed to the TabSelectListener.
 */
package com.vellano.picsns.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.core.ViewRegistry;
import com.vellano.picsns.core.view.TextPaints;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverViewPagerTab extends View {
	
	public DiscoverViewPagerTab(Context context) {
        super(context);
        init();
    }

    public DiscoverViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscoverViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Shared setup for all three constructors.
     */
    private void init() {
        // False means the slots must be computed on the next draw; dispatchDraw sets it to true,
        // and setTabs clears it.
        this.needsLayout = false;
        
        this.tabs = new ArrayList<Tag>();
        this.tabRects = new ArrayList<RectF>();
        this.selectedIndex = 0;
        // Half the horizontal thickness of the selection bar, 2dp.
        this.indicatorInset = ScreenUtil.dp2px(getContext(), 2.0f);
        // Used as a 0..1 fraction, where 0.5 shows the bar fully and 0 or 1 hides it (see
        // drawTab).
        this.scrollOffset = 0.5f;
        // Number of slots across the inner width, which fixes the slot width.
        this.visibleCount = 5;
        
        Context context = getContext();
        this.scroller = new Scroller(context);

        Resources resources = context.getResources();
        this.selectedColor = resources.getColor(R.color.pagerIndicator);
        this.unselectedColor = resources.getColor(R.color.unpagerIndicator);
        this.textPaint = TextPaints.create(ScreenUtil.dp2px(context, 15.0f));
		this.textPaint.setStyle(Paint.Style.FILL);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.indicatorPath = new Path();
        
        // Cleared so the first laid-out draw scrolls to the selection.
        scrollPending = false;
        
        this.gestureDetector = new GestureDetector(context, new TabGestureListener());
        
        {
        	ViewRegistry.register(this);
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final int tabCount = tabs.size();
        // With no tabs, nothing is drawn and no scroll to the selection starts.
        if(tabCount > 0 ){
        if (! needsLayout) {
        	int ps = getPaddingLeft();
            int pe = getPaddingRight();
            
            int pt = getPaddingTop();
            int pb = getPaddingBottom();
            
            final int width = getWidth();
            final int height = getHeight();
            
            final int effectiveHeight = height - pb - pt;
            final int effectiveWidth = width - ps - pe;
            
            // Integer division, e.g. an inner width of 1000 gives slots of 200; any remainder
            // pixels are unused.
            final int tabWidth = effectiveWidth / visibleCount;

        	final int count = tabCount;
        	
        	float tabCentreY = pt + effectiveHeight / 2;
        	
        	// Reset, then widened to the highest text top and lowest text bottom over all tabs;
        	// drawRhombus uses them as clip limits.
        	topMost = Integer.MAX_VALUE;
        	bottomMost = Integer.MIN_VALUE;
            
        	tabRects.clear();

        	// The first slot is centred half a slot past the left padding, and each later slot is
        	// one slot further right.
        	int centerX = ps + tabWidth / 2;
        	for (int i = 0; i < count; ++i, centerX += tabWidth) {
        	    Tag tabInfo = (Tag) tabs.get(i);
        	    // A null tag is drawn as a single space.
        	    CharSequence title = emptyTabTitle;
        	    if(tabInfo != null){title = tabInfo.getName();}
        	    
        	    RectF textBounds = null;
        	    {
					if(this.textPaint != null  && !TextUtils.isEmpty(title)){
						float widthF = this.textPaint.measureText(title, 0, title.length()); 
						Paint.FontMetrics fm = this.textPaint.getFontMetrics();
						// The height comes from font metrics only, so every non-empty title with
						// this paint gets the same height.
						float heightF = Double.valueOf(Math.ceil(fm.descent - fm.ascent)).floatValue();
						textBounds = new RectF(0,0,widthF,heightF);
					}else{
						textBounds = new RectF();
					}
            	}
        	    
        	    float textWidth = textBounds.width();
        	    
        	    float textHeight = textBounds.height();
        	    
        	    float topY = tabCentreY - textHeight / 2;
        	    float bottomY = tabCentreY + textHeight / 2;
        	    
        	    {
        	        if (topMost > topY) {
        	            topMost = topY;
        	        }
        	        if (bottomMost < bottomY) {
        	            bottomMost = bottomY;
        	        }
        	    }
        	    
        	    // The rect becomes the tab's slot in content coordinates: text width across and
        	    // the full inner height down, so a tap anywhere in that column hits it.
        	    textBounds.set(
        	            centerX - textWidth / 2,//left
        	            pt,//top
        	            centerX + textWidth / 2,//right
        	            height - pb//bottom
        	            );
        	    
        	    tabRects.add(textBounds);
        	}
        	
        	// After the loop centerX sits one tab past the last, so centerX - tabWidth/2 is the
        	// strip's right end. E.g. 8 tabs of 200 in width 1000 gives 1600 - 1000 = 600. With 5
        	// or fewer tabs the strip fits, and it is 0.
        	maxScrollX = Math.max(0, (centerX - tabWidth / 2) - width);
            // Centres the font's top-to-bottom box vertically (top is negative); e.g. inner height
            // 100, top -30, bottom 8 gives (100 - 8 + 30) / 2 = 61 below the top padding.
            Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
            this.baselineY = (effectiveHeight - metricsInt.bottom - metricsInt.top) / 2 + pt;
            this.needsLayout = true;
        }
        
        // One overlapping slot is found by binary search, then drawing spreads outward from it in
        // both directions.
        int visibleTabIndex = findVisibleTab();
        
        if (visibleTabIndex != -1) {
            drawTabsLeft(visibleTabIndex, canvas);
            drawTabsRight(visibleTabIndex, canvas);
        }
        
        // Runs once per setCurrentItem, because only setCurrentItem and init clear scrollPending.
        if (needsLayout && !scrollPending) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int width = getWidth();
            int centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2;
            // Target scroll centres the selected slot, e.g. a slot centre of 1300 with an inner
            // centre of 500 gives 800, which is clamped to a maxScrollX of 600; a centre of 100
            // gives -400, clamped to 0.
            float offset = ((RectF) tabRects.get(selectedIndex)).centerX() - centerX;
            if (! isInRange(offset)) {
                if  (offset < 0) {
                    offset = 0;
                } else {
                    offset = maxScrollX;
                }
            }
            if (! scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            int startX = getScrollX();
            int startY = getScrollY();
            // The scroller animates from the current scroll to the target, and computeScroll
            // applies each step.
            scroller.startScroll(startX, startY, (int) (offset - startX), 0);
            postInvalidate();
            scrollPending = true;
        }
        }
    }
    
    private void drawTabsLeft(int tabIndex, Canvas canvas) {
        // Walks left from the visible slot and stops at the first slot that ends before the left
        // edge.
        float leftEdge = getScrollX() + getPaddingLeft();
        for (int i = tabIndex; i >= 0; --i) {
            RectF textBounds = (RectF) tabRects.get(i);
            if (textBounds.right < leftEdge) {
                break;
            }
            drawTab(canvas, i, textBounds);
        }
    }
    
    private void drawTabsRight(int tabIndex, Canvas canvas) {
        // Walks right and stops at the first slot that starts past the right edge.
        float rightEdge = getScrollX() + getWidth() - getPaddingRight();
        int tabCount = tabRects.size();
        for (int i = tabIndex + 1; i < tabCount; ++i) {
            RectF textBounds = (RectF) tabRects.get(i);
            if (textBounds.left > rightEdge) {
                break;
            }
            drawTab(canvas, i, textBounds);
        }
    }
    
    private void drawTab(Canvas canvas, int tabIndex, RectF textBounds) {
    	int tabCount = tabs.size();
    	CharSequence title = emptyTabTitle;
    	// An out-of-range index or an empty name is drawn as a single space.
    	if (tabIndex < tabCount && tabIndex >= 0) {
    	    Tag tag = (Tag) tabs.get(tabIndex);
    	    if(tag != null){title = tag.getName();}
    	}
    	title = TextUtils.isEmpty(title)?emptyTabTitle:title;
    	
    	if (selectedIndex == tabIndex) {
    		this.textPaint.setColor(selectedColor);
    		canvas.save();
			// Folds the offset to its distance from the nearer end: 0.3 stays 0.3 and 0.8 becomes
			// 0.2, peaking at 0.5.
			float fraction = scrollOffset > 0.5 ? 1 - scrollOffset : scrollOffset;
			float topFraction = fraction;
			float bottomFraction = fraction;
    		drawRhombus(canvas, topFraction, bottomFraction);
			canvas.restore();
			// drawRhombus recolours the shared paint, so the selected colour is set again before
			// the text.
			this.textPaint.setColor(selectedColor);
    	} else {
    		this.textPaint.setColor(unselectedColor);
    	}
        canvas.drawText(title, 0, title.length(), textBounds.centerX(), baselineY, this.textPaint);
    }
    
	private void drawRhombus(Canvas canvas, float topFraction,
			float bottomFraction) {
		this.textPaint.setColor(Color.parseColor("#ffd800"));
		RectF bounds = (RectF) tabRects.get(selectedIndex);
		float indicatorX = bounds.centerX();
		// Half the horizontal shift between the top and bottom edges, so the sides lean by height
		// divided by √3 (30° from vertical); e.g. a height of 120 gives about 34.6.
		float indicatorWidth = (float)(bounds.height()/(2*Math.sqrt(3)));
		// The top edge is centred right of the slot centre and the bottom edge left of it, each 2
		// × indicatorInset wide.
		float left = indicatorX + indicatorWidth - indicatorInset;
		float right = indicatorX + indicatorWidth + indicatorInset;
		float bottomLeft = indicatorX - indicatorWidth - indicatorInset;
		float bottomRight = indicatorX - indicatorWidth + indicatorInset;
		float top = bounds.top;
		float bottom = bounds.bottom;
		// Mirrors the top clip: at fraction 0.5 it starts at bottomMost, so only the part below
		// the text shows.
		float clipBottom = bottom - (bottom - bottomMost) * bottomFraction * 2f;
		
		indicatorPath.reset();
		indicatorPath.moveTo(left, top);
		indicatorPath.lineTo(right, top);
		indicatorPath.lineTo(bottomRight, bottom);
		indicatorPath.lineTo(bottomLeft, bottom);
		indicatorPath.lineTo(left, top);
		
		float clipLeft = indicatorX - indicatorWidth - indicatorInset;
		float clipRight = indicatorX + indicatorWidth + indicatorInset;
		//上部分矩形
		canvas.save();
		// The top clip ends at top + (topMost - top) × 2 × fraction, which reaches the text's top
		// at 0.5 and has zero height at 0.
		canvas.clipRect(clipLeft, top, clipRight, top + (topMost-top) * topFraction * 2f);
		canvas.drawPath(indicatorPath, this.textPaint);
		canvas.restore();
		
		//下部分矩形
		canvas.save();
		canvas.clipRect(clipLeft, clipBottom, clipRight, bottom);
		canvas.drawPath(indicatorPath, this.textPaint);
		canvas.restore();
	}
    
    private int findVisibleTab() {    
        // Binary search that relies on tabRects running left to right without overlap; it returns
        // any slot overlapping the visible range, or -1 when none does or the list is empty.
        int scrollX = getScrollX();
        float leftEdge = scrollX + getPaddingLeft();
        float rightEdge = scrollX + getWidth() - getPaddingRight();
        for (int high = tabRects.size() - 1, low = 0; low <= high;) {
            int mid = (low + high) >>> 1;
            RectF textBounds = (RectF) tabRects.get(mid);
            if (textBounds.left < rightEdge && textBounds.right > leftEdge) {
                return mid;
            } else if (textBounds.right <= leftEdge) {
                low = mid + 1;
            } else if (textBounds.left >= rightEdge) {
                high = mid - 1;
            }
        }
        return -1;
    }
    
    public final void setTabs(List tabs) {
    	// Copies the given items; null or empty clears the strip.
    	this.tabs.clear();
    	if (tabs != null && tabs.size()>0) {
			this.tabs.addAll(tabs);
		}
        // Forces the slots to be recomputed on the next draw.
        this.needsLayout = false;
        postInvalidate();
    }
    
    public final void setCurrentItem(int position) {
    	scrollPending = false;
    	// An out-of-range position keeps the old selection but still re-arms the scroll to it.
    	boolean needUpdate = position >=0 && position < this.tabs.size();
    	if(needUpdate){
    		this.selectedIndex = position;
    	}
		postInvalidate();
    }
    
    /**
     * scrollState starts at 0, which is idle.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 2;
    private static final int SCROLL_STATE_SETTLING = 3;
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector runs first, so a fling on this finger-up has already set SETTLING, and only
        // a plain drag snaps back here.
        boolean result = gestureDetector.onTouchEvent(ev);

        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            switch  (scrollState) {
            case SCROLL_STATE_DRAGGING:
                snapToBounds();
                break;
            default:
                break;
            }
        }
        
        return result;
    }
    
    public final void dispatchTabClick(int tabIndex) {
        if (tabSelectListener != null) {
            tabs.get(tabIndex);
            tabSelectListener.onTabClick(tabIndex);
        }
    }

    public final void dispatchTabPress(int tabIndex) {
        if (tabSelectListener != null) {
            tabs.get(tabIndex);
        }
    }
    
    public final void fling(int flingVelocity) {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        
        // The shown overscroll is half the scroller's, so it is doubled back before the fling
        // starts, e.g. a shown -40 starts the fling at -80.
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int halfContentWidth = getHalfContentWidth();

        if (scrollX < 0) {
            scrollX = scrollX * 2;
        } else if (scrollX > maxScrollX) {
            int tempX = scrollX - maxScrollX;
            tempX *= 2;
            scrollX = maxScrollX + tempX;
        }

        // The fling may overshoot by up to half the inner width past either end.
        scroller.fling(scrollX, scrollY,
                flingVelocity, 0,
                -halfContentWidth, maxScrollX + halfContentWidth,
                0, 0);
        scrollState = SCROLL_STATE_SETTLING;
        postInvalidate();
    }
    
    @Override
    public void computeScroll() {
        // Overshoot past either end is halved on screen, e.g. a scroller value of 700 with a
        // maxScrollX of 600 is shown as 650.
        if (scroller.computeScrollOffset() || scrollState == SCROLL_STATE_SETTLING) {
            int scrollX = scroller.getCurrX();
            int scrollY = scroller.getCurrY();

            if (scrollX > maxScrollX) {
                int tempX = scrollX - maxScrollX;
                tempX /= 2;
                scrollX = maxScrollX + tempX;
            } else if (scrollX < 0) {
                scrollX = scrollX / 2;
            }
            
            scrollTo(scrollX, scrollY);

            // When a fling ends, snapToBounds starts a return animation that later calls of this
            // method keep running.
            if (scroller.isFinished()) {
                if (SCROLL_STATE_SETTLING == scrollState) {
                    snapToBounds();
                }
                scrollState = SCROLL_STATE_IDLE;
            }
            postInvalidate();
        }
    }
    
    /**
     * Undoes the halving, then animates to the nearer end, e.g. a shown 650 with a max of 600
     * becomes 700 and scrolls by -100; within range, nothing starts.
     */
    private void snapToBounds() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        int scrollX = getScrollX();
        if (scrollX < 0) {
            scrollX = scrollX * 2;
        } else if (scrollX > maxScrollX) {
            int tempX = scrollX - maxScrollX;
            tempX *= 2;
            scrollX = maxScrollX + tempX;
        }
        
        if (scrollX < 0) {
            scroller.startScroll(scrollX, 0, -scrollX, 0);
        } else if (scrollX > maxScrollX) {
            scroller.startScroll(scrollX, 0, maxScrollX - scrollX, 0);
        }
        
        postInvalidate();
    }

    final int getHalfContentWidth() {
        // The abs keeps the bound non-negative when padding exceeds the width.
        return Math.abs(getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }
       
    private boolean isInRange(float scrollX) {
        return scrollX >= 0 && scrollX <= maxScrollX;
    }
        
    private List tabs;
    
    /**
     * One slot per tab in content coordinates, in the same order as tabs.
     */
    List tabRects;
    
    private int visibleCount;
    
    private int selectedIndex;
    private int selectedColor;
    private int unselectedColor;
    
    private TextPaint textPaint;
    private float baselineY;
        
    float touchSlop;
    float lastTouchX;
    int scrollState;
        
    Scroller scroller;

    /**
     * Furthest scroll that still keeps content under the right edge; 0 when all tabs fit.
     */
    int maxScrollX;

    private boolean needsLayout;

    private boolean scrollPending;

    private float topMost;

    private float bottomMost;

    private int indicatorInset;

    private Path indicatorPath;
    
    private float scrollOffset;
    
    private String emptyTabTitle = " ";

    private GestureDetector gestureDetector;

    private TabSelectListener tabSelectListener;
    
    private TabProvider tabProvider = new DefaultTabProvider(this);

    public final void setOnTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }
    
    /**
     * Unlike setCurrentItem, it does not check the position or clear scrollPending, so it never
     * recentres the strip.
     */
    protected final void setScrollOffset(int position, float offset) {
        selectedIndex = position;
        scrollOffset = offset;
        postInvalidate();
    }
    
    private class TabGestureListener extends GestureDetector.SimpleOnGestureListener {

        public boolean onDown(MotionEvent ev) {
            // Returning true keeps this view receiving the rest of the gesture.
            lastTouchX = ev.getRawX();
            
            int visibleTabIndex = findVisibleTab();
            List tabRects = DiscoverViewPagerTab.this.tabRects;
            if (visibleTabIndex != -1) {
                int scrollX = getScrollX();
                float leftEdge = scrollX + getPaddingLeft();
                for (int i = visibleTabIndex; i >= 0; --i) {
                    RectF textBounds = (RectF) tabRects.get(i);
                    if (textBounds.right < leftEdge) {
                        break;
                    }
                    // The touch x gets scrollX added to match slot coordinates; y is unchanged
                    // because the strip does not scroll vertically.
                    if (textBounds.contains(ev.getX() + scrollX, ev.getY())) {
                        dispatchTabPress(i);
                        return true;
                    }
                }
                float rightEdge = scrollX + getWidth() - getPaddingRight();
                int tabCount = tabRects.size();
                for (int i = visibleTabIndex + 1; i < tabCount; ++i) {
                    RectF textBounds = (RectF) tabRects.get(i);
                    if (textBounds.left > rightEdge) {
                        break;
                    }
                    if (textBounds.contains(ev.getX() + scrollX, ev.getY())) {
                        dispatchTabPress(i);
                        return true;
                    }
                }
            }
            return true;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            int visibleTabIndex = findVisibleTab();
            List tabRects = DiscoverViewPagerTab.this.tabRects;
            if (visibleTabIndex != -1) {
                int scrollX = getScrollX();
                float leftEdge = scrollX + getPaddingLeft();
                for (int i = visibleTabIndex; i >= 0; --i) {
                    RectF textBounds = (RectF) tabRects.get(i);
                    if (textBounds.right < leftEdge) {
                        break;
                    }
                    if (textBounds.contains(ev.getX() + scrollX, ev.getY())) {
                        dispatchTabClick(i);
                        return true;
                    }
                }
                float rightEdge = scrollX + getWidth() - getPaddingRight();
                int tabCount = tabRects.size();
                for (int i = visibleTabIndex + 1; i < tabCount; ++i) {
                    RectF textBounds = (RectF) tabRects.get(i);
                    if (textBounds.left > rightEdge) {
                        break;
                    }
                    if (textBounds.contains(ev.getX() + scrollX, ev.getY())) {
                        dispatchTabClick(i);
                        return true;
                    }
                }
            }
            // A tap that hits no slot is reported as unhandled.
            return false;
        }
        
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float effectiveDistanceX = distanceX;
        // Drag distance is halved once already outside 0..maxScrollX, so overscroll follows the
        // finger at half speed.
        if (! isInRange(getScrollX())) {
            effectiveDistanceX = effectiveDistanceX / 2;
        }
        
        int scrollX = (int) (getScrollX() + effectiveDistanceX);
        
        scrollTo(scrollX, getScrollY());
        scrollState = SCROLL_STATE_DRAGGING;
            return true;
        }
    
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward swipe must increase scrollX.
            fling( - (int) velocityX);
            return true;
        }
        
    }

	public final TabProvider getTabProvider() {
		return tabProvider;
	}
 }
