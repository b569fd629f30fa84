/*
 * Fills the paster chooser's grid with square ImageViews, one per EditItem in the pasters list.
 * Each view shows the item's icon resource and carries the item as its tag, so a click handler can
 * read it back. The cell size comes from the screen width and the grid's padding, column count and
 * spacing.
 */
package com.vellano.picsns.view.po;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.GridUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.po.edit.EditItem;

import java.util.ArrayList;

final class PasterGridAdapter extends BaseAdapter {
	final PoPasterChooseActivity activity;
	private int screenWidth;
	private ArrayList pasters = new ArrayList();

	PasterGridAdapter(PoPasterChooseActivity paramPoPasterChooseActivity,
			Context paramContext) {
		this.activity = paramPoPasterChooseActivity;
		this.screenWidth = ScreenUtil.getScreenWidth(paramContext);
	}

	@Override
	public final int getCount() {
		return this.pasters.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return this.pasters.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		ImageView localImageView = (ImageView) paramView;
		EditItem localEditItem = (EditItem) this.pasters.get(paramInt);
		// square cell size: screen width minus paddings and spacings, split over the columns
		int i = (this.screenWidth - this.activity.grid.getPaddingLeft() - this.activity.grid
				.getPaddingRight()
				- (GridUtils.getNumColumns(this.activity.grid) - 1)
				* GridUtils.getHorizontalSpacing(this.activity.grid))
				/ GridUtils.getNumColumns(this.activity.grid);
		// Size, scale type and background are set only on newly created views, so recycled views
		// keep the size they were built with, while icon and tag are bound again every time.
		// Example: a 1080 px screen with 10 px padding on each side, 3 columns and 5 px spacing
		// gives i = (1080 - 20 - 10) / 3 = 350.
		if (localImageView == null) {
			localImageView = new ImageView(this.activity);
			localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			localImageView.setBackgroundResource(R.drawable.image_view_default_grid);
			localImageView
					.setLayoutParams(new AbsListView.LayoutParams(i, i));
		}
		localImageView.setImageResource(localEditItem.iconRes);
		localImageView.setTag(localEditItem);
		return localImageView;
	}
}
