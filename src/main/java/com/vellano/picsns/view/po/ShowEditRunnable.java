/*
 * Ends the edit screen's loading state: it shows the publish button, removes the progress view
 * from the layout (GONE, 8), and then calls onLoadFinished.
 */
package com.vellano.picsns.view.po;

final class ShowEditRunnable implements Runnable {
	final PoEditActivity activity;

	ShowEditRunnable(PoEditActivity paramPoEditActivity) {
		this.activity = paramPoEditActivity;
	}

	@Override
	public final void run() {
		this.activity.publishButton.setVisibility(0);
		this.activity.progressView.setVisibility(8);
		this.activity.onLoadFinished();
	}
}
