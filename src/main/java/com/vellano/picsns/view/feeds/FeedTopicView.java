/*
 * Pull-to-refresh screen with two non-scrolling topic lists: the top list shows up to itemLimit
 * topics from group 2 of each answer, and the bottom list pages through group 1. onFinishInflate
 * wires both lists and the refresh listener and issues the first "down" load. loadTopics reuses
 * one request whose requestId tells onResult to replace ("down") or append. Each bottom-list
 * answer advances the inherited pageIndex by its size, and the static helpers reset that index and
 * the loading flag from outside an instance.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.model.Subject;
import com.vellano.picsns.util.NavigationUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

public class FeedTopicView extends PageableRelativeLayout implements
		AdapterView.OnItemClickListener, BusinessCallback {
	private ScrollView contentScroll;
	private PullToRefreshScrollView refreshView;
	private BusinessRequest request;
	/**
	 * Cap on how many group-2 topics one answer adds to the top list.
	 */
	int itemLimit = 5;
	private ListView topListView;
	private FeedTopicListAdapter topAdapter;
	private ListView bottomListView;
	private FeedTopicListAdapter bottomAdapter;

	static void resetPageIndex(FeedTopicView view) {
		view.pageIndex = 0;
	}

	static void resetLoading(FeedTopicView view) {
		view.isLoading = false;
	}

	public FeedTopicView(Context context) {
		super(context);
		init(context);
	}

	public FeedTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	protected final void init(Context context) {
		this.topAdapter = new FeedTopicListAdapter(this, context);
		this.bottomAdapter = new FeedTopicListAdapter(this, context);
		// One request object is created here and reused; loadTopics clears its params each time so
		// earlier values never carry over.
		this.request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_TOPIC_LIST, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.refreshView = ((PullToRefreshScrollView) findViewById(R.id.scroll_view));
		this.contentScroll = this.refreshView
				.getRefreshableView();

		this.topListView = ((NoScrollBarListView) findViewById(R.id.sub_list_above));
		this.bottomListView = ((NoScrollBarListView) findViewById(R.id.sub_list_below));

		this.topListView.setAdapter(this.topAdapter);
		this.bottomListView.setAdapter(this.bottomAdapter);
		this.bottomListView.setOnItemClickListener(this);
		this.topListView.setOnItemClickListener(this);

		this.refreshView.setMode(Mode.BOTH);
		this.refreshView
				.setOnRefreshListener(new FeedTopicRefreshListener(this));

		// The first load uses types 3 with requestId "down", which replaces both lists.
		loadTopics(3, "down");

		this.contentScroll.fullScroll(33);
	}

	final void loadTopics(int types, String requestId) {
		this.request.params.clear();
		this.request.params.put("types", types);
		this.request.params.put("datatype", 0);
		this.request.params.put("otheruid", Constants.getUserIDStr());
		this.request.params.put("myuid", Constants.getUserIDStr());
		this.request.params.put("longitude", 123.2D);
		this.request.params.put("latitude", 123.22D);
		// Requests pageIndex through pageIndex + 21; with pageIndex 22 that is 22 through 43.
		this.request.params.put("idxbegin", this.pageIndex);
		this.request.params.put("idxend", 21 + this.pageIndex);
		this.request.callback = this;
		this.request.requestId = requestId;
		BusinessFacade.getInstance().submit(this.request);
		// isScrollable stays true while the request is pending; onResult sets it back to false.
		this.isScrollable = true;
	}

	@Override
	public final void onResult(BusinessResult result) {
		// The refresh indicator stops even when the answer carries no data.
		this.isScrollable = false;
		this.refreshView.onRefreshComplete();

		if (result.data == null) {
			return;
		}

		ApiResponse response = (ApiResponse) result.data;

		// Fewer bottom-list items than a full page: show the "no more" label on pull-up.
		ArrayList pageItems = (ArrayList) ((SparseArray) response.items.get(0)).get(1);
		if (pageItems == null || pageItems.size() < 22) {
			PullToRefreshScrollView scrollView = this.refreshView;
			String title = scrollView.getContext().getString(
					R.string.scroll_view_label_pull_up_no_more);
			ILoadingLayout loadingLayout = scrollView
					.getLoadingLayoutProxy(false, true);
			loadingLayout.setPullLabel(title);
			loadingLayout.setReleaseLabel(title);
			loadingLayout.setRefreshingLabel(title);
			loadingLayout.setLastUpdatedLabel("");
			// isLoading stays true until resetLoading clears it.
			this.isLoading = true;
		}

		// "down" empties both adapters before refilling; any other id appends to what is shown.
		if ("down".equals(result.requestId)) {
			this.topAdapter.clear();
			this.bottomAdapter.clear();
		}
		SparseArray array = (SparseArray) response.items.get(0);
		for (int i = 0; i < array.size(); i++) {
			int key = array.keyAt(i);
			ArrayList items = (ArrayList) array.get(key);
			// Empty groups are skipped.
			if (items.size() == 0) {
				continue;
			}
			// Group 2 is capped at itemLimit, so 8 topics add only the first 5.
			if (key == 2) {
				for (int j = 0; (j < items.size()) && (j < this.itemLimit); j++)
					this.topAdapter
							.addItem((Subject) items.get(j));
			} else if (key == 1) {
				this.bottomAdapter.addAll(items);
				// Group 1 is added whole and advances the index: 22 items move pageIndex from 0 to
				// 22.
				this.pageIndex += items.size();
			}
		}
		this.topAdapter.notifyDataSetChanged();
		this.bottomAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// The clicked position is not used; every click opens the same topic list.
		parent.getAdapter();
		NavigationUtils.openTopicList(getContext());
	}
}
