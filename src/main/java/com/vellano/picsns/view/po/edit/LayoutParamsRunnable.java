/*
 * Runnable that applies the stored RelativeLayout params to the preview's image container, so the
 * change can be posted and applied later.
 */
package com.vellano.picsns.view.po.edit;

import android.widget.RelativeLayout;

final class LayoutParamsRunnable implements Runnable {
	private final RelativeLayout.LayoutParams params;
	final PoEditPreviewView previewView;
	
	LayoutParamsRunnable(PoEditPreviewView view, RelativeLayout.LayoutParams params) {
		this.previewView = view;
		this.params = params;
	}

	@Override
	public final void run() {
		previewView.imageContainer.setLayoutParams(params);
	}
}
