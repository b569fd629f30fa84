/*
 * Horizontal header with two TextView tabs that share the width equally. The public methods take
 * tab numbers 1 and 2 and subtract one to reach the array slot. Selecting a tab sets the selected
 * state and text colour of every tab, and a tap selects the tab before it notifies the listener.
 */
package com.vellano.picsns.view.me.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of two equal tabs, numbered 1 and 2; the selected one is drawn in the accent colour.
 * A tap selects the tab and reports it to the listener.
 */
public class CommonTabHeaderView extends LinearLayout implements View.OnClickListener {
	private final TextView[] tabs = new TextView[2];
	private OnTabSelectedListener listener;

	public CommonTabHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = new TextView(context);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setOnClickListener(this);
			addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Tab 1 starts selected; no listener exists yet, so no callback fires here.
		setSelectedTab(1);
	}

	public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * tabIndex must be 1 or 2; 0 or 3 throws ArrayIndexOutOfBoundsException.
	 */
	public final void setTabTitle(int tabIndex, String title) {
		tabs[tabIndex - 1].setText(title);
	}

	public final void setSelectedTab(int tabIndex) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == tabIndex - 1);
			tabs[i].setTextColor(i == tabIndex - 1 ? 0xFFE8507A : Color.GRAY);
		}
	}

	@Override
	public void onClick(View view) {
		// Any view other than the first tab counts as tab 2; only the two tabs use this object as
		// their listener.
		int tabIndex = view == tabs[0] ? 1 : 2;
		setSelectedTab(tabIndex);
		if (listener != null) {
			listener.onTabSelected(tabIndex);
		}
	}
}
