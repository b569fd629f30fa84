/*
 * A square grid of six DiscoverFeaturedActiveImageView tiles filled from a list request of kind
 * 44. requestActiveList submits the request, onResult assigns the returned tags to tiles by index,
 * and onLayout places the tiles: one large tile covering two thirds each way at the top left, two
 * stacked tiles to its right and three along the bottom. release disables the request and drops
 * the tiles, after which onResult skips the tile updates.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellano.picsns.model.Tag;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

public class DiscoverFeaturedSpacialActiveGridView extends RelativeLayout implements BusinessCallback {
	private DiscoverFeaturedActiveImageView[] imageViews;
	private BusinessRequest request;
	private DiscoverFeaturedSpacialActiveView activeView;
	private int spacing;

	public DiscoverFeaturedSpacialActiveGridView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews();
	}

	public DiscoverFeaturedSpacialActiveGridView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	public DiscoverFeaturedSpacialActiveGridView(Context context) {
		super(context);
		this.initViews();
	}

	/**
	 * spacing is 5 dp converted to pixels. The tiles are added at indexes 0 to 5, the order
	 * onLayout depends on.
	 */
	private void initViews() {
		this.spacing = ScreenUtil.dp2px(this.getContext(), 5.0F);
		this.imageViews = new DiscoverFeaturedActiveImageView[6];

		for (int i = 0; i < 6; i++) {
			this.imageViews[i] = new DiscoverFeaturedActiveImageView(
					this.getContext());
			this.addView(this.imageViews[i], i);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left - this.getPaddingLeft() - this.getPaddingRight();
		int height = bottom - top - this.getPaddingBottom() - this.getPaddingTop();
		int count = this.getChildCount();
		int paddingTop = this.getPaddingTop();
		// Each third is taken after one spacing is removed, using integer division. Example: a 300
		// by 300 content area with spacing 10 gives thirds of 96. Tile 0 spans 0 to 192 both ways,
		// tile 1 spans x 202 to 300 and y 0 to 91, tile 2 moves down to y 101 to 192, tile 3 spans
		// x 0 to 91 and y 202 to 300, tile 4 moves right to x 101 to 192, and tile 5 fills x 202
		// to 300.
		int mLeftDivW = (width - this.spacing) * 1 / 3;
		int mLeftDivH = (height - this.spacing) * 1 / 3;
		// mRect carries over between iterations, so tiles 1, 2, 4 and 5 reuse the edges or size of
		// the tile before them.
		Rect mRect = new Rect();

		for (int i = 0; i < count; i++) {
			View mChild = this.getChildAt(i);
			if (i == 0) {
				mRect.left = this.getPaddingLeft();
				mRect.top = paddingTop;
				mRect.right = mRect.left + mLeftDivW * 2;
				mRect.bottom = mRect.top + mLeftDivH * 2;
			} else if (i == 1) {
				mRect.left = mRect.right + this.spacing;
				mRect.right = this.getPaddingLeft() + width;
				mRect.bottom = mRect.top + mLeftDivH - this.spacing / 2;
			} else if (i == 2) {
				mRect.offsetTo(mRect.left, mRect.bottom + this.spacing);
			} else if (i == 3) {
				mRect.left = this.getPaddingLeft();
				mRect.top = mLeftDivH * 2 + paddingTop + this.spacing;
				mRect.right = mRect.left + mLeftDivW - this.spacing / 2;
				mRect.bottom = this.getPaddingTop() + height;
			} else if (i == 4) {
				mRect.offsetTo(mRect.right + this.spacing, mRect.top);
			} else if (i == 5) {
				mRect.left = mRect.right + this.spacing;
				mRect.right = this.getPaddingLeft() + width;
			}

			// Children get exact sizes here because onMeasure only sets this view's own size.
			mChild.measure(MeasureSpec.makeMeasureSpec(mRect.width(),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					mRect.height(), MeasureSpec.EXACTLY));
			mChild.layout(mRect.left, mRect.top, mRect.right, mRect.bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height makes the content area square. For example, width 300 with 10 px padding on
		// every side gives height 300 and a 280 by 280 content area.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = width - this.getPaddingLeft() - this.getPaddingRight()
				+ this.getPaddingBottom() + this.getPaddingTop();
		this.setMeasuredDimension(width, height);
	}

	@Override
	public final void onResult(BusinessResult response) {
		ApiResponse rsp;
		ArrayList list;
		Tag info;
		// Only results of kind 44 are handled.
		if (response.type == 44) {
			rsp = (ApiResponse) response.data;
			if (rsp != null && rsp.items.size() > 0) {
				list = rsp.items;
				if (this.imageViews != null) {
					// one extra slot for the "more" entry at index 5
					int count = Math.min(6, list.size() + 1);
					// Five tags give count 6, so tiles 0 to 4 get tags and tile 5 becomes the
					// extra entry. Three tags give count 4, so tiles 0 to 2 are filled and tile 3
					// is skipped because 3 is not below the list size. Tiles the loop does not
					// reach keep their earlier content.
					for(int i = 0; i < count; i++) {
						if (this.imageViews[i] != null) {
							if (i == 5) {
								// The index is passed as the type, so tile 5 is type 5, which the
								// tile draws with its fixed image and title.
								this.imageViews[i].setItem(null, i);
							} else if (i < list.size()) {
								info = (Tag) list.get(i);
								this.imageViews[i].setItem(info, i);
							}
						}
					}
				}
			} else if(response.fromCache) {
				this.requestActiveList(false);
			}

		}
	}

	public final void release() {
		if (this.request != null) {
			this.request.enabled = false;
		}
		if (this.imageViews != null) {
			int length = this.imageViews.length;
			for (int i = 0; i < length; i++) {
				this.imageViews[i] = null;
			}
			this.imageViews = null;
		}
		if (this.activeView != null) {
			this.activeView = null;
		}
	}

	/**
	 * Creates the request once and reuses it, rewriting the same fixed string parameters on each
	 * call, including the index window 0 to 4. replace becomes the request's replaceData.
	 */
	public final void requestActiveList(boolean replace) {
		if (this.request == null) {
			this.request = BusinessRequest.create(44, this);
		}

		this.request.params.put("sort", "2");
		this.request.params.put("ptype", "2");
		this.request.params.put("defaulticon", "0");
		this.request.params.put("pocount", "0");
		this.request.params.put("idxbegin", "0");
		this.request.params.put("idxend", "4");
		this.request.params.put("maxtuversion", Constants.RESOURCE_PACKAGE_VERSION);
		this.request.callback = this;
		this.request.notifyOnResult = true;
		this.request.replaceData = replace;
		BusinessFacade.getInstance().submit(this.request);
	}
}
