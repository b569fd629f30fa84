/*
 * Searches online resources by keyword and shows the results page by page in a pull-to-refresh
 * grid. keyword and index hold the paging state. loadData submits one reusable request through
 * BusinessFacade. onResult keeps only responses tagged with the current keyword, replaces or
 * appends items, and advances index. Tapping a cell opens PoPicSearchMagnifyActivity with every
 * item's title and the tapped position.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.model.Summary;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.po.adapter.GridAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class PoPicOnlineSearchActivity extends HiActivity implements AdapterView.OnItemClickListener, BusinessCallback, ItemClickListener {
	private HeaderView header;
	private PullToRefreshGridView gridView;
	private EditText searchEdit;
	GridAdapter adapter;
	BusinessRequest resourceSearcher;

	private String lastKeyword;
	String keyword;
	int index;
	protected Handler handler;
	protected boolean noMoreData;
	
	/**
	 * The watcher and refresh listener are built with this activity. They can reach its
	 * package-visible fields such as keyword, index, refreshing and noMoreData.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	boolean refreshing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_po_pic_online_search);

		
		handler = new Handler();

		searchEdit = (EditText) findViewById(R.id.search_edit);
		gridView = (PullToRefreshGridView) findViewById(R.id.search_grid);
		header = (HeaderView) this.findViewById(R.id.search_header);

		header.setTitle(getString(R.string.online_search));
		header.setLeftIcon(R.drawable.ic_back_arrow);
		header.setClickListener(this);

		adapter = new GridAdapter(this, gridView);
		gridView.setAdapter(adapter);
		searchEdit.addTextChangedListener(textWatcher);
		gridView.setOnItemClickListener(this);
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(new SearchRefreshListener(this));

		// The request object is created once. Each loadData call overwrites its keyword, range and
		// resolution parameters.
		resourceSearcher = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_SEARCH_RESOURCE, this);
	}

	// 按当前关键字从index开始请求一页资源，关键字为空时清空列表
	void loadData() {
		// An empty keyword clears the grid without a network call.
		if (TextUtils.isEmpty(keyword)) {
			adapter.clear();
		} else {
			resourceSearcher.callback = this;
			// Tagging the request with its keyword lets onResult drop replies meant for an earlier
			// keyword.
			resourceSearcher.requestId = keyword;
			resourceSearcher.params.put("keyword", keyword);
			resourceSearcher.params.put("idxbegin", index);
			// Asks for a 20-item window starting at index. With index 40 the request is idxbegin
			// 40 and idxend 60.
			resourceSearcher.params.put("idxend", index + 20);
			int[] screenSize = ScreenUtil.getScreenWH(this);
			// The screen size is sent as width, "X", height, for example "1080X1920".
			resourceSearcher.params.put("resourceresolution",
					new StringBuilder(String.valueOf(screenSize[0])).append("X").append(screenSize[1]).toString());
			BusinessFacade.getInstance().submit(resourceSearcher);
		}
	}

	@Override
	public final void onResult(BusinessResult result) {
		// The refresh spinner is stopped for every result, including stale ones that are ignored
		// below.
		refreshing = false;
		gridView.onRefreshComplete();
		if (result.type == Constants.BUSINESS_CODE_TOPIC_SEARCH_RESOURCE
				&& result.requestId.equals(keyword)) {

			ApiResponse response = (ApiResponse) result.data;
			if (response != null && response.items.size() >= 0) {
				// A first-page result (index 0 or less) clears the grid before the new items go
				// in.
				if (index <= 0) {
					adapter.clear();
				}

				// If the previous result was for the same keyword, the new items are appended.
				// Otherwise they replace the grid. Example: the first "cat" result replaces
				// because lastKeyword is null, and a later "cat" page appends.
				if (lastKeyword != null && !TextUtils.isEmpty(lastKeyword)
						&& lastKeyword.equals(keyword)) {
					adapter.addItems(response.items);
				} else {
					adapter.replaceItems(response.items);
				}
				// index advances by the number of items received, so 20 items starting at 0 move
				// it to 20 for the next page.
				index += response.items.size();
			}
			lastKeyword = keyword;

			// Set when the response is missing or holds 20 items or fewer. This method never sets
			// it back to false.
			if (response == null || response.items.size() <= 20)
				noMoreData = true;
		}
	}

	@Override
	public final void onItemClick2(View v, int id) {
		if (id == 1) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Only the items' titles are passed. position indexes that list, and a null item list
		// sends an empty one.
		Intent intent = new Intent(this, PoPicSearchMagnifyActivity.class);
		ArrayList<Summary> items = adapter.getItems();
		ArrayList<String> params = new ArrayList<String>();
		if (items != null) {
			for (Summary info : items) {
				params.add(info.title);
			}
		}
		intent.putExtra("ALL_RESOURCE_INFOS", params);
		intent.putExtra("CURRENT_RESOURCE_INFO_INDEX", position);
		startActivity(intent);
	}
}
