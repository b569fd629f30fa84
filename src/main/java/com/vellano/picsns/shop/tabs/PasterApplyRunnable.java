package com.vellano.picsns.shop.tabs;

import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.database.RecentPasterStore;

/**
 * Background task that stores a tapped paster's id as recently used, as the shop does for its own
 * popup.
 */
final class PasterApplyRunnable implements Runnable {
	final PasterCollectionActivity activity;
	private final Paster paster;

	PasterApplyRunnable(PasterCollectionActivity activity, Paster paster) {
		this.activity = activity;
		this.paster = paster;
	}

	@Override
	public final void run() {
		RecentPasterStore.getInstance(activity).recordUse(paster.id);
	}
}
