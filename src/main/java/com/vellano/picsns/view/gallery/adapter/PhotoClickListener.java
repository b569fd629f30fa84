/*
 * Click handler created for each bound thumbnail. It logs analytics event "7001" and passes the
 * adapter's current tag and this photo's file path to NavigationUtils.openPoEdit.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.view.View;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.gallery.model.ImageItem;

final class PhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	private final ImageItem photo;

	PhotoClickListener(PhotoGridAdapter adapter, ImageItem photo) {
		this.adapter = adapter;
		this.photo = photo;
	}

	@Override
	public final void onClick(View view) {
		HiAnalytics.submitEvent(
				adapter.context,
				"7001");
		NavigationUtils.openPoEdit(adapter.context, adapter.tag,
				photo.getPath());
	}

}
