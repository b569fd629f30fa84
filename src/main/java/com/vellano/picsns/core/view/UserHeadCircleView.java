/*
 * An ImageView that loads a user head from a URL through the shared ImageLoader, using the circle
 * display options from DisplayOptions.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.display.DisplayOptions;

public class UserHeadCircleView extends ImageView {

	public UserHeadCircleView(Context context) {
		super(context);
	}

	public UserHeadCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadHead(String url) {
		ImageLoader.getInstance().displayImage(
				url, this,
				DisplayOptions.getCircleOptions());
	}

}
