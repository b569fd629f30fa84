/*
 * Two-tab sort switch used in the title bar. Both tabs are built in the constructor, with the left
 * one highlighted. A click recolours the tabs, swaps the left or right background drawable and
 * reports mode 0 or 1 to the listener. With no listener set, clicks change nothing.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

public class DiscoverTitleSwitchView extends LinearLayout implements
		View.OnClickListener {
	private TabSwitchListener listener;
	private TextView leftTab;
	private TextView rightTab;
	private int selectedColor;
	private int normalColor;

	public DiscoverTitleSwitchView(Context context) {
		super(context);
		this.initTabs();
	}

	public DiscoverTitleSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initTabs();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.setBackgroundResource(R.drawable.bg_pop_option_left_normal);

	}

	/**
	 * The left tab starts selected, matching the activity's initial sort mode of 0.
	 */
	private void initTabs() {
		selectedColor = Color.parseColor("#ffc600");
		normalColor = Color.parseColor("#ffffff");
		String tabLeft = getResources().getString(R.string.title_tab_left);
		String tabRight = getResources().getString(R.string.title_tab_right);
		leftTab = createTab(tabLeft, selectedColor);
		rightTab = createTab(tabRight, normalColor);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the background on detach. It is set again only on the next tab click.
		setBackgroundResource(0);
	}

	private TextView createTab(String label, int color) {
		TextView textView = new TextView(getContext());
		textView.setText(label);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(color);
		// Both tabs fill the parent with equal weight, so each takes half the width.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.weight = 1.0F;
		addView(textView, params);
		textView.setOnClickListener(this);
		return textView;
	}

	@Override
	public void onClick(View v) {
		if (v == this.leftTab) {
			// The visuals update only together with a listener call, so the highlighted tab always
			// matches the last reported mode.
			if (this.listener != null) {
				setBackgroundResource(R.drawable.bg_pop_option_left_normal);
				leftTab.setTextColor(selectedColor);
				rightTab.setTextColor(normalColor);
				this.listener.onSortModeChanged(0);
			}
		} else if (v == this.rightTab) {
			if (this.listener != null) {
				setBackgroundResource(R.drawable.bg_pop_option_right_normal);
				leftTab.setTextColor(normalColor);
				rightTab.setTextColor(selectedColor);
				this.listener.onSortModeChanged(1);
			}
		}
	}

	public final void setOnTabSwitchListener(TabSwitchListener listener) {
		this.listener = listener;
	}
}
