/*
 * Title strip paired with the package's ViewPager. It measures equal-width tabs, up to
 * maxVisibleTabs of them on screen, and draws a selector drawable behind the selected tab. Titles
 * are drawn character by character, and characters inside the selector switch to the highlight
 * paint. The pager calls onPageScrolled with its scrollX, which this class maps to an indicator
 * position, shifting the whole row through scrollOffset when the tabs overflow. When an animation
 * ends, the pager calls selectTabUnderIndicator. Tapping another tab asks the pager to scroll to
 * it, so setTitles must come before measuring and setViewPager before such taps.
 */
package com.vellano.picsns.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ColorUtils;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerTab91 extends View {
    private Context context;
    int normalRgb;
    int highlightRgb;
    private int normalColor;
    private int highlightColor;
    private TextPaint normalPaint = new TextPaint();
    private TextPaint highlightPaint = new TextPaint();
    private Map titleMap = new HashMap();
    /**
     * Holds TabDrawInfo entries in title order, cast back on each read.
     */
    private List tabs = new ArrayList();
    /**
     * Horizontal shift added to every tab's drawing and hit box; a negative value moves the row
     * left.
     */
    private int scrollOffset;
    /**
     * Maps pager pixels to strip pixels as indicatorWidth over width: at width 1080 with 5 visible
     * tabs the ratio is 0.2, so a pager scrollX of 2160 (page 2) becomes 432, two tab widths.
     */
    private float scrollRatio;
    /**
     * -1 means no press; it is compared against int tab indices.
     */
    private float pressedIndex = -1;
    private Drawable badgeDrawable;
    private Drawable arrowDrawable;
    private int iconPadding = 0;
    public static int MODE_DEFAULT = 0;
    public static int MODE_HIGHLIGHT = 1;
    private int mode = MODE_DEFAULT;
    private int maxVisibleTabs = 5;
    private boolean initialized = false;
    private int selectedIndex = 0;
    private Drawable touchDrawable;
    private Drawable selectorDrawable;
    private int selectorOffset;
    private PopupWindow popupWindow;
    private boolean showBadge = false;

    private ViewPager viewPager;

    public ViewPagerTab91(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerTab91(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPagerTab91(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        highlightColor = resources.getColor(R.color.bg_title_highlight);
        highlightRgb = ColorUtils.invertColor(highlightColor);
        normalColor = resources.getColor(R.color.bg_title_normal);
        normalRgb = ColorUtils.invertColor(normalColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);
        normalPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_title));
        // The normal paint's font height drives the baseline, the indicator position and the touch
        // boxes.
        fontHeight = normalPaint.getFontMetricsInt(null);
        halfFontHeight = (fontHeight) / 2;
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(highlightColor);
        highlightPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_title_highlight));
        underlineDrawable = context.getResources().getDrawable(R.drawable.tab_underline);
        arrowDrawable = context.getResources().getDrawable(R.drawable.arrow);
        badgeDrawable = context.getResources().getDrawable(R.drawable.badge);
        this.context = context;
        selectorOffset = ScreenUtil.dp2px(this.context, 32);
        setBackgroundResource(R.drawable.title_color);
        selectorDrawable = context.getResources().getDrawable(R.drawable.tab_underline);
        touchDrawable = context.getResources().getDrawable(R.drawable.tab_select_bg);
        iconPadding = ScreenUtil.dp2px(this.context, 4);
    }

    /**
     * Tabs are appended rather than replaced, so a second call adds duplicate tabs. Text widths
     * are measured with the normal paint, and width is overwritten in onMeasure.
     */
    public final void setTitles(String[] titles) {
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            titleMap.put(titles[i], "");
            TabDrawInfo tab = new TabDrawInfo(this);
            tab.text = titles[i];
            tab.textWidth = normalPaint.measureText(tab.text);
            tab.width = normalPaint.measureText(tab.text);
            tabs.add(tab);
        }
        if (selectedIndex == -1) {
            selectedIndex = (len - 1) / 2;
        }
    }

    private int tabWidth;
    private int totalWidth;
    private int textBaseline;
    private int indicatorY;
    private int indicatorLeft;
    private int indicatorWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int tabCount = tabs.size();
        if (tabCount <= 0)
            return;

        // With 7 tabs at width 1080, 5 are visible and each is 216 wide, for a row 1512 wide.
        int visibleTabs = Math.min(tabCount, maxVisibleTabs);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        tabWidth = w / visibleTabs;
        totalWidth = tabWidth * tabCount;
        if (!initialized) {
            initialized = true;
            if (selectedIndex > (maxVisibleTabs - 1)) {
                // Runs once and puts a selected tab past the visible slots into the last visible
                // slot: index 6 gives (4-6)*216 = -432, so tab 6 at 1296 is drawn at 864.
                scrollOffset = (maxVisibleTabs - 1 - selectedIndex) * tabWidth;
            }
        }
        final int specH = MeasureSpec.getSize(heightMeasureSpec);
        // Centers a block two and a half font heights tall: height 150 and font height 40 give a
        // baseline at 25 + 60 = 85 and an indicator line at 105.
        textBaseline = (specH - (fontHeight * 2 + halfFontHeight)) / 2 + fontHeight + halfFontHeight;
        indicatorY = textBaseline + halfFontHeight;

        // The numerator is the remainder of the width division and is smaller than visibleTabs, so
        // the integer division yields 0 and tabs sit edge to edge.
        float blank = (w - (tabWidth * visibleTabs)) / visibleTabs;
        for (int i = 0; i < tabCount; i++) {
            TabDrawInfo tab = (TabDrawInfo) tabs.get(i);
            tab.width = tabWidth;
            // tab.width equals tabWidth here, so the centering term is 0 and left is i times
            // tabWidth.
            tab.left = (i * (tabWidth + blank)) + 0 + (tabWidth - tab.width) / 2f;
            tab.centerX = tab.left + tab.width / 2;
            tab.baseline = textBaseline;
            tab.textLeft = tab.left + tabWidth / 2 - tab.textWidth / 2;
        }

        indicatorWidth = tabWidth;
        scrollRatio = (float) indicatorWidth / w;
        underlineDrawable.setBounds(0, indicatorY + arrowDrawable.getIntrinsicHeight() / 2, w, indicatorY + arrowDrawable.getIntrinsicHeight());
        // selectedIndex must be a valid tab index; the indicator sits on that tab's center,
        // shifted by the row offset.
        indicatorLeft = (int) (((TabDrawInfo) tabs.get(selectedIndex)).centerX - indicatorWidth / 2) + scrollOffset;
        // The arrow is 20px wide around the indicator center, and the selector covers the tab and
        // extends selectorOffset above indicatorY.
        arrowDrawable.setBounds(indicatorLeft + indicatorWidth / 2 - 10, indicatorY, indicatorLeft + indicatorWidth / 2 + 10, indicatorY
                + arrowDrawable.getIntrinsicHeight());
        selectorDrawable.setBounds(indicatorLeft, indicatorY - selectorOffset, indicatorLeft + indicatorWidth, indicatorY
                + arrowDrawable.getIntrinsicHeight());
    }

    private int fontHeight;
    private int halfFontHeight;
    private Drawable underlineDrawable;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabs.size();
        if (tabCount <= 0)
            return;

        // The selector is drawn first so titles appear on top of it.
        selectorDrawable.draw(canvas);
        Rect indicatorDrawBounds = selectorDrawable.getBounds();
        for (int i = 0; i < tabCount; i++) {
            TabDrawInfo tab = (TabDrawInfo) tabs.get(i);
            // The press background appears only when the pressed tab is not the selected one.
            if (i == pressedIndex && selectedIndex != (int) pressedIndex) {
                int touchLeft = (int) (((TabDrawInfo) tabs.get((int) pressedIndex)).centerX - indicatorWidth / 2) + scrollOffset;
                touchDrawable.setBounds(touchLeft, indicatorY - selectorOffset, touchLeft + indicatorWidth, indicatorY
                        + arrowDrawable.getIntrinsicHeight());
                touchDrawable.draw(canvas);
            }
            char[] titleChars = tab.text.toCharArray();
            int charCount = titleChars.length;
            float charLeft = tab.textLeft + scrollOffset;
            float charRight = 0;
            for (int j = 0; j < charCount; j++) {
                char c = titleChars[j];
                final float charWidth = normalPaint.measureText(String.valueOf(c));
                charRight = charLeft + charWidth;
                // A character is highlighted when its right edge, from the baseline to 5px below,
                // lies inside the selector, so during a swipe colors change one character at a
                // time. Widths always come from the normal paint, so positions do not shift.
                if (indicatorDrawBounds.contains(new Rect((int) charRight, (int) tab.baseline, (int) charRight, (int) (tab.baseline + 5)))) {
                    canvas.drawText(String.valueOf(c), charLeft, tab.baseline, highlightPaint);
                } else {
                    canvas.drawText(String.valueOf(c), charLeft, tab.baseline, normalPaint);
                }
                if (j == charCount - 1 && tab.icon != null) {
                    int icLeft = 0;
                    int icTop = 0;
                    int icRight = 0;
                    int iconWidth = tab.icon.getIntrinsicWidth();
                    int iconHeight = tab.icon.getIntrinsicHeight();
                    // The icon follows the last character, overlapping it by iconPadding and
                    // raised above the text.
                    icLeft = (int) charRight - iconPadding;
                    icTop = (int) tab.baseline - fontHeight - iconHeight / 2 + iconPadding / 2;
                    icRight = icLeft + iconWidth;
                    int icBottom = icTop + iconHeight;
                    tab.icon.setBounds(icLeft, icTop, icRight, icBottom);
                    tab.icon.draw(canvas);
                }

                charLeft = charRight;
            }
            if (showBadge && i == this.selectedIndex) {
                // The badge sits left of the selected tab by the title text size.
                int left = (int) tab.left - context.getResources().getDimensionPixelSize(R.dimen.text_size_title);
                int top = textBaseline - badgeDrawable.getIntrinsicHeight() / 2 - 8;
                int right = left + badgeDrawable.getIntrinsicWidth();
                int bottom = top + badgeDrawable.getIntrinsicHeight();
                badgeDrawable.setBounds(left, top, right, bottom);
                badgeDrawable.draw(canvas);
            }
        }
    }

    public final void onPageScrolled(int scrollWidth) {
        // The pager scroll is converted to strip pixels with scrollRatio from onMeasure.
        int scrollX = (int) (scrollWidth * scrollRatio);
        int scrollMax = getWidth();
        if (tabs.size() > maxVisibleTabs && maxVisibleTabs > 2) {
            // When tabs overflow, two tab widths at the right are kept free: at width 1080 and
            // tabWidth 216, scrollMax becomes 648.
            scrollMax -= tabWidth * 2;
        }

        if (totalWidth > scrollMax) {
            // Middle band, where the row scrolls: with 7 tabs, scrollX from 432 to 864 gives
            // offset 648 - (scrollX + 216); at 540 that is -108.
            if (scrollX + tabWidth >= scrollMax && scrollX + tabWidth <= totalWidth - tabWidth * 2) {
                scrollOffset = scrollMax - (scrollX + tabWidth);
                // The indicator is snapped to one of the two tabs next to the fixed slot,
                // depending on the share of a tab already scrolled: 108 of 216 gives (216-108) +
                // 432 = 540.
                int remainWidth = scrollOffset * -1 % tabWidth;
                if (remainWidth >= (tabWidth / 2)) {
                    indicatorLeft = (tabWidth - remainWidth) + (scrollMax - tabWidth);
                } else {
                    indicatorLeft = remainWidth + (scrollMax - tabWidth);
                }
            } else if (scrollX + tabWidth < scrollMax) {
                scrollOffset = 0;
                indicatorLeft = scrollX;
            } else {
                // After the band, the row stays fully shifted: offset 5*216 - 1512 = -432, and at
                // scrollX 1296 the indicator lands at 864, on the last tab.
                scrollOffset = maxVisibleTabs * tabWidth - totalWidth;
                indicatorLeft = (scrollX + tabWidth) - (totalWidth - tabWidth * 2) + (scrollMax - tabWidth);
            }
        } else {
            scrollOffset = 0;
            // The row fits, so the indicator follows the scroll directly.
            indicatorLeft = scrollX;
        }

        arrowDrawable.setBounds(indicatorLeft + indicatorWidth / 2 - 10, indicatorY, indicatorLeft + indicatorWidth / 2 + 10, indicatorY
                + arrowDrawable.getIntrinsicHeight());
        selectorDrawable.setBounds(indicatorLeft, indicatorY - selectorOffset, indicatorLeft + indicatorWidth, indicatorY
                + arrowDrawable.getIntrinsicHeight());
        invalidate();
    }

    private OnTabSelectListener tabSelectListener;

    public final void selectTabUnderIndicator() {
        Rect underlineBounds = arrowDrawable.getBounds();
        Rect indicatorBounds = new Rect(underlineBounds.left, underlineBounds.top, underlineBounds.right, underlineBounds.bottom);
        // The test point is the middle height of the 20px arrow, so a tab is chosen only when its
        // shifted center lies within the arrow; if no tab matches, the selection stays.
        int y = indicatorBounds.top + (indicatorBounds.bottom - indicatorBounds.top) / 2;

        for (int i = 0; i < tabs.size(); i++) {
            TabDrawInfo tab = (TabDrawInfo) tabs.get(i);
            if (indicatorBounds.contains((int) tab.centerX + scrollOffset, y)) {
                selectedIndex = i;
                invalidate();
                if (tabSelectListener != null) {
                    OnTabSelectListener listener = tabSelectListener;
                    int index = selectedIndex;
                }
                return;
            }
        }
    }

    public final void setViewPager(ViewPager viewPager2) {
        this.viewPager = viewPager2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // UP and CANCEL are both handled as a release on the tab under the finger. Tapping the
        // selected tab shows the popup, if one is set, below the strip with x clamped at 0; any
        // other tab asks viewPager to scroll, so setViewPager must have been called.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

            TabDrawInfo selectedTab = getTabAt(event);
            if (selectedTab != null) {
                if (tabs.indexOf(selectedTab) == selectedIndex) {
                    if (popupWindow != null) {
                        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popupwindow_backgroup));
                        popupWindow.setFocusable(true);
                        int x = indicatorLeft + indicatorWidth / 2 - popupWindow.getWidth() / 2;
                        if (x < 0) {
                            x = 0;
                        }
                        popupWindow.showAsDropDown(this, x, getTop());
                        popupWindow.update();
                    }
                } else {
                    viewPager.smoothScrollToPage(tabs.indexOf(selectedTab));
                }
            }
            // The press highlight is cleared whatever the release did.
            pressedIndex = -1;
            invalidate();
        } else if (action == MotionEvent.ACTION_DOWN) {
            TabDrawInfo selectedTab = getTabAt(event);
            if (selectedTab != null) {
                // This local shadows the field, so a press changes only pressedIndex.
                int selectedIndex = tabs.indexOf(selectedTab);
                pressedIndex = selectedIndex;
                invalidate();
            }
        }
        return true;
    }

    private TabDrawInfo getTabAt(MotionEvent event) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());

        for (int i = 0; i < tabs.size(); i++) {
            TabDrawInfo tab = (TabDrawInfo) tabs.get(i);
            // Tab i covers i*width to (i+1)*width plus scrollOffset, from one and a half font
            // heights above the baseline to half a font height below it; at width 216 and offset
            // -432, x 100 hits tab 2.
            Rect rect = new Rect((int) (i * tab.width) + scrollOffset, (int) (tab.baseline - fontHeight - halfFontHeight), (int) ((i + 1) * tab.width)
                    + scrollOffset, (int) (tab.baseline + halfFontHeight));

            if (rect.contains(x, y)) {
                return tab;
            }
        }
        return null;
    }

}
