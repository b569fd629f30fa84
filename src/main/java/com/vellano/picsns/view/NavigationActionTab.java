/*
 * Draws a row of equal-width tabs, each an icon with optional text below it (or beside it in
 * compact mode), and turns touches into TabListener callbacks. setTabs supplies texts and icon
 * resources, and onLayout then splits the width into tabBounds. Both onDraw and findTabAt read
 * tabBounds, so a layout pass must run after setTabs before the bar is drawn or touched. A release
 * over the same tab it was pressed on notifies the listener, selects the tab if it has content,
 * and passes the tap to recordTap, which spots double taps under a lock. Icons are looked up by
 * resource id in a weak-value cache and decoded only on a miss.
 */
package com.vellano.picsns.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellano.picsns.util.PaintFactory;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.core.weakcache.CacheEntry;
import com.vellano.picsns.core.weakcache.WeakValueCache;
import com.vellano.picsns.core.weakcache.bitmap.BitmapCacheEntry;

import java.util.ArrayList;

public class NavigationActionTab extends View implements View.OnTouchListener {
	private int tabCount = 0;
	private int normalColor = Color.GRAY;
	private int selectedColor = Color.RED;
	private int selectedIndex = 0;

	private String[] tabTexts = null;
	private int[] iconNormalRes = null;
	private int[] iconSelectedRes = null;
	/**
	 * Fixed at five entries, independent of tabCount; entry i says whether tab i draws the red
	 * badge dot.
	 */
	private boolean[] badgeVisible = new boolean[5];

	/**
	 * Scratch rect shared by all tabs and also read when placing text, so a tab with no bitmap
	 * places its text from the previous tab's icon rect.
	 */
	private Rect iconBounds;
	private Rect[] tabBounds;
	private Paint textPaint;
	private int textHeight;
	private int iconTextGap = 0;

	/**
	 * Press position from ACTION_DOWN, compared on ACTION_UP so that only a press and release
	 * inside the same tab counts.
	 */
	private int downX;
	private int downY;

	private TabListener listener;

	/**
	 * TapRecords guarded by lock; after each recordTap call it holds exactly one record, the
	 * latest tap.
	 */
	private ArrayList tapHistory;

	private boolean recordingEnabled = false;

	private boolean allowReselect;

	/**
	 * 2 stacks the icon above the text; setCompactLayout switches to 1, which places them side by
	 * side and draws no badge.
	 */
	private int layoutMode = 2;

	/**
	 * 4dp in pixels, used by onDraw as the badge radius and as its offset from the icon corner.
	 */
	private float padding = 0;

	private Object lock = new Object();

	public NavigationActionTab(Context context) {
		super(context);
		init();
	}

	public NavigationActionTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Resources res = getResources();
		normalColor = res.getColor(2131296272);
		selectedColor = res.getColor(2131296271);

		iconBounds = new Rect();

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		float textSize = ScreenUtil.sp2px(getContext(), 13f);
		textPaint.setTextSize(textSize);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		textHeight = (int) Math.ceil(fm.descent - fm.ascent);
		padding = ScreenUtil.dp2px(getContext(), 4f);

		tapHistory = new ArrayList();

		// The view handles its own touches, so another setOnTouchListener call would replace the
		// tab handling.
		setOnTouchListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (tabCount == 0) {
			return;
		}

		int width = getWidth();
		int height = getHeight();

		// Integer division drops the remainder: 1083 px across 5 tabs gives 216 px each, leaving
		// the last 3 px outside every tab, where findTabAt returns -1.
		int tabWidth = width / tabCount;

		// The rects are created once, sized by tabCount at the first layout, and reused by later
		// layouts.
		if (tabBounds == null) {
			tabBounds = new Rect[tabCount];
			for (int i = 0; i < tabCount; i++) {
				tabBounds[i] = new Rect();
			}
		}

