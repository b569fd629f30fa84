/*
 * ImageView subclass that adds no behaviour; its two constructors pass straight to ImageView,
 * which lets layouts inflate it.
 */
package com.vellano.picsns.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmoothImageView extends ImageView {

	public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

}
