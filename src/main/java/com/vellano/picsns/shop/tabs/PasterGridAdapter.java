package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caverock.androidsvg.SVGImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.util.GridUtils;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Square cells of the collection grid, one icon per paster. Each cell's tag holds its Paster.
 */
final class PasterGridAdapter extends BaseAdapter {
	private final Context context;
	final PasterCollectionActivity activity;
	private final ArrayList items = new ArrayList();
	// ".svg" icons load through the shop grid's task; with no owner it loads them at once.
	private final PasterItemAdapter svgLoader = new PasterItemAdapter(null, null, null);

	PasterGridAdapter(Context context, PasterCollectionActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	final void addItems(List pasters) {
		items.addAll(pasters);
	}

	final void clear() {
		items.clear();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// Cells are sized once, from the grid's width split over its columns.
			int size = GridUtils.getItemSize(activity.gridView, ScreenUtil.dp2px(context, 100));
			image = new SVGImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		Paster paster = (Paster) items.get(position);
		image.setTag(paster);
		// ImageLoader decodes no SVG: such icons are drawn as the shop's grid draws them.
		if (paster.iconUrl.contains(".svg")) {
			svgLoader.loadSvgDelayed((SVGImageView) image, paster.iconUrl, image, 50);
		} else {
			ImageLoader.getInstance().displayImage(paster.iconUrl, image);
		}
		return image;
	}
}
