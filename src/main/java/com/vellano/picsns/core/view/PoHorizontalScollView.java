package com.vellano.picsns.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal scroller without scroll bar or fading edge that fills its single LinearLayout child
 * with views from a PoHorizontalAdapter and reports taps as a pair of previous and newly tapped
 * view. setAdapter gives the adapter a back-reference and populates at once, but populate does
 * nothing until both the adapter and the container child exist, so it runs again on attach to a
 * window. Each item's click reaches onClick, which tells the listener and then records the tapped
 * view as selected.
 */
public class PoHorizontalScollView extends HorizontalScrollView implements
		View.OnClickListener {

	public PoHorizontalScollView(Context context) {
		super(context);
		initScrollBar();
	}

	public PoHorizontalScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollBar();
	}

	private void initScrollBar() {
		this.setHorizontalFadingEdgeEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
	}

	private ViewPairListener listener;

	public final void setListener(ViewPairListener listener) {
		this.listener = listener;
	}

	private PoHorizontalAdapter adapter;
	private LinearLayout container;

	public final void setAdapter(PoHorizontalAdapter adapter) {
		this.adapter = adapter;
		this.adapter.setScrollView(this);
		this.populate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 获取container。
		container = (LinearLayout) this.getChildAt(0);
	}

	private View selectedView;

	public final void setSelectedView(View view) {
		selectedView = view;
	}

	@Override
	public void onClick(View view) {
		if (listener != null)
			this.listener.onViewPairChanged(selectedView, view);
		this.selectedView = view;
	}

	public final void populate() {
		if (this.adapter == null)
			return;

		container = (LinearLayout) this.getChildAt(0);
		if (container == null)
			return;

		// Clearing first lets populate run repeatedly without duplicating items.
		container.removeAllViews();
		for (int index = 0; index < adapter.getCount(); index++) {
			View v = adapter.getView(index, null, container);
			container.addView(v, index);
			v.setOnClickListener(this);
		}
		this.requestLayout();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.populate();
	}
}
