/*
 * Callback for a pull-down reload. It shows the reloaded bucket, clears the activity's loading
 * flag so later pulls are accepted, and ends the grid's refresh animation.
 */
package com.vellano.picsns.view.gallery;

import com.vellano.picsns.view.gallery.loader.GalleryCallback;
import com.vellano.picsns.view.gallery.model.ImageBucket;

final class AlbumRefreshListener implements GalleryCallback {
	final PhotoGalleryActivity activity;

	AlbumRefreshListener(PhotoGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBucketLoaded(final ImageBucket bucket) {
		activity.showAlbum(bucket);
		// Cleared here rather than in loadPage, because the "up" path returns before this reload
		// finishes.
		activity.loading = false;
		activity.photoGrid.onRefreshComplete();
	}
}
