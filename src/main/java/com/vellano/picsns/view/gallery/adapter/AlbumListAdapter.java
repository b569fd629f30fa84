/*
 * Adapter for the album drop-down. It keeps its own list, filled by setAlbums, and renders each
 * bucket as a row with cover, name and photo count. Rows are reused through AlbumViewHolder, which
 * also records the row's bucket, so PhotoGalleryActivity.onItemClick can tell which album was
 * tapped.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.view.gallery.model.ImageBucket;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册数据适配器
 *
 */
public final class AlbumListAdapter extends BaseAdapter {

	private List albums;

	/** 上下文引用 */
	private Context context;

	private LayoutInflater inflater;

	public AlbumListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.albums = new ArrayList();
	}

	@Override
	public final int getCount() {
		return albums.size();
	}

	@Override
	public final Object getItem(int position) {
		return getAlbum(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder viewHolder;
		// A new row is inflated only when there is none to recycle; its child views are cached in
		// the holder stored as the view's tag.
		if (convertView == null) {
			viewHolder = new AlbumViewHolder(this);
			convertView = inflater.inflate(R.layout.album_list_adapter, null);
			viewHolder.cover = (ImageView) convertView
					.findViewById(R.id.album_cover);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.album_title);
			viewHolder.count = (TextView) convertView
					.findViewById(R.id.photo_count);
			convertView.setTag(viewHolder);
		}
		viewHolder = (AlbumViewHolder) convertView.getTag();

		ImageBucket album = getAlbum(position);
		viewHolder.title.setText(album.getName());
		// Converted to a string, because TextView.setText(int) would treat the number as a
		// resource id.
		viewHolder.count.setText(album.getImageCount() + "");
		viewHolder.album = album;
		ImageLoader.getInstance().displayImage("file:///" + album.getImage(0).getPath(),
				viewHolder.cover);
		return convertView;
	}

	private ImageBucket getAlbum(int position) {
		return (ImageBucket) albums.get(position);
	}

	public final void setAlbums(List albums) {
		// Clears and notifies before the emptiness check, so null or empty input leaves the list
		// empty rather than unchanged.
		this.albums.clear();
		notifyDataSetChanged();

		if (albums == null || albums.size() == 0) {
			return;
		}
		this.albums.addAll(albums);
		notifyDataSetChanged();
	}

	public static void release() {

	}
}
