/*
 * Closes the detail activity when the item click it is registered for fires; the sender view and
 * position are ignored, so any click finishes the screen.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

final class DiscoverTagDetailFinishListener implements ItemClickListener {
	final DiscoverTagDetailActivity activity;

	DiscoverTagDetailFinishListener(
			DiscoverTagDetailActivity discoverTagDetailActivity) {
		this.activity = discoverTagDetailActivity;
	}

	@Override
	public final void onItemClick2(View sender, int location) {
		activity.finish();
	}
}
