/*
 * Listens for item value changes on a preview view: each change deselects the item, then asks for
 * a redraw, which postInvalidate allows from any thread.
 */
package com.vellano.picsns.core.view;

import com.vellano.picsns.core.view.callback.ViewValueListener;

final class CanvasItemInvalidator implements ViewValueListener {
	final PoPreviewView previewView;

	CanvasItemInvalidator(PoPreviewView previewView) {
		this.previewView = previewView;
	}

	@Override
	public void onValueChanged(BaseStickerItem item) {
		item.setSelected(false);
		previewView.postInvalidate();
	}
}
