/*
 * Shows one paster category as a paged grid: a title, a PasterViewPager holding one PasterPageView
 * for every 12 pasters, and a row of page dots. onFinishInflate must run after XML inflation and
 * before bindCategory. bindCategory rebuilds the pages and dots from scratch on each call.
 * selectIndicator later recolours those same dots, keeping the chosen page white and the rest
 * grey.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

public class PasterCategoryItemView extends RelativeLayout {

	private Context context;
	CategoryItemListener itemListener;

	public PasterCategoryItemView(Context context) {
		super(context);
		this.context = context;
	}

	public PasterCategoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasterCategoryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private TextView titleView;
	private PasterViewPager viewPager;

	private LinearLayout indicatorLayout;
	/**
	 * Holds the dot ImageViews in page order, so index i is page i. The list is empty when there
	 * is a single page or none.
	 */
	ArrayList indicatorViews;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleView = (TextView) findViewById(R.id.tv_category_title);

		viewPager = (PasterViewPager) findViewById(R.id.paster_pager);

		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);

		indicatorViews = new ArrayList(4);
		indicatorViews.trimToSize();
	}

	private int pageCount;

	public final void bindCategory(PasterCategory category, int currentPage) {
		titleView.setText(category.name);

		int totalCount = category.pasters.size();
		// 12 pasters per page
		pageCount = (int) Math.ceil(totalCount / 12.0);

		// Clears the previous category's pages and pager state before the starting page is set and
		// the new pages are added.
		viewPager.removeAllViews();
		viewPager.reset();
		viewPager.setCurrentPage(currentPage);
		for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
			PasterPageView pageView = new PasterPageView(context);
			pageView.setGrid(4, ScreenUtil.dp2px(context, 8), R.drawable.paster_item_bg);
			// This padding is in raw pixels, unlike the dp-converted grid spacing.
			pageView.setPadding(10, 10, 10, 10);

			int start = 12 * pageIndex;
			int end = start + 12;
			// Clamps the last page: with 25 pasters, page 2 covers indices 24 to 25, which is a
			// single paster.
			if (totalCount < end)
				end = totalCount;

			// subList is a view backed by category.pasters, not a copy, so later changes to that
			// list show through.
			pageView.setTag(category.pasters.subList(start, end));
			viewPager.addView(pageView);
		}

		viewPager.setListener(new PageChangeListener(this, category));

		indicatorViews.clear();
		indicatorLayout.removeAllViews();
		// One LayoutParams object with 6 dp side margins is shared by every dot.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ScreenUtil.dp2px(context, 6);
		params.rightMargin = ScreenUtil.dp2px(context, 6);

		// With one page or none, the dot row is only emptied and its visibility is left as it was.
		if (pageCount > 1) {
			for (int i = 0; i < pageCount; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setBackgroundResource(R.drawable.paster_page_indicator_grey);
				imageView.setLayoutParams(params);
				if (i == currentPage) {
					imageView.setBackgroundResource(R.drawable.paster_page_indicator_white);
				}
				indicatorViews.add(imageView);
				indicatorLayout.addView(imageView);
			}
			indicatorLayout.setVisibility(VISIBLE);
			return;
		}
	}

	// Highlights the indicator of the given page and greys out the others
	static void selectIndicator(PasterCategoryItemView view, int selectedPage) {
		for (int i = 0; i < view.indicatorViews.size(); i++) {
			// A page number outside the dot list turns every dot grey.
			if (i == selectedPage) {
				((ImageView) view.indicatorViews.get(i)).setBackgroundResource(R.drawable.paster_page_indicator_white);
			} else {
				((ImageView) view.indicatorViews.get(i)).setBackgroundResource(R.drawable.paster_page_indicator_grey);
			}
		}
	}

	public final void setItemListener(CategoryItemListener listener) {
		this.itemListener = listener;
	}
}
