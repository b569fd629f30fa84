package com.vellano.picsns.view.message;

/**
 * Reloads the message page (posted when it is shown empty).
 */
final class MessageRefreshRunnable implements Runnable {
	final MessageView view;

	MessageRefreshRunnable(MessageView view) {
		this.view = view;
	}

	public final void run() {
		view.onResume();
	}
}
