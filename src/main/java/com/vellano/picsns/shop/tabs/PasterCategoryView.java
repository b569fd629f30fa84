/*
 * Loads the sub-categories of a parent category through BusinessFacade. When a non-empty list
 * arrives in onResult, the same list feeds both the title bar tabs and the ListView adapter. The
 * view lookup in onFinishInflate must come before either step, since both use the views found
 * there.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;

import java.util.ArrayList;

public class PasterCategoryView extends RelativeLayout implements BusinessCallback {

	private Context context;

	public PasterCategoryView(Context context) {
		super(context);
		this.context = context;
	}

	public PasterCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	PasterCategoryTitleBar titleBar;
	ListView listView;
	private CategoryAdapter adapter;

	@Override
    protected void onFinishInflate() {
		super.onFinishInflate();

		titleBar = (PasterCategoryTitleBar) findViewById(R.id.category_title_bar);

		listView = (ListView) findViewById(R.id.list);
		// Pauses image loading while the list scrolls or flings. onResult later replaces this
		// listener with CategoryScrollListener, since a ListView keeps only one scroll listener.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		adapter = new CategoryAdapter(context);
	}

	int selectedIndex = 0;
	boolean loaded = false;

	public final void requestSubCategories(int cateId) {
		BusinessRequest request = BusinessRequest.create(2001, this);
		request.params.put("ParentId", cateId);
		request.cacheEnabled = true;
		request.forceRefresh = true;
		// Two hours: 1000 * 60 * 60 * 2 = 7,200,000 ms.
		request.cacheExpiryMillis = 1000 * 60 * 60 * 2;
		BusinessFacade.getInstance().submit(request);
	}

	@Override
	public final void onResult(BusinessResult response) {
		if (response.data != null) {
			ApiResponse listResponse = (ApiResponse) response.data;
			// Empty lists and null data leave the current tabs and list untouched.
			if (listResponse.items.size() != 0) {
				ArrayList categories = listResponse.items;
				// Each item is cast to PasterCategory inside bindCategories, so the list must hold
				// only that type.
				titleBar.bindCategories(categories);
				titleBar.setTabListener(new TabSelectListener(this));

				ArrayList items = listResponse.items;

				// The adapter is set again on every result, and its items are replaced wholesale
				// rather than appended.
				listView.setAdapter(adapter);

				adapter.getItems().clear();
				adapter.getItems().addAll(items);
				adapter.notifyDataSetChanged();

				listView.setOnScrollListener(new CategoryScrollListener(this));
			}
		}
	}
}
