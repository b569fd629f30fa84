/*
 * Adapter that makes a plain ListView act as a photo grid: each list row holds a fixed set of
 * image cells, and each cell shows one photo. Photos are appended with addItems and dropped with
 * clear. getCount turns the photo count into a row count, and getView maps a row position to a run
 * of consecutive photos. Cell size is worked out once per new row view, from the screen width, the
 * list's horizontal padding and a 3dp gap between cells.
 */
package com.vellano.picsns.view.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.ImageUrlUtils;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

final class PhotoGridAdapter extends BaseAdapter {
	final ProfileView profileView;

	private ArrayList items = new ArrayList();
	private ListView gridView;
	private Context context;
	/**
	 * Holds the full screen width, used both as the row width and as the base for the cell size.
	 */
	private int itemWidth;
	/**
	 * Photos per row, used for the row count and for each row's first photo index.
	 */
	private int columns = 3;
	private LayoutInflater inflater;

	PhotoGridAdapter(ProfileView view, Context context, ListView gridView) {
		profileView = view;
		this.gridView = gridView;
		this.context = context;
		this.itemWidth = ScreenUtil.getScreenWidth(context);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Neither clear nor addItems calls notifyDataSetChanged, so the caller must do so for the list
	 * to redraw.
	 */
	public final void clear() {
		items.clear();
	}

	public final int getItemCount() {
		return this.items.size();
	}

	@Override
	public final int getCount() {
		// Rows are rounded up: 7 photos give 7 / 3 = 2 full rows plus one for the remainder, so 3.
		// Six photos give exactly 2, and none give 0.
		int ret = this.items.isEmpty() ? 0 : this.items.size() / this.columns;
		if (this.items.size() % this.columns != 0) {
			ret++;
		}

		return ret;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	final void addItems(ArrayList items) {
		this.items.addAll(items);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ViewGroup rowView = (ViewGroup) view;
		// Size is computed only for freshly inflated rows; recycled rows keep the layout params
		// set here.
		if (rowView == null) {

			int rowLayoutId = 2130903157;
			LayoutInflater inflater = this.inflater;
			rowView = (ViewGroup) inflater.inflate(rowLayoutId, null);
			int padding = this.gridView.getPaddingLeft()
					+ this.gridView.getPaddingRight();
			int divideWidth = ScreenUtil.dp2px(this.context, 3.0F)
					* (rowView.getChildCount() - 1);
			// Example: with a 1080 px screen, no padding, 3 children and 3dp = 9 px, the gaps are
			// 9 * 2 = 18 and the cell is (1080 - 0 - 18) / 3 = 354, which also becomes the row
			// height.
			int itemSize = ((this.itemWidth - padding - divideWidth) / rowView
					.getChildCount());

			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(this.itemWidth,
					itemSize);
			rowView.setLayoutParams(layoutParams);
		}

		// Row n starts at photo n * columns, and each child then takes the next photo, so row 2
		// shows photos 6, 7 and 8.
		int rowIdx = position * this.columns;
		for (int colIdx = 0; colIdx < rowView.getChildCount(); colIdx++) {
			// Cells past the last photo get null and are hidden below.
			Photo photo = rowIdx < items.size() ? ((Photo) items
					.get(rowIdx)) : null;

			ImageView imageView = (ImageView) rowView.getChildAt(colIdx);
			if (photo != null) {
				// Visibility is reset on every call because a recycled row may still hold hidden
				// cells from an earlier, shorter last row.
				imageView.setVisibility(View.VISIBLE);

				String thumbUrl = ImageUrlUtils.getThumbUrl(this.context, photo);
				ImageLoader.getInstance().displayImage(thumbUrl, imageView,
						DisplayOptions.getExactOptions());

				// The tag carries the photo so a click listener can read it back from the view, as
				// PhotoClickListener does.
				imageView.setTag(photo);
				imageView
						.setOnClickListener(profileView.headerClickListener);

			} else {
				// INVISIBLE rather than GONE keeps the empty cell's space, so the other cells stay
				// aligned.
				imageView.setVisibility(View.INVISIBLE);
			}

			rowIdx++;
		}

		return rowView;
	}

}