		for (int i = 0; i < tabCount; i++) {
			int tabLeft = tabWidth * i;
			tabBounds[i].left = tabLeft;
			tabBounds[i].top = 0;
			tabBounds[i].right = tabLeft + tabWidth;
			tabBounds[i].bottom = height;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (tabCount == 0) {
			return;
		}

		for (int i = 0; i < tabBounds.length; i++) {
			Rect tabBound = tabBounds[i];
			String text = tabTexts[i];

			Bitmap bitmap = getTabBitmap(i);
			boolean hasBadge = badgeVisible[i];

			if (i == selectedIndex) {
				textPaint.setColor(selectedColor);
			} else {
				textPaint.setColor(normalColor);
			}

			if (layoutMode == 2) {
				if (TextUtils.isEmpty(text)) {
					if (bitmap != null) {
						iconBounds.left = tabBound.centerX() - bitmap.getWidth()
								/ 2;
						iconBounds.top = tabBound.centerY() - bitmap.getHeight()
								/ 2;
						iconBounds.right = iconBounds.left + bitmap.getWidth();
						iconBounds.bottom = iconBounds.top + bitmap.getHeight();

						canvas.drawBitmap(bitmap, null, iconBounds,
								PaintFactory.getDitherPaint());
					}
				} else {
					if (bitmap != null) {
						// Centres icon, gap and one text line as a single block (tabBound.top is
						// always 0): height 100, icon 48, gap 4, text 20 give top 14, icon bottom
						// 62 and text baseline 86.
						iconBounds.top = (tabBound.height()
								- bitmap.getHeight() - iconTextGap - textHeight)
								/ 2;
						iconBounds.left = tabBound.centerX() - bitmap.getWidth()
								/ 2;
						iconBounds.right = iconBounds.left + bitmap.getWidth();
						iconBounds.bottom = iconBounds.top + bitmap.getHeight();

						canvas.drawBitmap(bitmap, null, iconBounds,
								PaintFactory.getDitherPaint());
					}
					int tw = (int) textPaint.measureText(text);
					int x = tabBound.left + (tabBound.width() - tw) / 2;
					int y = iconBounds.bottom + iconTextGap + textHeight;
					canvas.drawText(text, x, y, textPaint);
				}

				if (hasBadge) {
					Paint p = PaintFactory.getDitherPaint();
					p.setColor(Color.RED);

					// r shifts the dot inward and down; the dot itself is drawn with radius
					// padding.
					int r = ScreenUtil.dp2px(getContext(), 2f);

					// Keeps the dot inside the view: at density 2, padding is 8 and r is 4, so an
					// icon top of 14 gives max(6, 12) = 12.
					int y = (int) Math.max(iconBounds.top - padding, padding
							+ r);
					canvas.drawCircle(iconBounds.right + padding - r, y,
							padding, p);
				}

			} else {
				int tw = (int) textPaint.measureText(text);

				if (bitmap != null) {

					// Centres icon, gap and label as one row: in a tab 216 wide, an icon of 48, a
					// gap of 4 and a label of 60 give icon left 52 and text x 104, offset by
					// tabBound.left.
					iconBounds.left = tabBound.left
							+ (tabBound.width() - bitmap.getWidth()
									- iconTextGap - tw) / 2;
					iconBounds.top = (tabBound.height() - bitmap.getHeight()) / 2;
					iconBounds.right = iconBounds.left + bitmap.getWidth();
					iconBounds.bottom = iconBounds.top + bitmap.getHeight();

					canvas.drawBitmap(bitmap, null, iconBounds,
							PaintFactory.getDitherPaint());
				}

				int x = iconBounds.right + iconTextGap;
				int y = tabBound.centerY() + textHeight / 2 - ScreenUtil.dp2px(getContext(), 2f);
				canvas.drawText(text, x, y, textPaint);
			}
		}
	}

	public final void setListener(TabListener l) {
		listener = l;
	}

	/**
	 * Always returns true, so this view consumes every gesture on the bar.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_UP:
			int idx = findTabAt(x, y);
			// Both ends of the gesture are looked up, so a drag from one tab to another raises no
			// callbacks.
			int origIdx = findTabAt(downX, downY);
			if (origIdx == idx) {
				boolean done = false;
				if (listener != null) {
					// Fires on every matching release, even one outside all tabs, where
					// getTabTag(-1) gives an empty tag.
					listener.onTabClicked(getTabTag(idx));
				}
				// onTabReselected is reached when the tapped tab differs from the selected one, or
				// for any tab once enableReselect has been called.
				if (idx != -1 && (allowReselect || idx != selectedIndex)) {
					if (listener != null) {
						listener.onTabReselected(idx, getTabTag(idx));
					}
					if (idx >= 0 && idx < tabCount) {
						// A tab with neither text nor an icon is never selected; its tap is only
						// recorded.
						if (!TextUtils.isEmpty(tabTexts[idx])
								|| getTabBitmap(idx) != null) {
							done = true;
							selectTab(idx);
						}
					}
				}

				// selectTab already records the tap, so each matching release is recorded exactly
				// once, including as index -1 when the release is outside every tab.
				if (!done) {
					recordTap(idx, System.currentTimeMillis());
				}
				
				// The flag is cleared without invalidate, so the dot stays until the next redraw.
				if (idx != -1 && badgeVisible[idx]) {
					badgeVisible[idx] = false;
				}
			}

			break;

		default:
			break;
		}
		return true;
	}

	// Two taps on the same tab within 500 ms are reported as a double click.
	private void recordTap(int idx, long timestamp) {
		synchronized (lock) {
			// Nothing is stored while recording is off or no listener is set.
			if (recordingEnabled && listener != null) {
				TapRecord r = new TapRecord(this, idx, timestamp);
				int size = tapHistory.size();
				if (size > 0) {
					// A tap on a different tab drops the other tab's record and starts over.
					if (idx != ((TapRecord) tapHistory.get(size - 1))
							.getTabIndex()) {
						tapHistory.clear();
					} else {
						// Fires once an earlier record of this tab exists. Taps at 0, 1000
						// and 1300 ms fire at 1300, since 300 < 500. For taps at 0, 1000 and 1600
						// the oldest record is dropped and the window slides.
						if (size > 0) {
							long ts = r.getTimestamp();
							if (ts
									- ((TapRecord) tapHistory.get(size - 1)).timestamp < 500L) {
								listener.onTabDoubleClicked(getTabTag(idx));
								// Clearing before the add below makes the current tap the new
								// first record, so taps at 0, 300 and 600 ms fire at both 300 and
								// 600.
								tapHistory.clear();
							} else {
								tapHistory.remove(0);
							}
						}
					}
				}
				tapHistory.add(r);
			}
		}
	}

	/**
	 * Maps positions 0 to 4 to fixed tags; any other index, including -1, returns an empty string.
	 */
	private static Object getTabTag(int idx) {
		String tag = "";
		switch (idx) {
		case 0:
			tag = "discover";
			break;
		case 1:
			tag = "po_list";
			break;
		case 2:
			tag = "po";
			break;
		case 3:
			tag = "message";
			break;
		case 4:
			tag = "me";
			break;
		}

		return tag;
	}

