/*
 * Clears the card's preview upload progress by setting it to -1.
 */
package com.vellano.picsns.core.view;

final class ProgressResetTask implements Runnable {
	final UploadStateReceiver receiver;

	ProgressResetTask(UploadStateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.card.previewView.setProgress(-1);
	}
}
