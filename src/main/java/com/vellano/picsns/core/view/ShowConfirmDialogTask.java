/*
 * Runnable that ActionClickListener posts with a delay; it opens the owner menu's delete
 * confirmation dialog.
 */
package com.vellano.picsns.core.view;

final class ShowConfirmDialogTask implements Runnable {
	final ActionClickListener owner;

	ShowConfirmDialogTask(ActionClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.showConfirmDialog();
	}
}
