/*
 * Shows one tag's detail page. It reads the tag from the launching intent, sets up the header bar
 * and an optional head view, fills the waterfall content view, and asks the business layer for
 * fresh tag details. onResult swaps in the server's copy of the tag. If that copy's head-view flag
 * differs from the old one, it creates and attaches a head view and restyles the title bar. Scroll
 * callbacks fade in the header bar and sort switch as the head view scrolls away, and the sort
 * switch triggers throttled refreshes through refreshByMode.
 */
package com.vellano.picsns.view.discover.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.WeakActivityHandler;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.core.view.SharePopupWindow;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.LoadingController;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;

public class DiscoverTagDetailActivity extends PageableActivity implements
		View.OnClickListener, BusinessCallback, TabSwitchListener,
		OtherViewCallback {
	private DiscoverTitleSwitchView titleSwitch;
	LoadingController loadingHelper;
	TextView emptyTextView;
	private View headerBar;
	/**
	 * Sort mode now shown. It starts at 0 to match the initially selected left tab, and it changes
	 * only when refreshByMode accepts a refresh, so choosing the current mode again does nothing.
	 */
	private int sortMode = 0;
	/**
	 * Minimum gap in milliseconds between accepted sort refreshes.
	 */
	private long minRefreshInterval = 2000;

	/**
	 * Time of the last accepted sort refresh. Starting at 0 lets the first switch pass the
	 * interval check.
	 */
	private long lastRefreshTime = 0;
	Tag tag;
	SharePopupWindow sharePopup;
	DiscoverTagDetailHeadView headView;
	DiscoverOtherView contentView;

	private Handler handler;
	private Runnable dismissPopupTask = new DismissPopupTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the extra is guarded against both Exception and Error, so a failed
		// deserialisation leaves tag null and the activity finishes below.
		try {
			tag = (Tag) getIntent().getSerializableExtra("extra_tag");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		
		if(tag == null) {
			finish();
			return;
		}
		// Created only after the null-tag exit, so it stays null on an early finish. onDestroy
		// checks for that.
		handler = new WeakActivityHandler(this);
		setContentView(R.layout.page_discover_tag_detail_main);
		loadingHelper = LoadingController.create(this,
				(PageLoadingView) findViewById(R.id.loading));
		loadingHelper.show(0L);

		headerBar = findViewById(R.id.header);
		headerBar.findViewById(R.id.button_back).setOnClickListener(this);
		headerBar.findViewById(R.id.button_share).setOnClickListener(this);

		// Needs headerBar assigned first, otherwise it returns without styling anything.
		updateTitleBar();

		// Must run before the head view is linked or added below, because it is what creates
		// headView when the tag has one.
		initHeadView();

		emptyTextView = (TextView) findViewById(R.id.pull_to_refresh_empty_text);
		contentView = (DiscoverOtherView) findViewById(R.id.main_content);
		// Without a head view the title bar is opaque, so the content is pushed down by the bar's
		// height. With one, the transparent bar overlays the head view.
		if (tag != null && !tag.hasHeadView()) {
			((RelativeLayout.LayoutParams) contentView.getLayoutParams()).topMargin = getResources()
					.getDimensionPixelSize(R.dimen.title_bar_height);
		}

		if (headView != null)
			headView.setListView(contentView);

		contentView.bindTag(tag, false);
		contentView.loadData(false);

		((WaterfallFlowLayout) contentView.getRefreshView()
				.getRefreshableView()).setPadding(0, 0, 0, 0);
		contentView.setEmptyView2(emptyTextView);

		// headView is non-null here because initHeadView inflated it under the same condition.
		if (tag.hasHeadView()) {
			headView.setLayoutParams(new WaterfallFlowLayout.LayoutParams());
			contentView.addHeaderView2(headView);
		}

		contentView.setPageListener(new PageListenerImpl(this));
		contentView.setRefreshListener(new RefreshListenerImpl(this));

		contentView.setCallback(this);
		// The reply arrives in onResult, which may switch the page between the head-view and plain
		// layouts.
		requestTagDetail(tag.getId());
		findViewById(R.id.button_add_photo).setOnClickListener(this);

	}

	/**
	 * Inflates the head view only when the tag has one and no head view exists yet, so calling it
	 * again from onResult never creates a second one. It starts loading the top photos right away.
	 */
	private void initHeadView() {
		if (tag == null || (tag != null && tag.hasHeadView())) {
			if (headView == null) {
				headView = (DiscoverTagDetailHeadView) LayoutInflater.from(this)
						.inflate(
								R.layout.page_discover_tag_detail_head_view_main,
								null);
				headView.loadTopPhotos(tag.getId());
			}
		}
	}

	/**
	 * Static entry point that forwards to the private tag-detail request.
	 */
	static void access$1600(DiscoverTagDetailActivity activity, long tagId) {
		activity.requestTagDetail(tagId);
	}

	private void requestTagDetail(long tagId) {
		// 46: tag detail request
		BusinessRequest r = BusinessRequest.create(46, this);
		r.params.put("tagid", tagId);
		r.params.put("defaulticon", 0);
		r.callback = this;
		// Marks a request in flight. onResult clears the flag.
		requesting = true;
		BusinessFacade.getInstance().submit(r);
	}

	/**
	 * With a head view, the bar is transparent and the sort switch replaces the title text,
	 * starting invisible so scrolling can fade it in. Without one, the bar uses the default colour
	 * and shows the tag name.
	 */
	private void updateTitleBar() {
		if (tag == null || headerBar == null) {
			return;
		}
		if (tag != null) {
			if (tag.hasHeadView()) {
				headerBar.setBackgroundColor(Color.TRANSPARENT);
			} else {
				headerBar.setBackgroundColor(getResources().getColor(
						R.color.title_bar_default_background));

			}
		}
		TextView titleText = (TextView) headerBar
				.findViewById(R.id.header_title);
		titleSwitch = (DiscoverTitleSwitchView) headerBar
				.findViewById(R.id.header_title_switch);
		if (tag != null && !tag.hasHeadView()) {

			titleText.setText(tag.getName());
			titleText.setVisibility(View.VISIBLE);
			titleSwitch.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.GONE);
			titleSwitch.setVisibility(View.VISIBLE);
			titleSwitch.setOnTabSwitchListener(this);
			// setAlpha needs API 11 or later. On older devices the switch is shown fully opaque at
			// once.
			if (Build.VERSION.SDK_INT > 10) {
				titleSwitch.setAlpha(0);
			}
		}
	}

	/**
	 * Ignores the request if the mode is unchanged, a load is running, or the last accepted
	 * refresh was under minRefreshInterval ago. Example: a switch accepted at 10000 ms blocks one
	 * at 11500 ms (gap 1500) but allows one at 12100 ms.
	 */
	private void refreshByMode(int mode) {
		if (mode == sortMode || contentView.isRequesting()) {
			// same mode or requesting
			return;
		}
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastRefreshTime < minRefreshInterval)
			return;
		// The timestamp is stamped only after every check passes, so rejected taps don't extend
		// the wait.
		lastRefreshTime = currentTime;
		sortMode = mode;
		((PullToRefreshWaterfallFlowLayout) contentView.getRefreshView())
				.setCurrentMode(Mode.PULL_FROM_START);
		PullToRefreshWaterfallFlowLayout refreshView = (PullToRefreshWaterfallFlowLayout) contentView
				.getRefreshView();
		if (refreshView != null) {
			// Gets the end-side loading layout proxy and sets its pull, release and refreshing
			// labels, clearing the last-updated label.
			ILoadingLayout loadingLayout1 = refreshView.getLoadingLayoutProxy(
					false, true);
			loadingLayout1.setPullLabel("上拉刷新");
			loadingLayout1.setReleaseLabel("放开以刷新");
			loadingLayout1.setRefreshingLabel("正在刷新");
			loadingLayout1.setLastUpdatedLabel("");
		}
		// Mode 1 restricts the content to best items, and mode 0 lifts that restriction.
		contentView.setNolyBest(sortMode == 1);
		contentView.postRefresh(true);
	}

	@Override
	protected void onDestroy() {
		// Each release is null-checked because onCreate can finish before these objects exist.
		if (contentView != null)
			contentView.release();
		if (sharePopup != null && sharePopup.isShowing())
			sharePopup.dismiss();
		sharePopup = null;
		if (loadingHelper != null) {
			loadingHelper.release();
		}
		// Drops a pending dismissPopupTask so it cannot run after the activity is destroyed.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_add_photo) {
			HiAnalytics.submitEvent(this, "3");
			NavigationUtils.openPhotoGallery(this, tag);
		} else if (v.getId() == R.id.button_back) {
			finish();
		} else if (v.getId() == R.id.button_share) {
			// The popup is created lazily on the first share tap and reused after that. It is
			// rebound to the current tag each time.
			if (sharePopup == null) {
				sharePopup = new SharePopupWindow(this);
			}
			sharePopup.bindTag(tag);
			handler.postDelayed(dismissPopupTask, 200);
		}
	}

	@Override
	public final void onResult(BusinessResult response) {
		// Clears the in-flight flag for every result type. Only type 46 is handled after that.
		requesting = false;
		if (response.type == 46) {
			ApiResponse listResponse = (ApiResponse) response.data;
			if (listResponse != null) {
				ArrayList list = listResponse.items;
				// An empty list keeps the tag from the intent unchanged.
				if (list.size() == 0)
					return;
				Tag newTag = (Tag) list.get(0);
				// Compared before tag is overwritten, because afterwards both sides would be the
				// same object.
				boolean changeUI = newTag.hasHeadView() != tag.hasHeadView();
				tag = newTag;
				if (headView != null)
					headView.bindTag(tag);
				if (changeUI) {
					// Keeping the old reference means only a newly inflated head view is bound,
					// linked and added, so an attached one is never added twice.
					DiscoverTagDetailHeadView oldHeadView = headView;
					initHeadView();
					if (headView != null && headView != oldHeadView) {
						headView.bindTag(tag);
						headView.setListView(contentView);
						headView.setLayoutParams(new WaterfallFlowLayout.LayoutParams());
						contentView.addHeaderView2(headView);
					}
					updateTitleBar();
				}
				// The add-photo button is shown only when the refreshed tag is not closed.
				if (!tag.isClosed()) {
					findViewById(R.id.button_add_photo).setVisibility(
							View.VISIBLE);
				}
				contentView.refreshAdapter();
			}
		}
	}

	/**
	 * When the adapter has no items, shows the empty text. It uses a no-data message and icon when
	 * online, or a network-failure message and icon when offline, and refreshes the adapter in
	 * both cases.
	 */
	static void access$1700(DiscoverTagDetailActivity discoverTagDetailActivity) {
		if (discoverTagDetailActivity.contentView.isAdapterEmpty()) {
			discoverTagDetailActivity.emptyTextView.setVisibility(View.VISIBLE);
			if (NetworkUtils.isNetworkAvailable(discoverTagDetailActivity)) {
				discoverTagDetailActivity.emptyTextView
						.setText(R.string.feed_tag_no_data);
				discoverTagDetailActivity.emptyTextView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_nodata, 0, 0);
				discoverTagDetailActivity.contentView.refreshAdapter();
			} else {
				discoverTagDetailActivity.emptyTextView
						.setText(R.string.no_network_recommend);
				discoverTagDetailActivity.emptyTextView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.ic_network_loading_failed, 0, 0);
				discoverTagDetailActivity.contentView.refreshAdapter();
			}
		}
	}

	/**
	 * @param mode
	 *            0-time order 1-exquisite order
	 */
	@Override
	public final void onSortModeChanged(int mode) {
		// Values other than 0 and 1 are ignored.
		switch (mode) {
		case 0:
			refreshByMode(0);
			break;
		case 1:
			refreshByMode(1);
			break;
		}
	}

	@Override
	public final void onWaterfallScrollStateChanged(WaterfallFlowLayout view,
			int l, int t) {

	}

	@Override
	public final void onWaterfallScrolled(WaterfallFlowLayout view, int t,
			int l, int oldt) {
		if (headView != null) {
			int headHeight = headView.getHeight();
			// A head view that hasn't been laid out has height 0, so there is nothing to scale
			// against.
			if (headHeight == 0) {
				return;
			}
			// Example: header 400 px, t = 100 gives ratio 0.25 and alpha 63. Any t of 400 or more
			// gives full opacity.
			float ratio = (1.0f * t / headHeight);
			if (t >= headHeight)
				ratio = 1.0F;
			double shouldDisplayRatio = headHeight * 1.2;
			// When both the old and new offsets are beyond 1.2 × header height (480 px for a 400 px
			// header) nothing is updated, so the bar keeps its last colour.
			if (t > shouldDisplayRatio && oldt > shouldDisplayRatio)
				return;
			if (Build.VERSION.SDK_INT > 10) {
				titleSwitch.setAlpha(ratio);
			}
			// The cast truncates, so 255 × 0.25 = 63.75 becomes 63.
			int alpha = (int) (255F * ratio);
			int orangeColor = Color.argb(alpha, 254, 170, 39);
			headerBar.setBackgroundColor(orangeColor);
		}
	}

}
