/*
 * A grid ViewGroup that shows one page of paster images as square cells in a fixed number of
 * columns. setItemSize and setGrid set the cell size, the column count, the gap and an optional
 * cell background. populate adds one padded ImageView per paster and starts an image load for each
 * through Universal Image Loader. onMeasure sets the height from the row count, and onLayout
 * places cells row by row, left to right.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.util.ScreenUtil;

import java.util.List;

public class PasterPageView extends ViewGroup{

	/**
	 * The side of each square cell in pixels; 0 means onMeasure derives it from the available
	 * width.
	 */
	private int itemSize;
	/**
	 * onMeasure uses this, not the child count, for the number of rows; it stays at 12 until
	 * populate sets it to the list size.
	 */
	private int itemCount = 12;
	private int columns = 4;
	private int spacing = 20;
	private int backgroundRes;

	private DisplayImageOptions opts;

	Context context;
	public PasterPageView(Context context) {
		super(context);
		this.context = context;
		buildOptions();
	}

	public PasterPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		buildOptions();
	}

	public PasterPageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		buildOptions();
	}
	
	private void buildOptions() {
		// The disk cache is on and the memory cache off, the view is cleared before each load, and
		// RGB_565 uses two bytes per pixel; a corner radius of 0 keeps the corners square.
		opts = new DisplayImageOptions.Builder().displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(false).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public final void setItemSize(int size) {
		// Zero or negative sizes are ignored, so the previous size stays.
		if (size > 0) {
			itemSize = size;
		}
	}
	
	public final void setGrid(int columns, int spacing, int res) { 
		// A column count of zero or less falls back to 4, while spacing and res are taken as
		// given.
		this.columns = columns > 0 ? columns : 4;
		this.spacing = spacing;
		backgroundRes = res;
	}
	
	public final void populate(final List<Paster> pasters) {
		itemCount = pasters.size();
		// Each cell gets a 5dp inset on all sides around its image.
		int perding = ScreenUtil.dp2px(context, 5.0F);
		for (int i = 0; i < itemCount; i++) {
			final ImageView v = new ImageView(context);
			if (backgroundRes != 0) {
				v.setBackgroundResource(backgroundRes);
			}
			v.setPadding(perding, perding, perding, perding);
			// The tag holds the cell's index in the list.
			v.setTag(i);
			v.setOnClickListener(new OnClickListener() {							
				@Override
				public void onClick(View v) {
				}
			});
			this.addView(v);
			// displayImage loads asynchronously, so the cell shows the image once the load
			// finishes.
			ImageLoader.getInstance().displayImage(pasters.get(i).imageUrl, v, opts);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With width 300, no padding, spacing 20 and 4 columns, the cell size is (300 - 60) / 4 =
		// 60.
		if (itemSize == 0) {
			itemSize = (width - this.getPaddingLeft() 
					- this.getPaddingRight() - this.spacing * (columns - 1)) / columns;
		}
		for (int i = 0; i < this.getChildCount(); i++) {
			View v = this.getChildAt(i);
			// Each child gets the parent's width spec and an exact cell-size height; its final
			// bounds are set in onLayout.
			v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					itemSize, MeasureSpec.EXACTLY));
			
		}
		// rows = ceil(itemCount / columns), so 3 items in 3 columns give one row and a height of
		// padding plus one cell with no gap.
		int rows = (int) Math.ceil(this.itemCount * 1.0 / columns);
		int height = this.getPaddingTop() + this.getPaddingBottom()
				+ itemSize * rows + (rows - 1) * spacing;
		
		super.onMeasure(widthMeasureSpec, 
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			// Row-major placement: with 3 columns, i = 5 lands in row 1, column 2, at left =
			// paddingLeft + 2 * (itemSize + spacing).
			int row = i / this.columns;
			
			int spacingV = this.spacing;
			int spacingH = this.spacing;
			// In row 0 or column 0 the multiplier is already zero, so zeroing the gap there does
			// not change the position.
			if (row == 0) {
				spacingV = 0;
			}
			int column = i % this.columns;
			if (column == 0) {
				spacingH = 0;
			}
			View v = this.getChildAt(i);
			int left = this.getPaddingLeft() + column * (itemSize + spacingH);
			int top = this.getPaddingTop() + row * (itemSize + spacingV);
			v.layout(left, top, left + itemSize, top + itemSize);
		}
	}
	
}
