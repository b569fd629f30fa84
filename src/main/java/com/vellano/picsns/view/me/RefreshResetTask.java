/*
 * Runnable that clears the profile view's requesting flag, so a new pull-to-refresh can start a
 * load.
 */
package com.vellano.picsns.view.me;

final class RefreshResetTask implements Runnable {
	final ProfileView profileView;

	RefreshResetTask(ProfileView view) {
		this.profileView = view;
	}

	@Override
	public final void run() {
		this.profileView.requesting = false;
	}
}
