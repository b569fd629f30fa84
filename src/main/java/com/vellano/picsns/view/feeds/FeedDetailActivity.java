/*
 * Shows one photo post with its comments and lets the user comment, reply, delete their own
 * comments or delete the post. onCreate reads the post from the intent and submits a detail
 * request. onResult binds the detail to the card view and then chains a comment-list request, and
 * successful post or delete answers reload that list again. onSelected decides whether a tapped
 * comment opens the delete bar (own comment) or prepares a reply (someone else's); replyTarget and
 * replyCommentId carry that choice to sendComment and deleteComment.
 */
package com.vellano.picsns.view.feeds;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.WeakActivityHandler;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.ListenerRegistry;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Relation;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.TimeFormat;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.ViewHelper;

import java.util.ArrayList;

public class FeedDetailActivity extends HiActivity implements FeedSelectCallback, BusinessCallback {
	/**
	 * Overwritten from the "extra_state" extra, whose default is false, so the true here only
	 * survives if reading the intent throws. When true, the first comment list scrolls down after
	 * 500 ms, then the flag is cleared so later reloads don't scroll.
	 */
	private boolean initialState = true;
	private WeakActivityHandler handler;
	private HeaderView header;
	FeedListViewItemCardView cardView;
	private LinearLayout likeLayout;
	private LinearLayout shareLayout;
	Photo feed;
	private BusinessRequest request = null;
	private Dialog dialog;
	/**
	 * Comment being answered; null means the next comment is top-level. Set in onSelected for
	 * other users' comments and cleared after sending.
	 */
	private Relation replyTarget;
	ScrollView scrollView;
	EditText commentEdit;
	LinearLayout replyBar;
	/**
	 * Id of the user's own selected comment for deletion, 0 meaning none; set in onSelected and
	 * cleared by deleteComment and onBackPressed.
	 */
	long replyCommentId;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.feed_detail);

		// Both Exception and Error are caught so a bad extra leaves feed null and the screen
		// closes below instead of crashing.
		try {
			this.feed = (Photo) getIntent().getSerializableExtra(
					"extra_feed");
			this.initialState = getIntent().getBooleanExtra(
					"extra_state", false);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		// Without a post there is nothing to show or request.
		if (feed == null) {
			finish();
			return;
		}

		this.handler = new WeakActivityHandler(this);
		this.replyBar = (LinearLayout) findViewById(R.id.feed_detail_reply_bat);
		this.replyBar.setVisibility(View.GONE);

		this.likeLayout = ((LinearLayout) findViewById(R.id.feed_content_ctrl_like));
		this.likeLayout.setOnClickListener(new FeedDetailLoadClickListener(
				this));

		this.shareLayout = ((LinearLayout) findViewById(R.id.feed_content_ctrl_share));
		this.shareLayout
				.setOnClickListener(new FeedDetailHideCommentClickListener(this));

		this.header = ((HeaderView) findViewById(R.id.header));
		this.header.setTitle(getString(R.string.feed_detail_title));
		this.header.setLeftIcon(R.drawable.header_close_icon);
		this.header.setClickListener(new FeedDetailMenuListener(this));

		this.commentEdit = ((EditText) findViewById(R.id.feed_detail_reply));

		this.cardView = (FeedListViewItemCardView) findViewById(R.id.feed_detail_card_view);
		this.cardView.setBackgroundDrawable(null);
		this.commentEdit.clearFocus();
		this.scrollView = (ScrollView) findViewById(R.id.feed_detail_scrollview);

		this.commentEdit
				.setOnEditorActionListener(new FeedDetailSendEditorListener(
						this));
		this.findViewById(R.id.feed_detail_send_msg).setOnClickListener(
				new FeedDetailSendClickListener(this));

		long feedId = this.feed.getId();
		if (this.request == null) {
			this.request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_PO_DETAIL, this);
		}

		this.request.callback = this;
		this.request.params.put("myuid", Constants.getUserIDLong());
		this.request.params.put("poid", feedId);
		this.request.params.put("commentcount", 0);
		this.request.params.put("upvotecount", 20);
		this.request.params.put("netmode", NetworkUtils.getNetworkMode(this)
				.getCode());
		this.request.params.put("timezone", TimeFormat.getTimeZone());
		// The answer arrives in onResult under BUSINESS_CODE_TOPIC_PO_DETAIL, which then starts
		// loadComments.
		BusinessFacade.getInstance().submit(this.request);
	}

	protected final void showConfirmDialog() {
		// The dialog is built once and reused; the isShowing check keeps repeated taps from
		// showing it twice.
		if (this.dialog == null) {
			this.dialog = ViewHelper.createConfirmDialog(this,
					getString(R.string.feed_detail_delete_title),
					getString(R.string.feed_detail_delete_content),
					new FeedDetailDeleteConfirmListener(this),
					new FeedDetailDismissListener(this));
		}

		if (!this.dialog.isShowing())
			this.dialog.show();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed before the activity goes away, so its window is not
		// left attached.
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.dismiss();
		}
		super.onDestroy();
	}

	private void loadComments(long feedId) {
		BusinessRequest commentsRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PO_COMMENT_LIST, this);
		commentsRequest.params.put("poid", feedId);
		commentsRequest.params.put("sort", 2);
		commentsRequest.params.put("idxbegin", 0);
		// Asks for comments from index 0 through 100 with sort mode 2.
		commentsRequest.params.put("idxend", 100);
		BusinessFacade.getInstance().submit(commentsRequest);
	}

	protected final void sendComment(String content) {
		// Sends nothing when requireLogin returns false.
		if (!NavigationUtils.requireLogin(this)) {
			return;
		}
		NavigationUtils.hideSoftKeyboard(this, this.commentEdit);

		BusinessRequest commentRequest = BusinessRequest.create(Constants.BUSINESS_CODE_POST_COMMENT, this);
		commentRequest.callback = this;
		commentRequest.params.put("poid", feed.getId());
		commentRequest.params.put("uid", Constants.getUserIDStr());
		commentRequest.params.put("content", content);
		// With a reply target the comment carries parentid and touid, making it a reply instead of
		// a top-level comment.
		if (this.replyTarget != null) {
			commentRequest.params.put("parentid", replyTarget.getId());
			commentRequest.params.put("touid", replyTarget.getUser()
					.getId());
		}
		BusinessFacade.getInstance().submit(commentRequest);

		// Show the new comment locally before the server answers.
		Relation comment = new Relation();
		// The clock value serves as a temporary id for the local copy.
		comment.setId(System.currentTimeMillis());
		comment.setTitle(content);
		comment.setCreatedTime(System.currentTimeMillis());
		comment.setUser(NavigationUtils.getAppSession(this));
		comment.setUpdatedTime(feed.getId());
		feed.addLikerFirst(comment);
		feed.setCommentCount(1 + feed.getCommentCount());
		this.commentEdit.setText("");
		// Clearing the target makes the next comment top-level again.
		this.replyTarget = null;
		this.commentEdit.setHint("");

		// Passes the new local comment to listeners registered for event 1.
		ListenerRegistry.getInstance().dispatch(1, comment);
	}

	// Deletes the selected own comment of the shown feed.
	static void deleteComment(FeedDetailActivity activity) {
		// Offline: only a toast is shown; nothing is sent or changed locally.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.makeText(activity, activity.getString(2131230780)).show();
		} else if (activity.replyCommentId != 0L) {
			long feedId = activity.feed.getId();
			BusinessRequest deleteRequest = BusinessRequest.create(Constants.BUSINESS_CODE_DELETE_COMMENT, activity);
			deleteRequest.params.put("uid", NavigationUtils.getAppSession(activity).getId());
			deleteRequest.params.put("poid", feedId);
			deleteRequest.params.put("commentid", activity.replyCommentId);
			BusinessFacade.getInstance().submit(deleteRequest);
			// List.remove matches through Relation.equals against a Relation carrying only the
			// comment id.
			activity.feed.getLikers().remove(new Relation(activity.replyCommentId));
			activity.cardView.setLikeCommentId(activity.replyCommentId);
			activity.replyBar.setVisibility(View.GONE);
			// Reset so a second tap does nothing until another own comment is selected.
			activity.replyCommentId = 0L;
		}
	}

	// Deletes the shown feed and closes the screen.
	static void deleteFeed(FeedDetailActivity activity) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.makeText(activity, activity.getString(2131230780)).show();
		} else {
			HiAnalytics.submitEvent(activity, "6000");
			long feedId = activity.feed.getId();
			BusinessRequest deleteRequest = BusinessRequest.create(Constants.BUSINESS_CODE_DELETE_PO, activity);
			deleteRequest.params.put("myuid", Constants.getUserIDStr());
			deleteRequest.params.put("poid", feedId);
			BusinessFacade.getInstance().submit(deleteRequest);
			// Listeners for event 64 get the post id, and the screen closes without waiting for
			// the server answer.
			ListenerRegistry.getInstance().dispatch(64, Long.valueOf(feedId));
			activity.finish();
		}
	}

	@Override
	public final synchronized void onResult(BusinessResult businessResult) {
		if (businessResult == null) {
			return;
		}
		if (businessResult.data != null
				&& businessResult.type == Constants.BUSINESS_CODE_TOPIC_PO_DETAIL) {
			ApiResponse response = (ApiResponse) businessResult.data;
			// An empty detail answer leaves the card unbound and loads no comments.
			if (response.items.size() == 0)
				return;
			this.feed = (Photo) response.items.get(0);
			ViewHelper.bindFeedItem(this.cardView, this.feed,
					3);
			// The delete icon appears only when the post owner's id equals the session user's id.
			if (this.feed.getOwner().getId() == NavigationUtils.getAppSession(this)
					.getId()) {
				this.header.setRightIcon(R.drawable.selector_feed_delete);
			}
			loadComments(this.feed.getId());
		} else if ((businessResult.data != null)
				&& (businessResult.type == Constants.BUSINESS_CODE_PO_COMMENT_LIST)) {
			ApiResponse response = (ApiResponse) businessResult.data;
			FeedListViewItemCardView cardCopy = this.cardView;
			ArrayList comments = response.items;
			Math.max(response.items
					.size(), response.statusCode);
			cardCopy.setComments(comments, true);
			// Only the first comment list scrolls; the flag is cleared before posting the
			// runnable.
			if (this.initialState) {
				this.initialState = false;
				this.handler.postDelayed(
						new FeedDetailScrollDownRunnable(this), 500L);
			}
		} else if (businessResult.type == Constants.BUSINESS_CODE_DELETE_COMMENT) {
			// Null data counts as failure: a toast and no reload; success reloads the comment
			// list.
			if (businessResult.data == null) {
				ToastUtils.makeText(this,
						getString(2131230826)).show();
				return;
			}
			loadComments(this.feed.getId());
			ToastUtils.makeText(this,
					getString(2131230827)).show();
		} else if (businessResult.type == Constants.BUSINESS_CODE_POST_COMMENT) {
			if (businessResult.data == null) {
				ToastUtils.makeText(this,
						getString(R.string.feed_detail_send_failed)).show();
				return;
			}
			loadComments(this.feed.getId());
			ToastUtils.makeText(this,
					getString(R.string.feed_detail_send_success)).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back with the delete bar open only closes the bar and clears the selection instead of
		// leaving the screen.
		if (this.replyBar.getVisibility() == View.VISIBLE) {
			this.replyBar.setVisibility(View.GONE);
			this.replyCommentId = 0L;
			return;
		}

		super.onBackPressed();
	}

	@Override
	public final void onSelected(Relation relation) {
		if (relation != null) {
			// Own comment: prepare deletion and clear any reply target; otherwise set it as reply
			// target and focus the input.
			if (relation.getUser().getId() == Constants
					.getUserIDLong()) {
				this.replyTarget = null;
				this.replyCommentId = relation.getId();
				this.replyBar.setVisibility(View.VISIBLE);
				this.commentEdit.setHint("");
			} else {
				this.replyTarget = relation;
				this.commentEdit.requestFocus();
				// The hint is formatted with the commenter's name and an empty second argument.
				this.commentEdit.setHint(getString(R.string.reply_one,
						new Object[] { relation.getUser().getName(), "" }));
				NavigationUtils.showSoftKeyboard(this.commentEdit);
			}
		}
	}
	
}
