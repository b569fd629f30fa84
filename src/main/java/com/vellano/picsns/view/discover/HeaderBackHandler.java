package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

/**
 * The header's back icon (position 1) closes the web page.
 */
final class HeaderBackHandler implements ItemClickListener {
	final PoWebViewActivity activity;

	HeaderBackHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick2(View view, int position) {
		if (position == 1) {
			activity.finish();
		}
	}
}
