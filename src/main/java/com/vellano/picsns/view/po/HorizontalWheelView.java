/*
 * Lays the labels out in one row, label i centred at width/2 + i*itemWidth, and scrolls the view
 * so that the chosen label sits in the middle, at scroll x = index*itemWidth. Touches go to a
 * gesture detector. A drag (scrollState 2) is settled on ACTION_UP, and a fling (scrollState 1) is
 * settled from computeScroll once the Scroller stops. Settling snaps to the nearest label and
 * reports it only when it changes.
 */
package com.vellano.picsns.view.po;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A horizontal row of labels, three in view. Drag or fling to scroll, tap to pick; the label that
 * comes to rest in the middle is selected and reported to the listener.
 */
public class HorizontalWheelView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final GestureDetector detector;
	private String[] items = new String[0];
	private PositionListener listener;
	/** 0 idle, 1 flinging, 2 dragging */
	int scrollState;
	int selectedIndex;

	public HorizontalWheelView(Context context) {
		this(context, null);
	}

	public HorizontalWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new WheelGestureListener(this, (byte) 0));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setItems(String[] items) {
		this.items = items;
		selectedIndex = 0;
		scrollTo(0, 0);
		invalidate();
	}

	public void setOnItemSelectedListener(PositionListener listener) {
		this.listener = listener;
	}

	private int itemWidth() {
		// Never 0, so the divisions in indexAtX and settle stay defined before layout, when
		// getWidth() is 0.
		return Math.max(1, getWidth() / 3);
	}

	/** Index of the label at content x, or -1 when x is past the ends or on the current label. */
	int indexAtX(float x, int current) {
		// Inverts the label placement and rounds to the nearest label: with width 300 (item 100),
		// x = 350 gives (350-150)/100 + 0.5 = 2.5, floor 2.
		int index = (int) Math.floor((x - getWidth() / 2f) / itemWidth() + 0.5f);
		return index < 0 || index >= items.length || index == current ? -1 : index;
	}

	void fling(float velocityX) {
		// Bounds the fling to the content range 0..(length-1)*itemWidth; with no items the upper
		// bound is 0.
		scroller.fling(getScrollX(), 0, (int) velocityX, 0, 0, Math.max(0, (items.length - 1) * itemWidth()), 0, 0);
		invalidate();
	}

	void scrollToItem(int index) {
		scrollState = 0;
		scroller.startScroll(getScrollX(), 0, index * itemWidth() - getScrollX(), 0);
		invalidate();
		// The listener hears only real changes, not re-snaps to the label already selected.
		if (index != selectedIndex) {
			selectedIndex = index;
			if (listener != null)
				listener.onIndexSelected(index);
		}
	}

	private void settle() {
		// Nearest label to the current scroll, clamped to valid indices: scroll 160 with item
		// width 100 rounds 1.6 to 2.
		scrollToItem(Math.max(0, Math.min(items.length - 1, Math.round(getScrollX() / (float) itemWidth()))));
	}

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll, whether from a drag or from the Scroller, is clamped to the content range.
		super.scrollTo(Math.max(0, Math.min(x, Math.max(0, (items.length - 1) * itemWidth()))), y);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else if (scrollState == 1) {
			// Runs once per fling, because scrollToItem resets scrollState to 0.
			settle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A new touch stops any running fling or snap animation.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			scroller.forceFinished(true);
		detector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && scrollState == 2)
			settle();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Baseline that centres the text vertically, since ascent() is negative and descent()
		// positive.
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
		for (int i = 0; i < items.length; i++) {
			paint.setColor(i == selectedIndex ? Color.YELLOW : Color.WHITE);
			canvas.drawText(items[i], getWidth() / 2f + i * itemWidth(), y, paint);
		}
	}
}
