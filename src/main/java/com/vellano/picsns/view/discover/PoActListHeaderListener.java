package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

/**
 * The header's left icon (index 1) closes the activity; the title and right button do nothing.
 */
final class PoActListHeaderListener implements ItemClickListener {
	final PoActListActivity activity;

	PoActListHeaderListener(PoActListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick2(View v, int index) {
		if (index == 1) {
			activity.finish();
		}
	}
}
