/*
 * Callback for the first load started in onCreate. With no bucket it puts a fixed title in the
 * header; otherwise showAlbum displays the bucket and sets its name as the title.
 */
package com.vellano.picsns.view.gallery;

import com.vellano.picsns.view.gallery.loader.GalleryCallback;
import com.vellano.picsns.view.gallery.model.ImageBucket;

final class AlbumTitleListener implements GalleryCallback {
	final PhotoGalleryActivity activity;

	AlbumTitleListener(PhotoGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBucketLoaded(final ImageBucket latestAlbum) {
		if (latestAlbum == null) {
			activity.header.setTitle("\u76f8\u518c");
		} else {
			activity.showAlbum(latestAlbum);
		}
	}
}
