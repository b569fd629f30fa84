/*
 * Row cache for AlbumListAdapter: the row's three views plus the bucket it currently shows. The
 * bucket is public so the activity's click handler can read it.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.view.gallery.model.ImageBucket;

/**
 * 用于渲染相册Item布局的ViewHolder
 *
 */
public final class AlbumViewHolder {
	public ImageBucket album;
	ImageView cover;
	TextView title;
	TextView count;
	final AlbumListAdapter adapter;
	
	public AlbumViewHolder(AlbumListAdapter adapter){
		this.adapter = adapter;
	}
}
