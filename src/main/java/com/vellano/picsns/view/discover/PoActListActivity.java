/*
 * Paged list of activity tags: each page is requested from BusinessFacade with this activity as
 * the callback, and onResult appends rows to the adapter or replaces them. The inherited
 * loadedCount is the offset of the next page, and it only advances when a result arrives, so a
 * request and its result must pair up before the next page is asked for. A pull-down request
 * carries the id "down", which onResult uses to clear the list before adding rows. isLoading is
 * set when a request is submitted and cleared when its result comes back.
 */
package com.vellano.picsns.view.discover;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.util.LoadingController;
import com.vellano.picsns.view.ViewHelper;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.poact_list)
public class PoActListActivity extends PageableActivity implements BusinessCallback{
	
	@ViewInject(R.id.headerView)
	private HeaderView headerView;
	
	@ViewInject(R.id.listView)
	private PullToRefreshListView refreshListView;
	
	@ViewInject(R.id.loading)
	private PageLoadingView loadingView;
	private ListView listView;
	private LoadingController loadingController;
	
	private PoActListAdapter adapter;
	/**
	 * Rows asked for per request: the range runs from idxbegin to idxbegin+30, and onResult treats
	 * fewer than 31 returned items as the last page.
	 */
	private int pageSize  = 30;
	private int pageCount = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		headerView.setLeftIcon(R.drawable.ic_back);
		headerView.setTitle(getString(R.string.poact_list_title));
		headerView.setClickListener(new PoActListHeaderListener(this));
		
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setOnRefreshListener(new PoActListRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		adapter = new PoActListAdapter(this,this);
		listView.setAdapter(adapter);
		listView.setSelector(new ColorDrawable(0));
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		
		// The first load uses "down", so its result clears the adapter before filling it.
		loadPage("down");
		
		loadingController = LoadingController.create(this,loadingView);
		loadingController.showDelayed(50l);
	}
	
	void loadPage(String refreshType) {
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST,this);
		request.requestId = refreshType;
		request.params.put("sort", 4);
		request.params.put("ptype", 2);
		request.params.put("defaulticon", 1);
		request.params.put("pocount", pageCount);
		// With loadedCount 60 and pageSize 30, this asks for idxbegin 60 and idxend 90.
		request.params.put("idxbegin", loadedCount);
		request.params.put("idxend", loadedCount+pageSize);
		request.params.put("maxtuversion", Constants.RESOURCE_PACKAGE_VERSION);
		BusinessFacade.getInstance().submit(request);
		isLoading = true;
	}
	
	@Override
	protected void onDestroy() {
		if(loadingController!=null){
			loadingController.release();
		}
		super.onDestroy();
	}
	
	
	@Override
	public final void onResult(BusinessResult response) {
		// The loading view, the pull-to-refresh spinner and isLoading are reset before the data is
		// checked. A null or empty response therefore still ends the loading state but leaves the
		// rows unchanged.
		loadingController.hide();
		refreshListView.onRefreshComplete();
		isLoading = false;
		
		ApiResponse listResponse = (ApiResponse)response.data;
		if(listResponse!=null && listResponse.items.size()!=0){
			// A full page of 30 items still gives 30 < 31, which marks noMoreData and swaps the
			// refresh labels; only 31 or more items leave paging open.
			if(listResponse.items.size()<pageSize+1){
				ViewHelper.setRefreshLabels(refreshListView);
				noMoreData = true;
			}
			
			if("down".equals(response.requestId)){
				adapter.clearItems();
			}
			
			// Advances the offset by the number of items received, for either refresh type.
			loadedCount += listResponse.items.size();
			
			adapter.addItems(listResponse.items);
			
			adapter.notifyDataSetChanged();
		}
	}

	
}
