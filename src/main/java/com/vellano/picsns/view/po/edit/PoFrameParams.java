/*
 * Frame layout params with a given width and height, plus public left and top offsets.
 */
package com.vellano.picsns.view.po.edit;

import android.widget.FrameLayout;

public final class PoFrameParams extends FrameLayout.LayoutParams {
	
	public PoFrameParams(int width, int height) {
		super(width, height);
	}

	public int left, top;
}
