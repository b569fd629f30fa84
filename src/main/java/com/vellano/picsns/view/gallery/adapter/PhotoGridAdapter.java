/*
 * Grid adapter with a fixed camera cell at position 0, followed by the photos of an internal
 * ImageBucket, so grid position p shows image p-1. setPhotos appends, resetPhotos clears and then
 * appends, and both notify the grid. The context, tag, overlay and handler are package fields read
 * by the camera and photo click listeners.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.GridUtils;
import com.vellano.picsns.view.gallery.model.ImageBucket;
import com.vellano.picsns.view.gallery.model.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {
	Tag tag;
	/** 上下文引用 */
	Context context;

	private GridView gridView;
	private ImageView cameraView;
	private ImageBucket albums;
	/**
	 * Supplied by the activity and hidden at construction; the camera click fades it in, and
	 * HideOverlayTask hides it.
	 */
	View overlay;
	Handler handler;

	public PhotoGridAdapter(final Context context, final GridView gridView,
			final View overlay) {
		this.gridView = gridView;
		this.context = context;

		cameraView = new ImageView(this.context);
		cameraView.setBackgroundColor(Color.parseColor("#434343"));
		cameraView.setImageResource(R.drawable.hi_btn_camera_selector);
		cameraView.setScaleType(ImageView.ScaleType.CENTER);
		cameraView.setOnClickListener(new CameraClickListener(this));
		albums = new ImageBucket();
		this.overlay = overlay;
		// Hidden at construction so it only appears after a camera click.
		this.overlay.setVisibility(View.GONE);
		handler = new Handler();
	}

	@Override
	public final int getCount() {
		// One extra cell for the camera, so an empty bucket still yields a count of 1.
		return albums.getImageCount() + 1;
	}

	@Override
	public final Object getItem(final int position) {
		return getPhoto(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		// Position 0 always returns the same camera view, re-sized on each bind from GridUtils
		// with argument 0.
		if (position == 0) {
			int spacing = GridUtils.getItemSize(gridView, 0);
			cameraView.setLayoutParams(new AbsListView.LayoutParams(spacing,
					spacing));
			view = cameraView;
		} else {
			ImageView thumbnail = (ImageView) view;
			// A recycled view may be the camera cell; it is not reused as a thumbnail, and a fresh
			// ImageView is built in its place.
			if (thumbnail == null || thumbnail == cameraView) {
				thumbnail = new ImageView(context);
				thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				int spacing = GridUtils.getItemSize(gridView, 60);
				thumbnail.setLayoutParams(new AbsListView.LayoutParams(spacing,
						spacing));
			}

			ImageItem photo = getPhoto(position);
			thumbnail.setTag(photo);
			ImageLoader.getInstance().displayImage("file:///" + photo.getPath(), thumbnail,
					DisplayOptions.getIntSampleOptions());
			// A new listener on each bind, so a click opens whatever photo the recycled view
			// currently shows.
			thumbnail.setOnClickListener(new PhotoClickListener(this, photo));

			view = thumbnail;
		}

		return view;
	}

	private ImageItem getPhoto(int position) {
		// Position 0 is the camera cell and has no photo, so it maps to null.
		return position == 0 ? null : albums.getImage(position - 1);
	}

	public final void setPhotos(final List photos) {
		albums.addImages(photos);

		notifyDataSetChanged();
	}

	public final void resetPhotos(final List photos) {
		// Notifies after clearing and again inside setPhotos, so the grid sees both the empty
		// state and the new contents.
		albums.clearImages();
		notifyDataSetChanged();

		setPhotos(photos);
	}

	public static void release() {
	}

	public final void setTag(Tag tag) {
		this.tag = tag;
	}
}
