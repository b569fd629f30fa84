/*
 * When the search input gains focus, replays the text watcher with the current text so the search
 * and clear button catch up; losing focus does nothing.
 */
package com.vellano.picsns.search;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
	final PoSearchActivity activity;

	SearchFocusChangeListener(PoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.textWatcher.onTextChanged(activity.searchInput.getText(),
					0, 0, 0);
		}
	}
}
