/*
 * When run, shows a toast with the network-unavailable string through the view's context, so
 * callers can post it to run later.
 */
package com.vellano.picsns.view.message;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ToastUtils;

/**
 * Tells the user that the network is unavailable.
 */
final class ShowToastRunnable implements Runnable {
	final MessageView view;

	ShowToastRunnable(MessageView view) {
		this.view = view;
	}

	public final void run() {
		ToastUtils.makeText(view.context, view.context.getString(R.string.toast_network_unavailable)).show();
	}
}
