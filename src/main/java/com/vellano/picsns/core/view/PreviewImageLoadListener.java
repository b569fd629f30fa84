/*
 * When an image load completes with a non-empty URL and a bitmap, hands the bitmap to each
 * PasterItem in the preview whose key equals that URL. It requests a redraw for each match. Items
 * of other types are skipped, and failed loads change nothing.
 */
package com.vellano.picsns.core.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PreviewImageLoadListener extends SimpleImageLoadingListener {
	final PoPreviewView previewView;

	PreviewImageLoadListener(PoPreviewView previewView) {
		this.previewView = previewView;
	}

	@Override
	public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
		if (TextUtils.isEmpty(imageUrl) || bitmap == null) {
			return;
		}
		for (int i = 0, len = previewView.items.size(); i < len; i++) {
			CanvasItem item = (CanvasItem) previewView.items.get(i);
			if (!(item instanceof PasterItem)) {
				continue;
			}
			PasterItem pItem = (PasterItem) item;
			String key = pItem.key;
			if (imageUrl.equals(key)) {
				String.valueOf(imageUrl.hashCode());
				pItem.onBitmapLoaded(bitmap);
				previewView.postInvalidate();
			}
		}
	}
}
