/*
 * Per-row cache of the image and title views, found once by SubjectAdapter and stored in the row's
 * tag.
 */
package com.vellano.picsns.view.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	  ImageView imageView;
	  TextView titleView;

	final SubjectAdapter adapter;
	
	ViewHolder(SubjectAdapter adapter) {
		this.adapter = adapter;
	}
}
