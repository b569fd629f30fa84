/*
 * Frame layout params that start at zero width and height and carry extra left and top offsets.
 */
package com.vellano.picsns.view.po.edit;

import android.widget.FrameLayout;

public final class DefaultFrameParams extends FrameLayout.LayoutParams {
	protected DefaultFrameParams() {
		super(0, 0);
	}

	public int left, top;
}
