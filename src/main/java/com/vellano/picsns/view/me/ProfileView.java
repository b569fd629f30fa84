/*
 * Shows one user's profile header and a paged grid of their posts inside a pull-to-refresh list,
 * loading everything through BusinessFacade requests that report back to onResult. loadUser stores
 * the target id and either binds a cached session user or submits the user-info request. A
 * user-info result goes to bindUser, which fills the header and calls loadFeeds to submit one
 * post-list request and two count requests. onResult switches on the result type to update the
 * post grid, the header or the follow and fan counts, and schedules the refresh indicator to
 * close. offset, noMorePages and requesting carry paging state between pull-up loads, and release
 * removes the handler's pending close tasks.
 */
package com.vellano.picsns.view.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.PhotoGroup;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.util.CycleTimer;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.PoViewContainer;
import com.vellano.picsns.view.ResultCallback;
import com.vellano.picsns.view.buddy.AddBuddyShowActivity;
import com.vellano.picsns.view.buddy.FollowBuddyActivity;
import com.vellano.picsns.view.me.setting.PoSettingActivity;
import com.vellano.picsns.view.me.setting.PoSettingUserInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ProfileView extends PullToRefreshListView implements View.OnClickListener, AdapterView.OnItemClickListener,
		BusinessCallback, com.vellano.picsns.view.FeedViewListener {
	/**
	 * Request ids that onResult reads back from each result: loadDown reloads from the first post
	 * and replaces the list, and loadUp appends the next page.
	 */
	protected final String loadUp = "up";
	protected final String loadDown = "down";

	/**
	 * Index of the next post to request. A loadDown feed load resets it to 0, and every post-list
	 * result advances it by the number of items returned.
	 */
	protected int offset = 0;
	private final int maxLines = 5;
	/**
	 * Each post request asks for idxbegin = offset through idxend = offset + 26. A result with
	 * fewer than 27 items marks the last page.
	 */
	private final int pageSize = 26;
	/**
	 * Created in setListener, started by onShow and stopped at the top of every onResult.
	 */
	private CycleTimer loader;

	private TextView nicknameView;
	private TextView actionButton;
	private TextView actionText;
	private UserHeadCircleView avatarView;
	private TextView locationView;
	private TextView introView;
	private TextView postCountView, followCountView, fanCountView;
	private TextView emptyText;

	private PhotoGridAdapter feedAdapter;
	private PhotoGridAdapter emptyAdapter;
	private ListView listView;
    Context context;
    User user;

	private BusinessRequest request;
	private ResultCallback profileListener;

	/**
	 * loadFeeds and loadUser set requesting to true, and onStart does nothing while it is true.
	 * Post-list results decide noMorePages.
	 */
	protected boolean noMorePages = false, requesting = false;
	/**
	 * Id whose posts and follow and fan counts are requested. Only loadUser sets it, so loadFeeds
	 * needs a prior loadUser.
	 */
	private long targetUid;
	/**
	 * Cached from count results. While a count is 0, tapping its counter shows the empty text
	 * instead of opening a list.
	 */
	private int followCount, fanCount;

	public ProfileView(Context context) {
		super(context);
		init(context);
	}

	public ProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// One request object is reused by every loadUser call, which overwrites its type,
		// requestId and callback each time.
		request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91, this);
	}

	@Override
	public final void onResume() {

	}

	public final void onRefresh() {
		// Until a user has been bound, or while offline, only ends the refresh indicator.
		if (user == null || !NetworkUtils.isNetworkAvailable(context)) {
			onRefreshCompleteDelayed(null);
			return;
		}
		// A pull-down reloads the user first. Its result reaches bindUser, which then reloads the
		// first page of posts.
		loadUser(user.getId(), loadDown);
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {

	}

	@Override
	public final void release() {
		// Removes both delayed tasks that onRefreshCompleteDelayed may still have queued, so
		// neither runs after the view is released.
		handler.removeCallbacks(refreshCompleteTask);
		handler.removeCallbacks(completeTask);
	}

	@Override
	final public void dispatchEvent(int message, Object target) {
	}

	@Override
	public final void onShow(Object target) {
		// The loader exists only after setListener. It runs from show until the next
		// result arrives.
		if (loader != null)
			loader.start();
		setVisibility(VISIBLE);
		HiAnalytics.submitEvent(context, "5");
	}


	@Override
	public final void onDetach() {
	}

	@Override
	public final void onHide() {
		setVisibility(INVISIBLE);
	}

	@Override
	public final String getPageName() {
		return "me";
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Mode BOTH enables both gestures: pull-down calls onRefresh, and pull-up calls
		// loadFeeds(loadUp) to append the next page at the current offset.
		setMode(PullToRefreshBase.Mode.BOTH);
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadFeeds(loadUp);
			}
		});

		// The header is inflated only when none exists yet, so an existing header is reused.
		if (headerView == null) {
			headerView = View.inflate(getContext(), 2130903156, null);
		}

		nicknameView = (TextView) headerView.findViewById(R.id.nickname);
		avatarView = (UserHeadCircleView) headerView.findViewById(R.id.avatar);
		locationView = (TextView) headerView.findViewById(R.id.location);
		postCountView = (TextView) headerView.findViewById(R.id.post_count);
		followCountView = (TextView) headerView.findViewById(R.id.follow_count);
		fanCountView = (TextView) headerView.findViewById(R.id.fan_count);
		introView = (TextView) headerView.findViewById(R.id.intro);
		actionButton = (TextView) headerView.findViewById(R.id.add_qr);
		actionText = (TextView) headerView.findViewById(R.id.profile_action);
		emptyText = (TextView) headerView.findViewById(R.id.user_topic_empty_text);

		avatarView.setOnClickListener(this);
		locationView.setOnClickListener(this);
		introView.setOnClickListener(this);
		actionText.setOnClickListener(this);
		introView.setMaxLines(maxLines);
		headerView.findViewById(R.id.profile_back).setOnClickListener(this);
		actionButton.setOnClickListener(this);
		postCountView.setOnClickListener(this);
		followCountView.setOnClickListener(this);
		fanCountView.setOnClickListener(this);

		listView = getRefreshableView();
		// The header is added before setAdapter, which older Android versions require for header
		// views. The false flag makes it unselectable.
		listView.addHeaderView(headerView, null, false);
		feedAdapter = new PhotoGridAdapter(this, getContext(), listView);
		listView.setAdapter(feedAdapter);
		// Nothing in this class adds items to emptyAdapter, so swapping it in leaves only the
		// header with its empty-state text.
		emptyAdapter = new PhotoGridAdapter(this, getContext(), listView);
		listView.setSelector(new ColorDrawable(0));
		listView.setOnItemClickListener(this);
        // Pauses image loading while the list scrolls and while it flings (the two true flags),
        // which keeps scrolling smooth.
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), true, true));
	}

	/**
	 * Inflates the profile layout into the container, registers the found ProfileView as a page
	 * and starts loading the logged-in user with a loadDown.
	 */
	public static void attach(Context context, PoViewContainer container) {
		View.inflate(context, 2130903155, container);
		ProfileView profileView = (ProfileView) container.findViewById(R.id.profile_view);
		profileView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		container.addPage(profileView);
		profileView.loadUser(Constants.getUserIDLong(), "down");
	}

	@Override
	public void onClick(View view) {
		// Only cases that set intent start an activity at the end. The counter cases may instead
		// swap the list's adapter and show empty text.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.profile_back:
			HiAnalytics.submitEvent(getContext(), "5000");
			intent = new Intent(getContext(), AddBuddyShowActivity.class);
			break;

		case R.id.add_qr:
			HiAnalytics.submitEvent(getContext(), "5001");
			intent = new Intent(getContext(), PoSettingActivity.class);
			break;

		case R.id.avatar:
		case R.id.profile_action:
			HiAnalytics.submitEvent(context, view.getId() == R.id.avatar ? "5002" : "5003");
			intent = new Intent(context, PoSettingUserInfoActivity.class);
			intent.putExtra("PARAM_USER_INFO", user);
			break;
		case R.id.post_count:
			HiAnalytics.submitEvent(context, "5007");
			// getAdapter returns the HeaderViewListAdapter wrapper whenever headers exist, so the
			// wrapper is unwrapped before comparing with feedAdapter.
			if (user != null && feedAdapter.getItemCount() != 0) {
				emptyText.setVisibility(View.GONE);
				ListAdapter adapter = listView.getAdapter();
				adapter = (adapter instanceof HeaderViewListAdapter) ? ((HeaderViewListAdapter) adapter)
						.getWrappedAdapter() : adapter;
				if (adapter != feedAdapter) {
					listView.setAdapter(feedAdapter);
					feedAdapter.notifyDataSetChanged();
				}
			} else {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(2131230978);
				listView.setAdapter(emptyAdapter);
				emptyAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.follow_count:
			HiAnalytics.submitEvent(context, "5008");
			// With zero follows the list switches to the empty state and no activity starts. The
			// fan case below works the same way but passes FOLLOW_TYPE 2.
			if (followCount == 0) {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(2131230879);
				listView.setAdapter(emptyAdapter);
				emptyAdapter.notifyDataSetChanged();
				break;
			}
			if (user != null) {
				intent = new Intent(getContext(), FollowBuddyActivity.class);
				intent.putExtra("FOLLOW_OTHER_ID", user.getId());
				intent.putExtra("FOLLOW_TYPE", 1);
			}
			break;
		case R.id.fan_count:
			HiAnalytics.submitEvent(context, "5009");
			if (fanCount == 0) {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(2131230880);
				listView.setAdapter(emptyAdapter);
				emptyAdapter.notifyDataSetChanged();
				break;
			}
			if (user != null) {
				intent = new Intent(getContext(), FollowBuddyActivity.class);
				intent.putExtra("FOLLOW_OTHER_ID", user.getId());
				intent.putExtra("FOLLOW_TYPE", 2);
			}
			break;
		}

		// Starts at most one activity per 500 ms. For example, a second tap 300 ms after the first
		// is dropped. lastClickTime starts at 0, so the first tap always passes.
		if (intent != null && (System.currentTimeMillis() - lastClickTime) >= 500) {
			lastClickTime = System.currentTimeMillis();
			ActivityTransitions.startWithTransition((Activity) getContext(), intent, 1);
		}
	}

	private long lastClickTime = 0;
	long refreshStartTime = 0;

	@Override
	public final synchronized void onResult(BusinessResult r) {
        if (loader != null) {
            loader.stop();
        }

        switch (r.type) {
		case Constants.BUSINESS_CODE_TOPIC_USER_PO_LIST:
            // refreshStartTime was set in loadUser. If the result came 200 ms later, the indicator
            // closes 300 ms from now, so it stays visible for at least 500 ms in all.
            onRefreshCompleteDelayed(System.currentTimeMillis() - refreshStartTime, refreshCompleteTask);
			ApiResponse feedResult = (ApiResponse) r.data;

			if (feedResult != null) {
				boolean empty = true;

				// For example, 20 items is fewer than pageSize + 1 (27), so pull-up has no further
				// page. 27 or more clears the flag.
				if (feedResult.items.size() < pageSize + 1) {
					noMorePages = true;
				} else {
					noMorePages = false;
				}

				// On loadDown, empty stays true only when the new items match the current ones in
				// count and in id order. In that case the list is neither cleared, refilled nor
				// notified.
				if (loadDown.equals(r.requestId)) {
					if (feedAdapter.getItemCount() == feedResult.items.size()) {
						for (int i = 0; i < feedAdapter.getItemCount(); i++) {
							Photo p1 = (Photo) feedAdapter.getItem(i);
							Photo p2 = (Photo) feedResult.items.get(i);
							if (p1.getId() != p2.getId()) {
								empty = false;
								break;
							}
						}
					} else {
						empty = false;
					}
					if (!empty) {
						feedAdapter.clear();
					}
				} else {
					empty = false;
				}
				// offset grows even when the page is unchanged. For example, a loadDown resets it
				// to 0, and a 27-item result then leaves it at 27.
				offset += feedResult.items.size();
				if (!empty)
					feedAdapter.addItems(feedResult.items);
				// The result's statusCode is the number shown above the post label, not the count
				// of items just loaded.
				postCountView.setText(feedResult.statusCode + "\n" + getResources().getString(2131230854));
				ListAdapter adapter = listView.getAdapter();
				adapter = (adapter instanceof HeaderViewListAdapter) ? ((HeaderViewListAdapter) adapter)
						.getWrappedAdapter() : adapter;
				// No posts swaps in emptyAdapter with the empty text. Otherwise feedAdapter is
				// restored, and it is notified only when its contents changed.
				if (feedAdapter.getItemCount() == 0) {
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText(2131230978);
					if (adapter != emptyAdapter) {
						listView.setAdapter(emptyAdapter);
						emptyAdapter.notifyDataSetChanged();
					}
				} else {
					emptyText.setVisibility(View.GONE);
					if (adapter != feedAdapter)
						listView.setAdapter(feedAdapter);
					if (!empty)
						feedAdapter.notifyDataSetChanged();
				}
			}
			break;

		// Both result types fall through to the same handling. Only the current-user result is
		// also saved to the session.
		case Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO:
			// 如果查看Id与登陆Id相同，则使用其登陆信息。
		case Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91:
			// A missing or empty user result still closes the refresh indicator. It leaves the
			// action button and text in the state bindUser uses for the logged-in user.
			if (r.data == null || ((ApiResponse) r.data).items.size() == 0) {
                onRefreshCompleteDelayed(System.currentTimeMillis() - refreshStartTime, refreshCompleteTask);
				actionButton.setBackgroundResource(2130837544);
				actionButton.setText("");
				actionText.setText(2131230836);
				return;
			}
			// The first item is taken as the user. bindUser then fills the header and starts the
			// feed and count loads.
			user = (User) ((ApiResponse) r.data).items.get(0);
			bindUser(user);
			if (r.type == Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO) {
				if (context instanceof Activity && user != null) {
					com.vellano.picsns.account.UserSession.saveSession((Activity) context, user);
				}
			}
			break;

		// Count results are told apart by the requestId set in loadFeeds: "1" updates the follow
		// count and "2" the fan count. Any other id resets both counts to 0.
		case Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST:
			ApiResponse result = (ApiResponse) r.data;
			if (result == null || result.items.size() == 0)
				return;
			PhotoGroup group = (PhotoGroup) result.items.get(0);
			String requestId = r.requestId;
			String tip = "标识:" + requestId;
			PhotoGroup g = group;
			if (requestId.equals(String.valueOf(1))) {
				followCount = g.getCount();
				followCountView.setText(new StringBuilder(String.valueOf(g.getCount()))
						.append("\n").append(getResources().getString(2131230856)).toString());
			} else if (requestId.equals(String.valueOf(2))) {
				fanCount = g.getCount();
				fanCountView.setText(new StringBuilder(String.valueOf(g.getCount())).append("\n")
						.append(getResources().getString(2131230857)).toString());
			} else {
                fanCount = followCount = 0;
                followCountView.setText("0\n" + getResources().getString(2131230856));
                fanCountView.setText("0\n" + getResources().getString(2131230857));
            }
			break;
		}
	}

	/**
	 * Adds the delta to the cached fan count and redraws the counter. UserProfileActivity passes
	 * +1 or -1 when it toggles the relation.
	 */
	public final void addFanCount(int i) {
		fanCount += i;
		fanCountView.setText(new StringBuilder(String.valueOf(fanCount)).append("\n")
				.append(getResources().getString(2131230857)).toString());
	}

	private String avatarUrl;

	/**
	 * Fills every header field from the user, notifies profileListener, sets the action area for
	 * the own or another profile, and finally reloads the first post page.
	 */
	private void bindUser(User user) {
		nicknameView.setText(user.getName());
		// The avatar reloads only when the getFaceIcon() value is empty or differs from the one
		// loaded last. avatarUrl caches that value.
		if (!TextUtils.isEmpty(user.getFaceIcon()) && user.getFaceIcon().equals(avatarUrl)) {

		} else {
			avatarView.loadHead(user.getFaceIcon());
			avatarUrl = user.getFaceIcon();
		}

		// Province and city are joined with no separator. The result is empty when both are
		// missing.
		String location = "";
		if (!TextUtils.isEmpty(user.getProvince())) {
			location += user.getProvince();
		}
		if (!TextUtils.isEmpty(user.getCity())) {
			location += user.getCity();
		}
		locationView.setText(location);
		// A sex value of 1 selects one icon; every other value selects the other.
		if (user.getSex() == 1) {
			locationView.setCompoundDrawablesWithIntrinsicBounds(2130837660, 0, 0, 0);
		} else {
			locationView.setCompoundDrawablesWithIntrinsicBounds(2130837635, 0, 0, 0);
		}

		String bio = user.getBio();
		// A missing bio shows a placeholder string. Otherwise runs of blank lines collapse to one
		// newline and leading newlines are removed, so "\n\na\n\n\nb" becomes "a\nb".
		introView.setText(TextUtils.isEmpty(bio) ? getContext().getString(2131230798)
				: bio.replaceAll("\n{2,}", "\n").replaceAll("^\n+", ""));

		if (profileListener != null) {
			profileListener.onResult(user);
		}

		// Viewing one's own id gets the same button state as the no-data branch in onResult. For
		// other users, the action text and icon follow isVerified.
		if (user.getId() == Constants.getUserIDLong()) {
			actionButton.setBackgroundResource(2130837544);
			actionButton.setText("");
			actionText.setText(2131230836);
		} else {
			actionButton.setText(2131230781);
			actionButton.setBackgroundColor(0);
			if (this.user.isVerified()) {
				actionText.setText(2131230778);
				actionText.setCompoundDrawablesWithIntrinsicBounds(2130837650, 0, 0, 0);
			} else {
				actionText.setText(2131230779);
				actionText.setCompoundDrawablesWithIntrinsicBounds(2130837827, 0, 0, 0);
			}
		}
		// Every bind ends with a loadDown, so the post grid and counts reload even when the header
		// data came from the session cache.
		loadFeeds(loadDown);
	}

	/**
	 * Submits three requests: a post page, then follow and fan counts, both with idxbegin and
	 * idxend 0. Only a loadDown resets offset first.
	 */
	void loadFeeds(String requestId) {
		BusinessRequest feedsRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_USER_PO_LIST, this);
		if (loadDown.equals(requestId)) {
			offset = 0;
		}
		feedsRequest.requestId = requestId;
		feedsRequest.params.put("myuid", Constants.getUserIDLong());
		feedsRequest.params.put("otheruid", targetUid);
		feedsRequest.params.put("commentcount", 0);
		feedsRequest.params.put("upvotecount", 0);
		feedsRequest.params.put("type", 1);
		feedsRequest.params.put("idxbegin", offset);
		feedsRequest.params.put("idxend", offset + pageSize);
		feedsRequest.params.put("maxtuversion", 4);

		BusinessFacade.getInstance().submit(feedsRequest);

		BusinessRequest uFollowReq = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST, this);
		uFollowReq.params.put("type", 1);
		uFollowReq.params.put("datatype", 1);
		uFollowReq.params.put("otheruid", targetUid);
		// 查看用户与登陆用户
		uFollowReq.params.put("myuid", Constants.getUserIDLong());
		uFollowReq.params.put("idxbegin", 0);
		uFollowReq.params.put("idxend", 0);
		uFollowReq.requestId = String.valueOf(1);
		BusinessFacade.getInstance().submit(uFollowReq);

		BusinessRequest follow = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST, this);
		follow.params.put("type", 2);
		follow.params.put("datatype", 1);
		follow.params.put("otheruid", targetUid);
		follow.params.put("myuid", Constants.getUserIDLong());
		follow.params.put("idxbegin", 0);
		follow.params.put("idxend", 0);
		follow.requestId = String.valueOf(2);
		BusinessFacade.getInstance().submit(follow);

		// Both flags are set at submit time. The post-list result then decides noMorePages again.
		requesting = true;
		noMorePages = false;
	}

	public final void loadUser(long userId) {
		loadUser(userId, loadDown);
	}

	/**
	 * Stores the id and the start time used to hold the refresh indicator for at least 500 ms.
	 * Then it either binds a cached user or submits a user-info request.
	 */
	public final void loadUser(long userId, String loadDirect) {
		this.targetUid = userId;
		refreshStartTime = System.currentTimeMillis();

		// For the logged-in id, a session user with id > 0 and a non-empty name is bound directly
		// and no request is sent. Otherwise the current-user info is requested.
		if (targetUid == Constants.getUserIDLong()) {
			// 加入登陆缓存信息。
			if (user == null && context instanceof Activity) {
				PoApplication application = (PoApplication) ((Activity) context).getApplication();
				if (application != null && application.getSession().getId() > 0) {
					user = application.getSession();
				}

				if (user != null && !TextUtils.isEmpty(user.getName())) {
					bindUser(user);
					return;
				}
			}
			request.type = Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO;
		} else {
			request.type = Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91;
			request.params.put("otheruid", userId);
			request.params.put("myuid", Constants.getUserIDLong());
		}
		// loadDirect travels as the requestId and comes back on the result.
		request.callback = this;
		request.requestId = loadDirect;
		BusinessFacade.getInstance().submit(request);
		requesting = true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only rows whose view carries a Photo tag open the post detail. Rows without a tag do
		// nothing.
		Photo photo = (Photo) view.getTag();
		if (photo == null)
			return;
		NavigationUtils.openFeedDetail(getContext(), photo, false);
	}

	public final void setProfileListener(ResultCallback profileListener) {
		this.profileListener = profileListener;
	}

	private Handler handler = new Handler();
    View.OnClickListener headerClickListener = new PhotoClickListener(this);
    private View headerView;

    @Override
	public final void onAttach() {

	}

	public final User getUser() {
		return user;
	}

	private final Runnable completeTask = new Runnable() {
		@Override
		public void run() {
			onRefreshComplete();
		}
	};

	/** Ends the refresh once it has shown for at least 500 ms since its start, then runs task. */
	final void onRefreshCompleteDelayed(long elapsed, Runnable task) {
		// Pads the indicator to 500 ms: elapsed 200 gives a 300 ms delay, and elapsed 800 gives 0.
		// Both tasks are posted with the same delay.
		long delay = Math.max(0, 500 - elapsed);
		handler.postDelayed(completeTask, delay);
		if (task != null)
			handler.postDelayed(task, delay);
	}

	final void onRefreshCompleteDelayed(Runnable task) {
		// With elapsed 0 the indicator always closes after a full 500 ms, as in onRefresh's early
		// exit.
		onRefreshCompleteDelayed(0, task);
	}

	private Runnable refreshCompleteTask = new RefreshResetTask(this);

	@Override
	public final void onStart() {
		// Runs only when posts are shown and no load is pending. It then redraws the grid and
		// scrolls back to the top.
		if (feedAdapter == null || listView == null || feedAdapter.getCount() <= 0 || requesting)
			return;
		feedAdapter.notifyDataSetChanged();
		listView.setSelection(0);
	}

	@Override
	public final void setListener(ContainerListener listener) {
		// Creates the loader that onShow starts and onResult stops. Until this is called, both
		// skip it.
		loader = CycleTimer.create(listener);
	}
}
