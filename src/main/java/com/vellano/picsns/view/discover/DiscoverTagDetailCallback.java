package com.vellano.picsns.view.discover;

import com.vellano.picsns.view.ContainerListener;

/**
 * Passes container show and hide on to the activity's viewContainer and does nothing while it is
 * null.
 */
final class DiscoverTagDetailCallback implements ContainerListener {
	final DiscoverTagDetailActivity activity;

	DiscoverTagDetailCallback(DiscoverTagDetailActivity discoverTagDetailActivity) {
		this.activity = discoverTagDetailActivity;
	}

	@Override
	public final void onShow() {
		if (activity.viewContainer != null)
			activity.viewContainer.onResume();
	}

	@Override
	public final void onHide() {
		// Pauses the container before hiding it.
		if (activity.viewContainer != null) {
			activity.viewContainer.onPause();
			activity.viewContainer.hide();
		}
	}

}
