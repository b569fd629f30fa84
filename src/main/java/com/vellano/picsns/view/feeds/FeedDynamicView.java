/*
 * Holds two swipeable pages, a feed page and a topic page, in a ViewPager with a tab strip above
 * it. The constructors inflate both page views into pages before the layout finishes inflating,
 * and onFinishInflate then wires the tabs, pager and the adapter built from this view.
 * onPageSelected keeps the tab strip, currentPage and the add button's icon in step, and onClick
 * reads currentPage to decide what the add button does. Most FeedViewListener callbacks are empty;
 * only onShow and onHide change anything, toggling visibility.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.FeedViewListener;
import com.vellano.picsns.view.buddy.AddBuddyShowActivity;
import com.vellano.picsns.view.fragment.TabEntry;
import com.vellano.picsns.view.fragment.ViewPagerTab;

import java.util.ArrayList;

public class FeedDynamicView extends RelativeLayout implements
		OnPageChangeListener, View.OnClickListener, FeedViewListener {
	private ViewPagerTab tabs;
	private ViewPager pager;
	private ImageView addButton;
	private ImageView searchButton;
	private int currentPage = 0;
	/**
	 * Index 0 is the feed page and index 1 the topic page, matching the tab order set in
	 * onFinishInflate.
	 */
	ArrayList pages = new ArrayList();

	public FeedDynamicView(Context context) {
		super(context);

		addPageViews(context);
	}

	public FeedDynamicView(Context context, AttributeSet attrs) {
		super(context, attrs);

		addPageViews(context);
	}

	private void addPageViews(Context context) {
		// Inflated without a parent, so these views are not in the layout until something adds
		// them.
		FeedView feedView = (FeedView) View.inflate(context,
				R.layout.feed_dyanmic_feed, null);
		FeedTopicView topicView = (FeedTopicView) View.inflate(context,
				R.layout.feed_dyanmic_topic, null);
		this.pages.add(feedView);
		this.pages.add(topicView);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.pager = ((ViewPager) findViewById(R.id.pager));
		this.tabs = ((ViewPagerTab) findViewById(R.id.tabs));

		String buddyTitle = getContext().getString(R.string.title_my_buddy);
		String topicTitle = getContext().getString(R.string.topic);

		this.addButton = ((ImageView) findViewById(R.id.add));
		this.addButton.setOnClickListener(this);
		this.searchButton = ((ImageView) findViewById(R.id.empty));
		this.searchButton.setOnClickListener(this);

		TabEntry buddyTab = new TabEntry();
		buddyTab.title = buddyTitle;
		TabEntry topicTab = new TabEntry();
		topicTab.title = topicTitle;

		// Tab order must match pages: buddy first, topic second.
		TabEntry[] tabEntries = { buddyTab, topicTab };
		this.tabs.setTabs(tabEntries);
		this.tabs.setViewPager(this.pager);

		this.pager.setAdapter(new FeedDynamicPagerAdapter(this));
		// This view is the page-change listener set here, and onPageSelected forwards each
		// selection to the tab strip.
		this.pager.setOnPageChangeListener(this);
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void release() {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.tabs.selectTab(position);
		this.currentPage = position;
		// Only positions 0 and 1 change the icon; any other position leaves it as it was.
		if (position == 0) {
			this.addButton.setImageResource(R.drawable.mine_user_add_normal_dark);
		} else if (position == 1) {
			this.addButton.setImageResource(R.drawable.header_topic_icon);
		}
	}

	@Override
	public final void onStop() {
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.add) {
			// On the topic page the add button does nothing.
			if (this.currentPage == 0) {
				Intent intent = new Intent(getContext(),
						AddBuddyShowActivity.class);
				getContext().startActivity(intent);
			}
		} else if (view.getId() == R.id.empty) {
			NavigationUtils.openSearch(getContext());
		}
	}

	@Override
	public final void onAttach() {
	}

	@Override
	public final void onDetach() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onShow(Object data) {
		setVisibility(View.VISIBLE);
	}

	@Override
	public final void onHide() {
		// INVISIBLE keeps the view's layout space, unlike GONE.
		setVisibility(View.INVISIBLE);
	}

	@Override
	public final void dispatchEvent(int event, Object data) {
	}

	@Override
	public final void setListener(ContainerListener listener) {
	}

	@Override
	public final String getPageName() {
		return "po_list";
	}
}
