/*
 * Header item callback that finishes PasterCollectionActivity for index 1 and does nothing for any
 * other index.
 */
package com.vellano.picsns.shop.tabs;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

/**
 * The header's back icon (index 1) closes the collection screen.
 */
final class BackClickListener implements ItemClickListener {
	final PasterCollectionActivity activity;

	BackClickListener(PasterCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick2(View v, int index) {
		if (index == 1) {
			activity.finish();
		}
	}
}
