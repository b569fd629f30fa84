/*
 * A plain layout that attaches a UserBakAdapter to the list inside its inflated pull-to-refresh
 * view. It sets no refresh listener and sends no requests, so the list shows only what the adapter
 * holds.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchUserPageViewBak extends RelativeLayout{
	private PullToRefreshListView refreshList;
	private ListView listViewBak;
	private UserBakAdapter adapter;
	public SearchUserPageViewBak(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initAdapter(context);
	}

	public SearchUserPageViewBak(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAdapter(context);
	}

	/**
	 * Both constructors call this, so the adapter exists before onFinishInflate attaches it to the
	 * list.
	 */
	private void initAdapter(Context context) {
		adapter = new UserBakAdapter(this, context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		refreshList = (PullToRefreshListView) findViewById(R.id.listView);
		listViewBak = refreshList.getRefreshableView();
		listViewBak.setAdapter(adapter);
	}
}
