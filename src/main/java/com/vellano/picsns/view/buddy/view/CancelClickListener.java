/*
 * Click listener for the cancel button that calls the owner's textCallback.onCancel, and does
 * nothing while no callback is set.
 */
package com.vellano.picsns.view.buddy.view;

import android.view.View;

/**
 * 搜索取消点击
 */
final class CancelClickListener implements View.OnClickListener {
	final BuddySearchView owner;

	CancelClickListener(BuddySearchView superSearchView) {
		this.owner = superSearchView;
	}

	@Override
	public final void onClick(View v) {
		if (owner.textCallback != null) {
			owner.textCallback.onCancel();
		}
	}
}
