/*
 * Hosts the launcher's tab bar, its page container, a comment input panel and a loading view. On a
 * cold start with no session id, onCreate shows the loading view and starts DoLoginService, and
 * the pages wait for its auto-login broadcast. Otherwise the saved session is restored at once.
 * Either way, showPages asks for the current user's info and selects a tab from the intent. The
 * same receiver also switches to the feed list and uploads sent posts, and shows or hides the
 * message badge.
 */
package com.vellano.picsns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.LocalFeedDao;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.NavigationActionTab;
import com.vellano.picsns.view.PoViewContainer;
import com.vellano.picsns.view.TabListener;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.vellano.picsns.view.feeds.FeedView;

/**
 * The launcher: the tab bar over the pages of PoViewContainer, the comment input panel and the
 * loading view. It receives the app's send-post, new-message and automatic login broadcasts.
 */
public class PoMainActivity extends HiActivity implements TabListener, ContainerListener {
	/** The app's own signature permission: other apps cannot send these broadcasts. */
	private static final String BROADCAST_PERMISSION = "com.baidu.po.permission.APP_BROADCAST";
	/**
	 * Must follow the order of the tabs passed to setTabs, because showTab maps a tab index to its
	 * page through this array: 1 is the feed list and 3 is messages.
	 */
	private static final String[] TAGS = { "discover", "po_list", "po", "message", "me" };

	private NavigationActionTab tabBar;
	private PoViewContainer container;
	private PageLoadingView loadingView;
	private View inputPanel;
	private EditText inputText;
	private long commentPhotoId;
	/**
	 * Set only in onCreate's cold-start branch and cleared by the first auto-login broadcast, so
	 * later auto-login broadcasts are ignored.
	 */
	private boolean waitingForLogin;

	/**
	 * Registered with no scheduler Handler, so onReceive runs on the main thread and may touch
	 * views directly.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.baidu.po_SEND_PO".equals(action)) {
				Photo photo = (Photo) intent.getSerializableExtra("extra_feed");
				// Shows the feed list with the pending post before the upload starts.
				showTab(1, photo);
				sendPo(photo, PoMainActivity.this);
			} else if ("com.baidu.po_NEW_MSG_ARRIVED".equals(action)) {
				if (intent.getBooleanExtra("extra_show_red_point", false)) {
					tabBar.showBadge();
				} else {
					tabBar.hideBadge();
				}
			} else if ("com.baidu.po_AUTO_LOGIN".equals(action) && waitingForLogin) {
				waitingForLogin = false;
				onHide();
				// A failed auto login still shows the pages, but without restoring a session.
				if (intent.getBooleanExtra("extra_auto_login_result", false)) {
					UserSession.restoreSession(PoMainActivity.this);
				}
				showPages();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabBar = (NavigationActionTab) findViewById(R.id.act_main_tab);
		container = (PoViewContainer) findViewById(R.id.act_main_container);
		loadingView = (PageLoadingView) findViewById(R.id.act_main_loading_layout);
		inputPanel = findViewById(R.id.input_panel);
		inputText = (EditText) findViewById(R.id.input_panel_text);
		findViewById(R.id.act_main_comment_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendComment();
			}
		});

		tabBar.setTabs(getResources().getStringArray(R.array.main_tab_names),
				new int[] { R.drawable.ic_nav_tab_discover_normal, R.drawable.ic_nav_tab_feedlist_normal,
						R.drawable.ic_po, R.drawable.ic_nav_tab_message_normal, R.drawable.ic_nav_tab_me_normal },
				new int[] { R.drawable.ic_nav_tab_discover_selected, R.drawable.ic_nav_tab_feedlist_selected,
						R.drawable.ic_po, R.drawable.ic_nav_tab_message_selected, R.drawable.ic_nav_tab_me_selected });
		tabBar.setListener(this);
		// Calls on the bar's listener rely on setListener above, which registers this activity
		// before any tab event arrives.
		tabBar.enableRecording();
		container.setListener(this);

		IntentFilter filter = new IntentFilter("com.baidu.po_SEND_PO");
		filter.addAction("com.baidu.po_NEW_MSG_ARRIVED");
		filter.addAction("com.baidu.po_AUTO_LOGIN");
		// Receiving only from senders holding the permission; unregistered in onDestroy.
		registerReceiver(receiver, filter, BROADCAST_PERMISSION, null);
		if (TextUtils.isEmpty(ApiClient.getSessionId())) {
			// No session yet (a cold start): DoLoginService opens one and logs the saved user in
			// with 8001. The pages wait for its broadcast, so that no request renews the session
			// beside it and no like is sent before the session user has its id.
			waitingForLogin = true;
			onShow();
			startService(new Intent(this, DoLoginService.class));
		} else {
			UserSession.restoreSession(this);
			showPages();
		}
	}

	private void showPages() {
		// The tab is selected without waiting for this result. Only a response with at least one
		// item replaces the saved session user, with its first item; a null or empty response
		// keeps the old one.
		BusinessFacade.getInstance().submit(BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, new BusinessCallback() {
			public void onResult(BusinessResult result) {
				ApiResponse response = (ApiResponse) result.data;
				if (response != null && !response.items.isEmpty()) {
					UserSession.saveSession(PoMainActivity.this, (User) response.items.get(0));
				}
			}
		}));
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if ("loginout".equals(intent.getStringExtra("tasktodo"))) {
			// LogoutClickListener: the pages hold the signed-out user's data, so they are built again
			recreate();
			return;
		}
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// A missing msgtype reads as 0 and opens the feed list; only 8 opens messages.
		if (intent != null && intent.getIntExtra("msgtype", 0) == 8) {
			showTab(3, null);
		} else {
			showTab(1, null);
		}
	}

	private void showTab(int index, Object data) {
		tabBar.selectTab(index);
		container.showPage(TAGS[index], data);
	}

	public void onTabClicked(Object tag) {
	}

	/**
	 * A double tap re-activates the page named by the tag.
	 */
	public void onTabDoubleClicked(Object tag) {
		container.activatePage((String) tag);
	}

