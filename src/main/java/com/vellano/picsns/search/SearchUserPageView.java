/*
 * Shows a pageable list of users matching a search keyword, with pull-to-refresh at both ends.
 * search and UserPageRefreshListener call requestPage, which submits a user search whose requestId
 * is a direction, an underscore and the keyword. onResult splits that id back apart, drops results
 * whose keyword no longer matches the input, and clears the list for "down" before appending the
 * sorted items. Inherited fields are shared with the listener: isScrollable marks a request in
 * flight, isLoading marks a short last page, and pageIndex is the next offset.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.business.ListenerEntry;
import com.vellano.picsns.core.business.ListenerRegistry;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.ChineseNameComparator;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.ViewHelper;
import com.vellano.picsns.view.buddy.adapter.SimpleBuddyAdapter;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;

public class SearchUserPageView extends PageableRelativeLayout implements
		AdapterView.OnItemClickListener, BusinessCallback, EventListener {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private SimpleBuddyAdapter adapter;
	/**
	 * Built on the constructing thread's looper, so the delayed completion tasks run on that
	 * thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Entry for event code 16, which onEvent treats as followed.
	 */
	private ListenerEntry followListener;
	/**
	 * Entry for event code 32; onEvent treats every code other than 16 as not followed.
	 */
	private ListenerEntry buddyListener;

	public SearchUserPageView(Context context) {
		super(context);
	}

	public SearchUserPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchUserPageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void init(Context context) {
		// Both entries stay in the shared registry until unregisterListeners runs, and only then
		// do events stop reaching this view.
		this.followListener = new ListenerEntry(16, this);
		this.buddyListener = new ListenerEntry(32, this);

		ListenerRegistry.getInstance().register(this.followListener);
		ListenerRegistry.getInstance().register(this.buddyListener);

		// onFinishInflate attaches this adapter to the list, so it must already exist by then.
		this.adapter = new SimpleBuddyAdapter(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH enables pull-down to reload from offset 0 and pull-up to fetch the next page.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new UserPageRefreshListener(this));

		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		Context context = getContext();
		TextView emptyView = new TextView(context);
		emptyView.setText("没有找到相匹配的用户");
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyView.setTextColor(context.getResources().getColor(R.color.deep_gray));
		emptyView.setPadding(0, ScreenUtil.dp2px(context, 5.0f), 0, 0);
		// The text view is not added to any layout here; the list is only given it as its empty
		// view.
		listView.setEmptyView(emptyView);

	}

	/**
	 * Closes the pull indicator 500 ms later through the handler instead of at once; result
	 * handling and both pull callbacks use it.
	 */
	void refreshDelayed(PullToRefreshBase refreshView) {
		handler.postDelayed(new UserRefreshCompleteTask(this, refreshView),
				500L);
	}

	/**
	 * Sends a search for the idxbegin..idxend range and sets isScrollable so pulls are held off
	 * until onResult. With a null keyword nothing is sent and the flag stays as it was. Each call
	 * replaces the request field.
	 */
	final void requestPage(int idxbegin, int idxend, String requestId) {
		if (keyword != null) {
			request = BusinessRequest.create(Constants.BUSINESS_CODE_SEARCH_USERS, this);
			request.params.put("myuid", Constants.getUserIDStr());
			request.params.put("keyword", this.keyword);
			request.params.put("type", 3);
			request.params.put("idxbegin", idxbegin);
			request.params.put("idxend", idxend);
			request.callback = this;
			request.requestId = requestId;
			BusinessFacade.getInstance().submit(request);

			isScrollable = true;
		}
	}
	
	/**
	 * Restarts paging at 0 under a "down_" id so the reply replaces the list; for example,
	 * search("ann") sends idxbegin 0, idxend 21 and requestId "down_ann". A null keyword is
	 * ignored.
	 */
	public final void search(String keyword) {
		if (keyword != null) {
			this.keyword = keyword;
			this.pageIndex = 0;
			requestPage(this.pageIndex, pageIndex + 21, new StringBuilder(
					"down_").append(keyword).toString());
		}
	}

	/**
	 * Last keyword given to search, which requestPage sends; onResult compares replies against the
	 * live input text from getKeyword instead.
	 */
	private String keyword;
	private BusinessRequest request = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows carry their User as the view tag; a row whose tag is null is ignored.
		User user = (User) view.getTag();
		if (user != null) {
			NavigationUtils.openUserProfile(getContext(), user.getId());
			HiAnalytics.submitEvent(getContext(), "3000");
		}
	}
	
	@Override
	public final synchronized void onResult(BusinessResult result) {
		refreshDelayed(refreshListView);

		isScrollable = false;

		String keyword = getKeyword();

		// With empty or missing input text, the adapter's reload runs instead of showing results.
		if (TextUtils.isEmpty(keyword)) {
			this.adapter.reload();
		} else {
			// request id has the form "<direction>_<keyword>"
			int delimeterIndex = result.requestId.indexOf("_");
			// Splits at the first underscore, so underscores inside the keyword survive: "up_a_b"
			// gives direction "up" and keyword "a_b".
			String direction = result.requestId.substring(0, delimeterIndex);
			String requestKeyword = result.requestId
					.substring(delimeterIndex + 1);

			// A reply for a keyword that no longer matches the input is dropped, so a slow older
			// reply cannot overwrite newer results.
			if (result.type == Constants.BUSINESS_CODE_SEARCH_USERS
					&& keyword.equals(requestKeyword)) {
				ApiResponse response = (ApiResponse) result.data;
				if (response != null) {
					// Once isLoading is true, pull-up only ends the indicator; only pull-down clears
					// it again.
					if (response.items.size() < 21) {
						ViewHelper.setRefreshLabels(refreshListView);
						isLoading = true;
					}

					// Only "down" replies clear the list first; "up" replies append to it.
					if ("down".equals(direction)) {
						this.adapter.clearItems();
					}

					// Advances by the count received, so after pages of 21 and 8 items the next
					// pull-up starts at offset 29.
					pageIndex += response.items.size();
					// Each page is sorted on its own, so order holds within an appended page but
					// not across pages.
					Collections.sort(response.items, new ChineseNameComparator());
					this.adapter.appendItems(response.items);
				}
			}
		}
	}

	public final void unregisterListeners() {
		ListenerRegistry.getInstance().unregister(this.followListener);
		ListenerRegistry.getInstance().unregister(this.buddyListener);
	}

	@Override
	public final void onEvent(int eventType, Object data) {
		if (listView != null) {
			long uid = (Long) data;

			boolean success = eventType == 16;
			ListView userListView = this.listView;
			for (int i = 0, count = userListView.getChildCount(); i < count; ++i) {
				View childView = userListView.getChildAt(i);
				if (childView instanceof BuddyCommonListViewItem) {
					BuddyCommonListViewItem itemView = (BuddyCommonListViewItem) childView;
					User userItem = (User) childView.getTag();
					if (userItem != null && userItem.getId() == uid) {
						userItem.setVerified(success);
						String followed = getResources().getString(
								R.string.followed);
						String notFollowed = getResources().getString(
								R.string.not_followed);
						String addFriendText = success ? followed : notFollowed;
						Drawable leftIcon = getResources()
								.getDrawable(R.drawable.friends_add_friend);
						itemView.setNameText(addFriendText, leftIcon);
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns the raw, untrimmed text of the hosting activity's search input, or null when this
	 * view's context is not that activity.
	 */
	final String getKeyword() {
		String keyword = null;
		Context context = getContext();
		if (context instanceof PoSearchActivity) {
			EditText searchInput = ((PoSearchActivity) context).getSearchInput();
			Editable editable = searchInput.getText();
			keyword = editable.toString();
		}

		return keyword;
	}
}
