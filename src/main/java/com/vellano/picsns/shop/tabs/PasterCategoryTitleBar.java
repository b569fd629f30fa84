/*
 * Scrollable vertical tab strip for paster categories. bindCategories replaces all tabs with one
 * TextView per category, tags each tab with its index, and then selects the first. selectTab
 * restyles every tab and scrolls the ScrollView so the chosen tab is in view with extra room
 * around it. onFinishInflate must have run first to find the layouts these methods use.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PasterCategoryTitleBar extends FrameLayout {

	private Context context;
	TabBarListener tabListener;

	public PasterCategoryTitleBar(Context context) {
		super(context);
		this.context = context;
	}

	public PasterCategoryTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private LinearLayout tabLayout;
	private ScrollView       scrollView;
	private View contentView;
	/**
	 * TextView tabs in the same order as the category list, so a tab's position here equals its
	 * tag.
	 */
	private ArrayList tabViews;
	/**
	 * Scratch rects reused by every selectTab call rather than allocated each time.
	 */
	private Rect             scrollRect = new Rect();
	private Rect             tabRect    = new Rect();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		contentView = findViewById(R.id.content_view);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		tabLayout = (LinearLayout) findViewById(R.id.tab_layout);

		tabViews = new ArrayList(8);
		tabViews.trimToSize();
	}

	public final void bindCategories(List categories) {
		tabLayout.removeAllViews();
		tabViews.clear();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
										   LinearLayout.LayoutParams.WRAP_CONTENT);
		// Shared by all tabs: full width, with 10 dp above and below each tab.
		params.setMargins(0, ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10));
		for (int index = 0; index < categories.size(); index++) {
			TextView tab = new TextView(context);
			String name = ((PasterCategory)categories.get(index)).name;
			// Labels keep only the first two characters. A null or empty name becomes an empty
			// label, and a one-character name is kept whole.
			if (!TextUtils.isEmpty(name)) {
				if (name.length() >= 2)
					name = name.substring(0, 2);
			} else
				name = "";
			tab.setText(name);
			tab.setGravity(Gravity.CENTER_VERTICAL);
			tab.setPadding(ScreenUtil.dp2px(context, 7), ScreenUtil.dp2px(context, 6), 0, ScreenUtil.dp2px(context, 6));
			tab.setTag(index);
			tab.setLayoutParams(params);
			tabLayout.addView(tab);

			tabViews.add(tab);

			tab.setOnClickListener(new TabClickListener(this));
		}

		// With no categories there are no tabs and nothing gets selected, but the content view is
		// still shown.
		selectTab(0);
		contentView.setVisibility(VISIBLE);
	}

	public final void selectTab(int toSelect) {
		// An index outside the list leaves every tab in the unselected style.
		for (int index = 0; index < tabViews.size(); index++) {
			if (index == toSelect) {
				scrollView.getHitRect(scrollRect);
				int scrollY = scrollView.getScrollY();
				TextView tab = (TextView) tabViews.get(toSelect);
				tab.getHitRect(tabRect);
				// The scroll distance starts at three tab heights of extra room beyond the amount
				// needed to bring the tab into view.
				int h = tab.getMeasuredHeight() * 3;
				// Example: a tab height of 40 gives h = 120. With scrollY 200, scroll view top 0
				// and tab top 150, the tab is 50 above the visible area, so the view scrolls up by
				// 170. A tab already inside the visible area causes no scroll.
				if (tabRect.top < scrollY + scrollRect.top) {
					h = h + (scrollY + scrollRect.top - tabRect.top);
					scrollView.smoothScrollBy(0, h * -1);
				} else if (tabRect.bottom > scrollY + scrollRect.bottom) {
					h = h + (tabRect.bottom - (scrollY + scrollRect.bottom));
					scrollView.smoothScrollBy(0, h);
				}
				((TextView) tabViews.get(index)).setTextColor(0xB2000000);
				((TextView) tabViews.get(index)).setBackgroundResource(R.drawable.title_btn_bg);
			} else {
				((TextView) tabViews.get(index)).setTextColor(0x4CFFFFFF);
				((TextView) tabViews.get(index)).setBackgroundResource(2131296256);
			}
		}
	}

	public final void setTabListener(TabBarListener listener) {
		this.tabListener = listener;
	}
}
