/*
 * Lists the posts of one topic, whose id arrives in the extra_topic_id intent extra, and lets the
 * user start a new post from a camera or gallery photo. onCreate submits a topic-info request for
 * the header and a first page through loadPoList; both replies land in onResult, which fills the
 * title and header text or pages posts into the adapter. The post-list request object is created
 * once and reused for every page, with pageIndex, isScrollable and isLoading tracking position,
 * in-flight state and end of list. Tapping the po button prepares a file Uri and shows a source
 * dialog, and onActivityResult sends the chosen file path to PoEditActivity.
 */
package com.vellano.picsns.view.discover;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Subject;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.util.UriPathUtil;
import com.vellano.picsns.view.feeds.FeedListAdapter;
import com.vellano.picsns.view.po.PoEditActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;

@Deprecated
public class TopicPoListActivity extends PageableActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BusinessCallback {

	/** 点击相机拍摄照片 */
	private static final int REQUEST_CODE_CAMER = 6;
	/** 点击从相册中选取照片 */
	private static final int REQUEST_CODE_GALLERY = 4;

	private HeaderView headerBar;
	private PullToRefreshListView refreshList;
	private ListView listView;
	private FeedListAdapter feedAdapter;
	/**
	 * Reused for every page of the post list; loadPoList rewrites its params and requestId on each
	 * call.
	 */
	private BusinessRequest firstRequest;
	/**
	 * Topic-info request, submitted once from onCreate.
	 */
	private BusinessRequest secondRequest;
	private View headerView;
	private TextView headerText;
	private Dialog photoDialog;
	/**
	 * Target for a camera photo, given a new file path on each tap of the po button and read back
	 * in onActivityResult for REQUEST_CODE_CAMER.
	 */
	Uri photoUri = null;
	private long topicId;

	/**
	 * Restarting from 0 makes the next loadPoList ask for items 0 through 21.
	 */
	static void resetPageIndex(TopicPoListActivity activity) {
		activity.pageIndex = 0;
	}

	/**
	 * Clearing isLoading undoes the end-of-list mark onResult sets after a short page.
	 */
	static void resetLoading(TopicPoListActivity activity) {
		activity.isLoading = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_topic_po_list);
		headerBar = (HeaderView) findViewById(R.id.header);
		headerBar.setTitle("");
		headerBar.setLeftIcon(R.drawable.dlg_close);
		headerBar.setClickListener(new TopicPoListCloseListener(this));
		
		findViewById(R.id.po).setOnClickListener(this);

		initHeaderView();

