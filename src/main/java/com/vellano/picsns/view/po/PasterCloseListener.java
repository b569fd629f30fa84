/*
 * Item click callback for the paster chooser that cancels the screen. Only index 1 sets
 * RESULT_CANCELED (0) and finishes; every other index is ignored.
 */
package com.vellano.picsns.view.po;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

final class PasterCloseListener implements ItemClickListener {
	final PoPasterChooseActivity activity;

	PasterCloseListener(PoPasterChooseActivity paramPoPasterChooseActivity) {
		this.activity = paramPoPasterChooseActivity;
	}

	@Override
	public final void onItemClick2(View paramView, int paramInt) {
		if (paramInt == 1) {
			this.activity.setResult(0);
			this.activity.finish();
		}
	}
}