	private int findTabAt(int x, int y) {
		int idx = -1;
		for (int i = 0; i < tabBounds.length; i++) {
			if (tabBounds[i].contains(x, y)) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	public final void selectTab(int idx) {
		selectedIndex = idx;
		// A programmatic selection also counts as a tap, so two quick calls on one tab can raise
		// onTabDoubleClicked.
		recordTap(selectedIndex, System.currentTimeMillis());
		invalidate();
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	private Bitmap getTabBitmap(int idx) {
		Bitmap bitmap;
		if (idx == selectedIndex) {
			bitmap = loadBitmap(iconSelectedRes[idx]);
		} else {
			bitmap = loadBitmap(iconNormalRes[idx]);
		}
		return bitmap;
	}

	private Bitmap loadBitmap(int res) {
		Bitmap bitmap = null;

		// A resource id of 0 means the tab has no icon.
		if (res == 0) {
			bitmap = null;
		} else {
			CacheEntry entry = WeakValueCache.getInstance().get(String.valueOf(res));
			if (entry == null) {
				Bitmap _bitmap = BitmapFactory.decodeResource(getContext()
						.getResources(), res);
				// A failed decode is not cached, so it is tried again on the next draw.
				if (_bitmap == null) {
					return null;
				}
				entry = new BitmapCacheEntry(String.valueOf(res), _bitmap);
				WeakValueCache.getInstance().put(entry);
			}
			bitmap = (Bitmap) entry.getValue();
		}

		return bitmap;
	}

	public final void setCompactLayout() {
		layoutMode = 1;
	}

	public final void setTabs(String[] texts, int[] iconNormals,
			int[] iconSelected) {
		if (texts == null || iconNormals == null) {
			throw new IllegalArgumentException(
					"tabText and iconNormalArray can't be null");
		}

		if (iconSelected == null) {
			iconSelected = iconNormals;
		}

		int len = texts.length;
		// Passes when the two icon arrays together hold twice as many entries as there are texts,
		// e.g. 5 texts with 5 and 5 icons: 5 - 5 - 5 = -5.
		if (len - iconNormals.length - iconSelected.length != -len) {
			throw new IllegalArgumentException(
					"tabText's length suppose to equal iconArray's length");
		}

		tabCount = texts.length;
		tabTexts = texts;
		iconNormalRes = iconNormals;
		iconSelectedRes = iconSelected;

		// requestLayout makes onLayout run again, which creates tabBounds if it is still null.
		requestLayout();
		invalidate();
	}

	public final void setSelectedColor(int color) {
		selectedColor = color;
	}

	public final void setIconTextGap(int gap) {
		iconTextGap = gap;
	}

	public final void setLargeTextSize() {
		float textSize = ScreenUtil.sp2px(getContext(), 14f);
		textPaint.setTextSize(textSize);
	}

	public final void enableReselect() {
		allowReselect = true;
	}

	/**
	 * Without this call recordTap stores nothing and onTabDoubleClicked never fires.
	 */
	public final void enableRecording() {
		recordingEnabled = true;
	}

	public final void showBadge() {
		int tab = 3;
		// Only tab index 3 carries the badge; 3 < 4 always holds for the five-entry array.
		if (tab < (badgeVisible.length - 1)) {
			if (!badgeVisible[3]) {
				badgeVisible[3] = true;
				invalidate();
			}
		}
	}
	
	public final void hideBadge() {
		int tab = 3;
		if (tab < (badgeVisible.length - 1)) {
			if (badgeVisible[3]) {
				badgeVisible[3] = false;
				invalidate();
			}
		}
	}
}
