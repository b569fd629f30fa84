/*
 * Starts a search from the keyboard's editor action, but only when the search input holds
 * non-empty text: it hides the soft keyboard, then passes the whole text to the activity's search.
 */
package com.vellano.picsns.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellano.picsns.util.NavigationUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final PoSearchActivity activity;

	SearchEditorActionListener(PoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (activity.searchInput.getText() != null
				&& !TextUtils.isEmpty(activity.searchInput.getText()
						.toString())) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				NavigationUtils.hideSoftKeyboardOf(activity.searchInput);
				activity.search(activity.searchInput.getText()
						.toString());
			} else if (null != event && event.getAction() == KeyEvent.ACTION_DOWN) {
				NavigationUtils.hideSoftKeyboardOf(activity.searchInput);
				activity.search(activity.searchInput.getText()
						.toString());
			}
		}

		// Returns true whether or not a search ran, so the action always counts as consumed.
		return true;
	}
}