	public void onTabReselected(int index, Object tag) {
		// Reselecting the post tab opens the photo gallery instead of a page.
		if ("po".equals(tag)) {
			NavigationUtils.openPhotoGallery(this, null);
		} else {
			container.showPage((String) tag, null);
		}
	}

	/**
	 * Called by the container and by the cold-start path; onHide undoes it.
	 */
	public void onShow() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startLoading();
	}

	public void onHide() {
		loadingView.stopLoading();
		loadingView.setVisibility(View.GONE);
	}

	public void showCommentInput(long photoId) {
		// Kept for sendComment, which attaches the text to this photo.
		commentPhotoId = photoId;
		inputPanel.setVisibility(View.VISIBLE);
		inputText.requestFocus();
		NavigationUtils.showSoftKeyboard(inputText);
	}

	private void sendComment() {
		// Blank text, or a missing feed view, drops the comment, but the panel is closed in every
		// case.
		String text = inputText.getText().toString().trim();
		FeedView feedView = container.getFeedView();
		if (!TextUtils.isEmpty(text) && feedView != null) {
			feedView.addCommentToItem(commentPhotoId, text, true);
		}
		container.closeInputPanel();
	}

	/**
	 * Uploads a local post (business code 1001); the post the server made replaces the pending
	 * card in the feed.
	 */
	public static void sendPo(Photo photo, final PoMainActivity activity) {
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_BATCH_PO, new BusinessCallback() {
			public void onResult(BusinessResult result) {
				ApiResponse response = (ApiResponse) result.data;
				if (response == null || response.items.isEmpty()) {
					return;
				}
				Photo sent = (Photo) response.items.get(0);
				// The local record is deleted by the share URL of the post the server returned,
				// not of the photo that was passed in.
				LocalFeedDao.deleteLocalFeed(activity, sent.getShareUrl());
				FeedView feedView = activity.container.getFeedView();
				if (feedView != null) {
					feedView.updateFeedItem(sent);
				}
			}
		});
		request.params.put("path", photo.getShareUrl());
		request.params.put("scene", photo.getCoverUrl());
		request.params.put("content", photo.getTitle());
		request.params.put("limit", photo.getViewCount());
		request.params.put("tags", photo.buildTagsJsonArray(false));
		request.params.put("activetags", photo.buildTagsJsonArray(true));
		request.params.put("longitude", photo.getLongitude());
		request.params.put("latitude", photo.getLatitude());
		BusinessFacade.getInstance().submit(request);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open comment panel; only a second press leaves the activity.
		if (inputPanel.getVisibility() == View.VISIBLE) {
			container.closeInputPanel();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		container.onResume();
	}

	@Override
	protected void onPause() {
		// The container pauses before the activity's own onPause runs, the reverse of the onResume
		// order.
		container.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		container.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
		container.release();
		super.onDestroy();
	}
}