		refreshList = (PullToRefreshListView) findViewById(R.id.fragment_feed_list_list);
		refreshList.setOnRefreshListener(new TopicPoListRefreshListener(this));
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);

		feedAdapter = new FeedListAdapter(this);

		listView = refreshList.getRefreshableView();
		// The header is added before setAdapter, which older ListView versions require, and is not
		// selectable, so only post rows reach onItemClick.
		listView.addHeaderView(headerView, null, false);
		listView.setAdapter(feedAdapter);
		listView.setOnItemClickListener(this);
		// Pauses image loads while flinging but not during ordinary scrolling.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		firstRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_TOPIC_PO_LIST, this);
		secondRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_INFO, this);
		// A missing extra gives topicId -1, which is still sent in the topic-info request.
		topicId = getIntent().getLongExtra("extra_topic_id", -1);
		secondRequest.params.put("myuid", Constants.getUserIDStr());
		secondRequest.params.put("topicid", topicId);
		BusinessFacade.getInstance().submit(secondRequest);
		loadPoList(this, directionDown);
	}

	/**
	 * Inflates the header once with a fixed 100 dp height; later calls only look up the topic name
	 * view again and reattach the click listener.
	 */
	private void initHeaderView() {
		if (headerView == null) {
			headerView = View.inflate(this, R.layout.layout_my_topic, null);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					ScreenUtil.dp2px(this, 100.0F));
			headerView.setLayoutParams(layoutParams);
		}
		headerText = (TextView) headerView.findViewById(R.id.topic_name);
		headerText.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Both stored requests are marked disabled before teardown, and an open photo dialog is
		// dismissed so it is not left attached to a destroyed window.
		firstRequest.enabled = false;
		secondRequest.enabled = false;
		if (photoDialog != null && photoDialog.isShowing()) {
			photoDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Requests a page of 22 of the topic's posts from pageIndex on; "down" replaces the list, "up" appends. */
	static void loadPoList(TopicPoListActivity activity, String direction) {
		activity.isScrollable = true;
		BusinessRequest request = activity.firstRequest;
		// A delivered result clears the callback, so each load sets it again.
		request.callback = activity;
		request.requestId = direction;
		request.params.put("myuid", Constants.getUserIDStr());
		request.params.put("topicid", activity.topicId);
		request.params.put("commentcount", 3);
		request.params.put("upvotecount", 15);
		request.params.put("type", 1);
		// With pageIndex 22 this asks for idxbegin 22 and idxend 43; onResult then adds the count
		// received.
		request.params.put("idxbegin", activity.pageIndex);
		request.params.put("idxend", activity.pageIndex + 21);
		BusinessFacade.getInstance().submit(request);
	}

	@Override
	public final void onResult(BusinessResult result) {
		// Any reply ends the in-flight state and the refresh animation; a reply with no data only
		// shows the no_result toast.
		isScrollable = false;
		refreshList.onRefreshComplete();
		if (result.data == null) {
			ToastUtils.makeText(getBaseContext(), getBaseContext().getString(R.string.no_result)).show();
		} else {
			if (result.type == Constants.BUSINESS_CODE_TOPIC_TOPIC_PO_LIST) {
				ApiResponse feedResponse = (ApiResponse) result.data;
				// Fewer than 22 posts marks the end of the list through isLoading; "down" clears
				// the adapter before adding, so a reload replaces rather than appends.
				if (feedResponse.items.size() < 22) {
					isLoading = true;
				}
				if ("down".equals(result.requestId)) {
					feedAdapter.clear();
				}
				pageIndex += feedResponse.items.size();
				feedAdapter.addItems(feedResponse.items);
				feedAdapter.notifyDataSetChanged();
			} else if (result.type == Constants.BUSINESS_CODE_TOPIC_INFO) {
				ApiResponse feedResponse = (ApiResponse) result.data;
				// Only the first item of a non-empty topic-info reply is used, as a Subject: its
				// title goes to the header bar and its name to the header text.
				if (feedResponse.items.size() != 0) {
					initHeaderView();
					Subject topic = (Subject) feedResponse.items.get(0);
					headerBar.setTitle(topic.getTitle());
					headerText.setText(topic.getName());
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.topic_name) {
			// Submits the follow request with no params; its reply matches neither type branch in
			// onResult, so only the shared in-flight and refresh updates apply, plus the toast
			// when its data is null.
			BusinessRequest br = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this);
			BusinessFacade.getInstance().submit(br);
		} else if (view.getId() == R.id.po) {
			// A new picture path is made on every tap; the dialog is built once from
			// setting_avatar_items and reused after that.
			photoUri = Uri.fromFile(new File(PicPaths.newPicFilePath()));
			if (photoDialog == null) {
				String[] items = getResources().getStringArray(R.array.setting_avatar_items);
				photoDialog = new AlertDialog.Builder(this).setTitle("从哪里选择照片").setItems(items, new TopicPoListDialogListener(this, this)).create();
			}
			photoDialog.show();
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Each post row carries its Photo as the view tag, which becomes the feed detail to open.
		Photo photoInfo = (Photo) v.getTag();
		NavigationUtils.openFeedDetail(this, photoInfo, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String filePath = null;
		if (requestCode == REQUEST_CODE_GALLERY && data != null && resultCode == Activity.RESULT_OK) {
			filePath = UriPathUtil.getPathFromIntent(this, data);
		} else if (requestCode == REQUEST_CODE_CAMER && resultCode == Activity.RESULT_OK) {
			if (photoUri == null ) {
				return;
			}
			if  ("file".equals(photoUri.getScheme())) {
				filePath =photoUri.getPath();
			} else {
				return;
			}
			if(TextUtils.isEmpty(filePath)){
				return;
			}
		} else {
			return;
		}
		Intent intent = new Intent(this, PoEditActivity.class);
		intent.putExtra("extra_file_path", filePath);
		startActivity(intent);
	}


}
