/*
 * Forwards only focus gains on the search input to the owner's focusCallback; focus loss, or a
 * missing callback, is ignored.
 */
package com.vellano.picsns.view.buddy.view;

import android.view.View;

/**
 * 搜索焦点Listener
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
	final BuddySearchView owner;

	SearchFocusListener(BuddySearchView searchView) {
		this.owner = searchView;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && owner.focusCallback != null) {
			owner.focusCallback.onFocusGained();
		}
	}
}
