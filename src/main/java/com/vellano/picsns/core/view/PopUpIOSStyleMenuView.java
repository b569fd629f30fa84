package com.vellano.picsns.core.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class PopUpIOSStyleMenuView extends LinearLayout implements
		View.OnClickListener {

	private Marker listener;

	@Override
	public void onClick(View v) {

		Object tag = v.getTag();

		if (this.listener != null) {
			Marker marker = this.listener;
		}
	}

	/**
	 * Protected, so only subclasses can create it, with their context.
	 */
	protected PopUpIOSStyleMenuView(Context context) {
		super(context);
	}

}
