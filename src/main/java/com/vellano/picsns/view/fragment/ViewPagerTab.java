/*
 * Draws a centered row of tab titles: the selected one is larger and in the selected color, with
 * an indicator bar along the bottom edge. Each draw records every tab's hit span into its
 * TabEntry, and touch handling reads those spans, so taps match the last drawn layout. A tap that
 * starts and ends on the same tab selects it and moves the attached support ViewPager. tabIndexAt
 * walks the tabs array, so setTabs must be called before touches arrive.
 */
package com.vellano.picsns.view.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellano.picsns.util.ScreenUtil;

public class ViewPagerTab extends View {

    private TabEntry[] tabs;
    private Drawable indicator;
    /**
     * Sizes are converted from dp and sp once, at construction.
     */
    private int indicatorHeight = ScreenUtil.dp2px(getContext(), 4);;
    /**
     * Distance between tab centers; recomputed as viewWidth divided by the tab count when
     * equalWidth is set.
     */
    private int tabWidth = ScreenUtil.dp2px(getContext(), 100);;
    private int selectedIndex;
    /**
     * -1 means no tab was pressed in the current gesture.
     */
    private int pressedTab = -1;
    private Paint textPaint;
    private int textSizeNormal = ScreenUtil.sp2px(getContext(), 17);;
    private int textSizeSelected = ScreenUtil.sp2px(getContext(), 18);
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.parseColor("#7fffffff");
    private int viewWidth;
    private int viewHeight;
    private boolean equalWidth;

    private android.support.v4.view.ViewPager viewPager;

    public ViewPagerTab(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        indicator = new ColorDrawable(Color.parseColor("#ffd503"));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here for onDraw, which lays tabs out from these sizes.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * The index is not range checked before it is drawn and passed to the support pager, which
     * animates to it.
     */
    public final void selectTab(int index) {
        selectedIndex = index;
        invalidate();
        if (viewPager != null) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tabs != null) {
            int length = tabs.length;
            if (equalWidth) {
                textPaint.setTextSize(textSizeNormal);
                tabWidth = viewWidth / length;
            }

            // Centers the row: with viewWidth 1080, tabWidth 300 and 3 tabs, the first center is
            // (1080-600)/2 = 240, giving centers 240, 540 and 840.
            int firstTabLeft = (viewWidth - tabWidth * (length - 1)) / 2;

            for (int i = 0; i < length; ++i) {
                TabEntry tab = tabs[i];
                int x = firstTabLeft + i * tabWidth;
                final String text = tab.title;

                if (selectedIndex == i) {
                    textPaint.setColor(selectedColor);
                    textPaint.setTextSize(textSizeSelected);
                } else {
                    textPaint.setColor(unselectedColor);
                    textPaint.setTextSize(textSizeNormal);
                }

                int textWidth = (int) textPaint.measureText(text);
                int horizontalPadding = ScreenUtil.dp2px(getContext(), 30);
                // This local shadows the field: the hit span is the text width plus 30dp, centered
                // on the tab's center.
                int tabWidth = horizontalPadding + textWidth;
                tab.left = x - tabWidth / 2;
                tab.right = x + tabWidth / 2;
                
                int fontHeight = textPaint.getFontMetricsInt(null);
                //居中
                int bottom = viewHeight / 2 + fontHeight / 2;
                //微调
                int baseline = bottom - ScreenUtil.dp2px(getContext(), 2.5f);
                canvas.drawText(text, x - textWidth / 2, baseline, textPaint);

                if (selectedIndex == i) {
                    // The bar spans the selected tab's hit span and sits indicatorHeight tall at
                    // the bottom edge.
                    indicator.setBounds(tab.left, viewHeight - indicatorHeight, tab.right, viewHeight);
                    indicator.draw(canvas);
                }
            }
        }
    }

    public final void setTabs(TabEntry[] tabs) {
        this.tabs = tabs;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedTab = tabIndexAt(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int tabIndex = tabIndexAt(event);
                // Selects only when down and up land on the same tab.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && tabIndex == pressedTab && pressedTab != -1) {
                    selectTab(tabIndex);
                }
                // Clearing the press here means a later ACTION_UP without a new ACTION_DOWN
                // selects nothing.
                pressedTab = -1;
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Returns the first tab whose span contains x, or -1. Spans come from the last onDraw, so
     * before the first draw every span is 0 to 0.
     */
    private int tabIndexAt(MotionEvent event) {
        int index = 0;
        int x = Math.round(event.getX());
        for (TabEntry tab : tabs) {
            if (x >= tab.left && x <= tab.right) {
                return index;
            }
            ++index;
        }
        return -1;
    }

    public final void setViewPager(android.support.v4.view.ViewPager pager) {
        viewPager = pager;
    }

}
