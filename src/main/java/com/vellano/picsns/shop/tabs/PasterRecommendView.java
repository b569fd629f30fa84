/*
 * A scrolling page that shows a banner and four paster sections, filled from three server
 * requests. onFinishInflate finds the sections and gives each its style. This must happen before
 * any reply arrives, because setup reads the style. requestData sends the requests with this view
 * as the callback. onResult sorts replies by type and sets a section VISIBLE only when its list is
 * non-empty.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.view.discover.view.DiscoverFeaturedSpacialBannerView;
import com.vellano.picsns.view.discover.view.MMXarkBannerView;
import com.vellano.picsns.view.discover.view.MMXarkViewListener;

public class PasterRecommendView extends ScrollView implements BusinessCallback {
	
	public PasterRecommendView(Context context) {
		super(context);
	}

	public PasterRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	DiscoverFeaturedSpacialBannerView banner;
	private PasterCollectionView newCollection;
	private PasterCollectionView hotCollectionA;
	private PasterCollectionView hotCollectionB;
	private PasterCollectionView hotPasterCollection;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		banner = (DiscoverFeaturedSpacialBannerView) findViewById(R.id.banner_view);
		// The banner is activated and asked for its own data as soon as it is inflated, apart from
		// requestData below.
		banner.markActive();
		banner.setListener(new MMXarkViewListener() {
			@Override
			public void onItemClicked(MMXarkBannerView view, Bundle bundle) {
			}
		});
		banner.requestData();
		
		newCollection = (PasterCollectionView) findViewById(R.id.ic_new_add);
		// Style 1 is the new-pasters section, 2 the two category sections, and 3 the hot section.
		newCollection.setStyle(1);
		hotCollectionA = (PasterCollectionView) findViewById(R.id.ic_hot_1);
		hotCollectionA.setStyle(2);
		hotCollectionB = (PasterCollectionView) findViewById(R.id.ic_hot_2);
		hotCollectionB.setStyle(2);
		hotPasterCollection = (PasterCollectionView) findViewById(R.id.hot_collection);
		hotPasterCollection.setStyle(3);
	}
	
	private BusinessRequest request;
	/**
	 * Three separate requests are sent. Replies are told apart by response.type, so they may
	 * arrive in any order, and the field keeps only the last request.
	 */
	public final void requestData() {
		request = BusinessRequest.create(7044, this);
		request.params.put("PageIndex", 1);
		request.params.put("PageSize", 6);
		BusinessFacade.getInstance().submit(request);		
		
		// "Number" is 2, matching the two category sections; onResult uses at most the first two
		// categories it gets back.
		request = BusinessRequest.create(2002, this);
		request.params.put("Number", 2);
		request.params.put("TiezhiNum", 6);
		BusinessFacade.getInstance().submit(request);
		
		request = BusinessRequest.create(7029, this);
		request.params.put("Amount", 30);
		BusinessFacade.getInstance().submit(request);
	}

	@Override
	public final void onResult(BusinessResult response) {
		// A reply without data is dropped, so the section it belongs to keeps its earlier state.
		if (null == response.data) {
			return;
		}
		switch (response.type) {
		
		case 7044: {
			ApiResponse rep = (ApiResponse) response.data;
			// A null reply or an empty list leaves the section as it was.
			if (null != rep && rep.items.size() != 0) {
				newCollection.loadPasters(rep.items);
				newCollection.setVisibility(View.VISIBLE);
			}} break;
			
		case 2002: {
			ApiResponse rep = (ApiResponse) response.data;
			if (null != rep && rep.items.size() != 0) {
				// Items are cast to PasterCategory: the first fills hotCollectionA, the second, if
				// present, fills hotCollectionB, and any further items are ignored.
				PasterCategory category = (PasterCategory) rep.items.get(0);
				hotCollectionA.setup(category.id, category.title, category.pasters);
				hotCollectionA.setVisibility(View.VISIBLE);
				if (rep.items.size() > 1) {
					category = (PasterCategory) rep.items.get(1);
					hotCollectionB.setup(category.id, category.title, category.pasters);
					hotCollectionB.setVisibility(View.VISIBLE);
				}
			}} break;
			
		case 7029: {
			ApiResponse rep = (ApiResponse) response.data;
			if (null != rep && rep.items.size() != 0) {
				hotPasterCollection.loadPasters(rep.items);
				hotPasterCollection.setVisibility(View.VISIBLE);
			}} break;
			
		// Reply types other than the three requested are ignored.
		default:
			break;
		}
	}
}
