/*
 * Runnable that asks the preview's image container to lay itself out again when it runs.
 */
package com.vellano.picsns.view.po.edit;

final class RequestLayoutRunnable implements Runnable {
	final PoEditPreviewView previewView;
	
	RequestLayoutRunnable(PoEditPreviewView view) {
		this.previewView = view;
	}

	@Override
	public final void run() {
		previewView.imageContainer.requestLayout();
	}
}
