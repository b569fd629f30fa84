/*
 * Shows a grid of photos for the Tag passed in the "extra_tag" intent extra. onCreate wires the
 * header and the pull-to-refresh grid, then submits one reusable request through BusinessFacade.
 * onResult replaces the grid contents with the returned items, and onDestroy marks the request
 * disabled.
 */
package com.vellano.picsns.view.feeds;

import android.os.Bundle;
import android.widget.GridView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.model.Tag;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * 某个标签下的po列表
 * 
 */
@Deprecated
public class TagPoListActivity extends HiActivity implements BusinessCallback {

	private PullToRefreshGridView pullRefreshGrid;
	private GridView grid;
	private TagPoGridAdapter adapter;

	private Tag tag;
	private BusinessRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tag_po_list);

		// Exceptions and Errors from reading the extra are both caught, so a bad extra leaves tag
		// null and the activity finishes below.
		try {
			tag = (Tag) getIntent().getSerializableExtra("extra_tag");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		if (tag == null) {
			finish();
			return;
		}

		// header
		HeaderView header = (HeaderView) findViewById(2131099935);
		header.setTitle(tag.getName());
		header.setLeftIcon(R.drawable.ic_finish);
		header.setClickListener(new TagPoListFinishListener(this));

		// body
		pullRefreshGrid = (PullToRefreshGridView) findViewById(2131099936);
		grid = pullRefreshGrid.getRefreshableView();
		pullRefreshGrid.setOnRefreshListener(new TagPoListRefreshListener(this));
		// The adapter is given the activity, the grid and this callback.
		adapter = new TagPoGridAdapter(this, grid, this);
		grid.setAdapter(adapter);

		// data
		request = BusinessRequest.create(Constants.BUSINESS_CODE_TAG_PO_LIST, this);
		loadTagFeeds();
	}

	/**
	 * Reuses the single request with a fixed window of 0 to 20, so each call reloads the first
	 * page rather than appending.
	 */
	final void loadTagFeeds() {
		request.callback = this;
		request.params.put("myuid", Constants.getUserIDStr());
		request.params.put("tagid", tag.getId());
		request.params.put("tagname", tag.getName());
		request.params.put("commentcount", 0);
		request.params.put("upvotecount", 0);
		request.params.put("type", 1);
		request.params.put("idxbegin", 0);
		request.params.put("idxend", 20);

		// query remote
		BusinessFacade.getInstance().submit(request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (request != null) {
			// The shared request is marked disabled once the activity is destroyed.
			request.enabled = false;
		}
	}

	@Override
	public final void onResult(BusinessResult businessResult) {
		// A null, empty or other-typed result leaves the grid as it was; any result ends the refresh.
		if (businessResult.data != null && businessResult.type == Constants.BUSINESS_CODE_TAG_PO_LIST) {
			ApiResponse items = (ApiResponse) businessResult.data;
			// An empty item list keeps the previous items instead of clearing the grid.
			if (items.items.size() != 0) {
				adapter.clear();
				adapter.addItems(items.items);
				adapter.notifyDataSetChanged();
			}
		}
		pullRefreshGrid.onRefreshComplete();
	}
}
