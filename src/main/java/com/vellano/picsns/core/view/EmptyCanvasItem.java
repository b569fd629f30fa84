/*
 * Sticker item that draws nothing and never claims a view as its target. It reports layer 0
 * whatever layer is set.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class EmptyCanvasItem extends BaseStickerItem {
	public EmptyCanvasItem(Context context) {
		super(context);
	}

	@Override
	public int getLayer() {
		return 0;
	}

	@Override
	public void setLayer(int index) {
		// Nothing
	}

	@Override
	public boolean isTargetView(View view) {
		return false;
	}

	@Override
	public void draw(Context context, Canvas canvas) {
		if (!this.selectable) {
		}
	}
}
