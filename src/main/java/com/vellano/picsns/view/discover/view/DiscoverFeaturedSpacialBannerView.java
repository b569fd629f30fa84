/*
 * Shows a carousel of banners that it fetches through a business request of type 9004 and places
 * in a BannerAdapter, and opens an item's link when its page is clicked. onFinishInflate builds
 * the adapter and the request, so requestData and onLeave work only after inflation. The reported
 * flag gates requestData: a fresh, non-cached result with items sets it, and after that
 * requestData does nothing until onLeave clears it. useAltMode changes the Position parameter from
 * 14 to 22 and switches the event ids used for load, view and click reports.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellano.analytics.report.EventReporter;
import com.vellano.picsns.R;
import com.vellano.picsns.core.LinkOpener;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.model.BannerItem;
import com.vellano.picsns.util.ClickGuard;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.discover.banner.BannerSelectListener;
import com.vellano.picsns.view.discover.banner.DiscoverBannerView;
import com.vellano.picsns.view.discover.banner.WaterLightbar;

import java.util.ArrayList;

public class DiscoverFeaturedSpacialBannerView extends RelativeLayout implements BusinessCallback, BannerSelectListener,
		PageRefreshable {

	private DiscoverBannerView bannerView;
	
	/**
	 * 是否已成功请求过banner数据
	 */
	private boolean reported = false;

	/**
	 * Returns 0 before inflation, while the adapter is still null.
	 */
	public final int getBannerCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private BusinessRequest businessRequest;

	public DiscoverFeaturedSpacialBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiscoverFeaturedSpacialBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverFeaturedSpacialBannerView(Context context) {
		super(context);
	}

	/**
	 * Null until onFinishInflate, which is why getBannerCount, onLeave and onPageClick check it.
	 */
	BannerAdapter adapter;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		// Attaching to this layout makes the inflated views children of this view, so the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.view_discover_spaical_banner, this, true);
		bannerView = (DiscoverBannerView) findViewById(R.id.discover_user_data_header_banner);
		adapter = new BannerAdapter(this);
		bannerView.setAdapter(adapter);
		// The indicator is driven by the carousel's scroll callbacks.
		bannerView.setScrollCallback((WaterLightbar) findViewById(R.id.discover_user_data_header_banner_indicator));
		// The same request object is reused by every requestData call, and onResult accepts only
		// results of this type.
		this.businessRequest = BusinessRequest.create(9004, this);

		linkOpener = new LinkOpener();

		// 轮播图点击响应
		bannerView.setPageClickListener(this);
	}

	/**
	 * 为true时请求与统计使用另一组位置值
	 */
	boolean useAltMode = false;

	/**
	 * One-way switch with no way to turn it off; it affects the next requestData, so call it
	 * before the first request.
	 */
	public final void enableAltMode() {
		if (!useAltMode)
			useAltMode = true;
	}

	/**
	 * Each submission rewrites Position, Width and Height on the shared request, so a mode change
	 * made in between is picked up.
	 */
	public final void requestData() {
		if (!reported) {
			businessRequest.params.put("Position", useAltMode ? 22 : 14);
			businessRequest.params.put("Width", ScreenUtil.getScreenWidth(getContext()));
			businessRequest.params.put("Height", ScreenUtil.getScreenHeight(getContext()));
			businessRequest.callback = this;
			BusinessFacade.getInstance().submit(businessRequest);
		}
	}

	/**
	 * The view event is sent only when the view is visible and holds at least one banner. The
	 * resets that follow mean the next requestData submits again with an empty adapter.
	 */
	public final void onLeave() {
		if (getVisibility() == View.VISIBLE && adapter != null && adapter.getCount() > 0) {
			if (!useAltMode) {
				EventReporter.reportView(getContext(), 41020101);
			} else {
				EventReporter.reportView(getContext(), 41040202);
			}
		}
		reported = false;
		businessRequest.pending = false;
		listener = null;
		if (adapter != null) {
			adapter.clear();
		}
	}

	@Override
	public final void onResult(final BusinessResult response) {
		// Only Resources.NotFoundException is caught and printed; any other exception reaches the
		// caller.
		try {
			if ((response.type == 9004)) {
				ApiResponse fetchList = (ApiResponse) response.data;
				if ((fetchList != null) && (fetchList.items.size() > 0)) {
					ArrayList bannerList = fetchList.items;
					if (!response.fromCache) {
						reported = true;
					}
					adapter.setData(bannerList);
					if (!useAltMode) {
						EventReporter.reportLoad(getContext(), 41020101);
					} else {
						EventReporter.reportLoad(getContext(), 41040202);
					}
				} else {
					adapter.setData(null);
				}
			}
		} catch (Resources.NotFoundException ne) {
			ne.printStackTrace();
		}
	}

	FirstViewCallback listener;

	public final void setListener(FirstViewCallback listener) {
		this.listener = listener;
	}

	/**
	 * 链接打开工具
	 */
	private LinkOpener linkOpener;
	
	@Override
	public final void onPageClick(final int position) {
		// ClickGuard drops rapid repeat clicks, and a position with no banner item does nothing.
		if (linkOpener != null && !ClickGuard.isFastDoubleClick() && (adapter != null)) {
			final BannerItem item = adapter.getBannerItem(position);
			if (item != null) {
				// 打开链接
				linkOpener.open(getContext(), item.getLink());
				if (!useAltMode) {
					// Only default mode also sends event "2009" with the page position as text;
					// both modes report the item id cast to int.
					HiAnalytics.submitEvent(getContext(), "2009", String.valueOf(position));
					EventReporter.reportClick(getContext(), 41020101, (int) item.id);
				} else {
					EventReporter.reportClick(getContext(), 41040202, (int) item.id);
				}
			}
		}
	}
}
