package com.vellano.picsns.view.discover;

import com.vellano.picsns.view.ContainerListener;

/**
 * Passes container show and hide on to the activity's loadingView and does nothing while it is
 * null.
 */
final class DiscoverTagDetailCallback implements ContainerListener {
	final DiscoverTagDetailActivity activity;

	DiscoverTagDetailCallback(DiscoverTagDetailActivity discoverTagDetailActivity) {
		this.activity = discoverTagDetailActivity;
	}

	@Override
	public final void onShow() {
		if (activity.loadingView != null)
			activity.loadingView.startLoading();
	}

	@Override
	public final void onHide() {
		// Stops the spinner before hiding it.
		if (activity.loadingView != null) {
			activity.loadingView.stopLoading();
			activity.loadingView.setVisibility(android.view.View.GONE);
		}
	}

}
