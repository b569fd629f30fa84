/*
 * Paged grid of pasters backed by a pull-to-refresh GridView. onCreate reads intotype to pick the
 * list request and then loads page 1. Each list result appends a page, or replaces the grid for a
 * "down" reload, and advances pageIndex. A tap opens a reused preview popup and requests the
 * paster's example image, whose result shows the popup. A download result builds a PostPasterInfo
 * and finishes the activity. pageIndex, isLoading and noMoreData come from PageableActivity and
 * are shared by loadPage and onResult, which tells calls apart by response.type.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.WeakActivityHandler;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.PoPasterActivity;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.po.edit.PostPasterInfo;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Grid of pasters loaded 32 per page. Tapping one shows a preview popup, and the 9001 download
 * of its apply button returns the chosen paster to the caller through setResult.
 */
@ContentView(R.layout.paster_collection_grid)
public class PasterCollectionActivity extends PageableActivity implements AdapterView.OnItemClickListener, BusinessCallback {

	/**
	 * Filled by ViewUtils.inject in onCreate, which must run before these fields are used.
	 */
	@ViewInject(R.id.paster_detail_header)
	private HeaderView header;

	@ViewInject(R.id.grid_view)
	private PullToRefreshGridView refreshGridView;
	GridView gridView;
	private PasterGridAdapter adapter;
	/**
	 * Only 1 and 2 create the list request in loadPage. The value is -1 when the extra is missing.
	 */
	private int intoType;
	/**
	 * WeakActivityHandler used for the delayed refresh. onDestroy drops everything posted on it.
	 */
	Handler handler;
	/**
	 * Created on the first pull and then reused, bound to the refresh view it was first built
	 * with.
	 */
	DelayedRefreshTask refreshTask;
	/**
	 * Created lazily once and reused for every page. loadPage overwrites its paging params each
	 * time.
	 */
	private BusinessRequest listRequest;
	PopupWindow popupWindow;
	/**
	 * The last tapped paster, read by the example-image fallback and by the download result.
	 */
	private Paster selectedPaster;
	private DisplayImageOptions imageOptions;
	/**
	 * Built at field initialisation and reused for every tap; only ResId changes between requests.
	 */
	private BusinessRequest detailRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_EXAMPLE, this);

	// Restarts paging from the first page
	static void resetPageIndex(PasterCollectionActivity activity) {
		// Only resets the counter; no request is sent here.
		activity.pageIndex = 1;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewUtils.inject(this);
		handler = new WeakActivityHandler(this);
		// Images skip the memory cache but use the disk cache. RGB_565 decodes at 2 bytes per
		// pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder()
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		intoType = getIntent().getIntExtra("intotype", -1);
		String title = getIntent().getStringExtra("title");

		header.reset();
		header.setTitle(title);
		header.setLeftIcon(2130837570);
		header.setClickListener(new BackClickListener(this));

		int margin = ScreenUtil.dp2px(getApplicationContext(), 5);
		gridView = refreshGridView.getRefreshableView();
		gridView.setPadding(margin, margin, margin, margin);
		refreshGridView.setOnRefreshListener(new RefreshListener(this));

		adapter = new PasterGridAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// Unlike the category list, image loading keeps going while scrolling and pauses only
		// during flings.
		gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		pageIndex = 1;
		// "down" comes back as response.requestId, so onResult clears the grid before adding page
		// 1.
		loadPage("down");
	}

	// Runs the delayed refresh task once the pull gesture has finished
	static void scheduleRefresh(PasterCollectionActivity activity, PullToRefreshBase refreshView) {
		if (activity.refreshTask == null) {
			activity.refreshTask = new DelayedRefreshTask(activity, refreshView);
		}
		// The refresh for the pull gesture runs 450 ms later on the activity's handler.
		activity.handler.postDelayed(activity.refreshTask, 450L);
	}

	static void requestPage(PasterCollectionActivity activity, String mode) {
		activity.loadPage(mode);
	}

	private void loadPage(String mode) {
		// Type 1 uses request 7044. Type 2 uses the paster list request filtered by the catid
		// extra, which is put again on every call.
		if (intoType == 1) {
			if (listRequest == null)
				listRequest = BusinessRequest.create(7044, this);
		} else if (intoType == 2) {
			if (listRequest == null)
				listRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PASTER_LIST, this);
			listRequest.params.put("CataId", getIntent().getIntExtra("catid", -1));
		}
		
		// Set again on each call because onDestroy clears it.
		listRequest.callback = this;
		listRequest.requestId = mode;
		listRequest.params.put("PageIndex", pageIndex);
		// Must match the 32 that onResult uses to detect the last page.
		listRequest.params.put("PageSize", 32);
		BusinessFacade.getInstance().submit(listRequest);
		// Stays true until onResult, which clears it for every result type.
		isLoading = true;
	}

	@Override
	protected void onDestroy() {
		if (listRequest != null)
			listRequest.callback = null;

		// Passing null removes every pending runnable and message, including a queued refresh
		// task.
		handler.removeCallbacksAndMessages(null);
		if (adapter != null) {
			adapter.clear();
		}

		// Dismissing here keeps the popup's window from outliving the activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		if (detailRequest != null) {
			detailRequest.callback = null;
			detailRequest.enabled = false;
		}

		super.onDestroy();
	}

	@Override
	public final void onResult(BusinessResult response) {
		// Runs for every result, list or not, so the refresh spinner and isLoading also reset
		// after a detail or download reply.
		refreshGridView.onRefreshComplete();
		isLoading = false;
		if (response.data != null) {
			ApiResponse listResponse = (ApiResponse) response.data;
			// Responses with null data are ignored for every code.
			if (listResponse.items != null) {
				switch (response.type) {
					case Constants.BUSINESS_CODE_DOWNLOAD_FILE:
						if (response.data != null && selectedPaster != null) {
							ApiResponse downloadResponse = (ApiResponse) response.data;
							// An empty download list counts as a failure, and the popup is left
							// open.
							if (downloadResponse.items.size() == 0) {
								ToastUtils.makeText(getBaseContext(), "下载贴纸失败,请重试").show();
								break;
							}
							if (popupWindow != null && popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
							Intent intent = new Intent();
							PostPasterInfo pasterInfo = new PostPasterInfo();
							// Paster ids are strings here, and a non-numeric id makes parseInt
							// throw NumberFormatException.
							pasterInfo.pasterId = Integer.parseInt(selectedPaster.id);
							pasterInfo.name = selectedPaster.name;
							pasterInfo.icon = selectedPaster.icon;
							// The first item is the path of the downloaded file.
							pasterInfo.downloadUrl = (String) downloadResponse.items.get(0);
							intent.putExtra("extra_data", pasterInfo);
							setResult(RESULT_OK, intent);
							finish();
							break;
						}
						// Reached when no paster is selected.
						ToastUtils.makeText(getBaseContext(), "下载贴纸失败,请重试").show();
						break;

					case Constants.BUSINESS_CODE_PASTER_LIST:
					case 7044:
						// A short page marks the end: 20 items on page 3 means there is no page 4,
						// so every loading label shows the no-more text and noMoreData is set. A
						// full last page of 32 items is only detected when the next request
						// returns fewer.
						if (listResponse.items.size() < 32) {
							PullToRefreshGridView refreshGridView = this.refreshGridView;
							String label = refreshGridView.getContext()
									.getString(R.string.pull2refresh_nomore);
							ILoadingLayout loadingLayoutProxy = refreshGridView.getLoadingLayoutProxy(false, true);
							loadingLayoutProxy.setPullLabel(label);
							loadingLayoutProxy.setReleaseLabel(label);
							loadingLayoutProxy.setRefreshingLabel(label);
							loadingLayoutProxy.setLastUpdatedLabel("");
							noMoreData = true;
						}
						if ("down".equals(response.requestId))
							adapter.clear();
						// Incremented only after a list result, so the next load asks for the
						// following page: the result for page 1 moves pageIndex to 2.
						pageIndex++;
						adapter.addItems(listResponse.items);
						adapter.notifyDataSetChanged();
						break;

					case Constants.BUSINESS_CODE_PASTER_EXAMPLE:
						// Ignored once the grid is detached from its window, for example after the
						// activity closes.
						if (refreshGridView != null && refreshGridView.getWindowToken() != null) {
							String thumbUrl = null;
							ApiResponse detailResponse = (ApiResponse) response.data;
							// Falls back to the tapped paster's previewUrl when the example list
							// is empty. With no selected paster, the result is dropped without a
							// message.
							if (detailResponse == null || detailResponse.items.size() == 0) {
								if (selectedPaster != null) {
									thumbUrl = selectedPaster.previewUrl;
								} else {
									break;
								}
							}
							if (detailResponse != null && detailResponse.items.size() != 0
									&& !TextUtils.isEmpty((CharSequence)detailResponse.items.get(0)))
								thumbUrl = (String)detailResponse.items.get(0);

							// The popup exists here because onItemClick creates it before
							// submitting this request.
							if (!TextUtils.isEmpty(thumbUrl)) {
								ImageView imageView = (ImageView) popupWindow.getContentView().findViewById(R.id.photo);
								popupWindow.showAtLocation(refreshGridView, Gravity.CENTER, 0, 0);
								ImageLoader.getInstance().displayImage(thumbUrl, imageView, imageOptions);
							} else {
								ToastUtils.makeText(getApplicationContext(), "获取贴纸样图失败").show();
							}
						}
						break;

					default: break;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Paster paster = (Paster) adapter.getItem(position);
		// The first tap on an id also starts PasterApplyRunnable on a cached thread pool. Ids
		// already in the static PoPasterActivity.handledPasterIds are skipped on later taps in any
		// instance.
		if (paster != null) {
			if (!PoPasterActivity.handledPasterIds.contains(paster.id)) {
				PoPasterActivity.handledPasterIds.add(paster.id);
				com.vellano.login.helper.ThreadPools.executeCached(new PasterApplyRunnable(this, paster));
			}
			if (popupWindow == null) {
				/**
				 * 弹出贴纸样图
				 */
				LayoutInflater inflater = LayoutInflater.from(this);
				View contentView = inflater.inflate(R.layout.paster_detail_viewer, null);

				// Created on the first tap and then reused. -1 by -1 is MATCH_PARENT in both
				// directions, and false keeps the popup non-focusable.
				popupWindow = new PopupWindow(contentView, -1, -1, false);
				popupWindow.getContentView().findViewById(R.id.bg)
						.setOnClickListener(new PopupCloseListener(this));
				popupWindow.getContentView().setOnTouchListener(new PopupTouchListener(this));
				popupWindow.getContentView().findViewById(R.id.share)
						.setOnClickListener(new PopupShareListener(this));
			}
			// The tag and the apply listener are replaced on every tap, so they always point at
			// the latest paster.
			popupWindow.getContentView().setTag(paster);
			Button positive = (Button) popupWindow.getContentView().findViewById(R.id.btn_positive);
			positive.setOnClickListener(new PopupApplyListener(this, paster));

			((TextView)popupWindow.getContentView().findViewById(R.id.name)).setText(paster.name);
			((TextView)popupWindow.getContentView().findViewById(R.id.detail)).setText(paster.detail);

			String pasterId = paster.id;
			detailRequest.callback = this;
			detailRequest.params.put("ResId", pasterId);
			// The popup is shown only when this request's result arrives, not here.
			BusinessFacade.getInstance().submit(detailRequest);

			selectedPaster = paster;
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press closes the preview, and the next one leaves the activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			super.onBackPressed();
		}
	}
}
