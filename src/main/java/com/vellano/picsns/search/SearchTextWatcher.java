/*
 * Turns every edit of the search input into a search. The text is trimmed into the activity's
 * keyword and passed to its search, and the clear button shows only for a non-empty keyword before
 * the clear layout is updated.
 */
package com.vellano.picsns.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final PoSearchActivity activity;

	SearchTextWatcher(PoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Empty input stays null rather than an empty string, while whitespace-only input trims to
		// "" and hides the clear button.
		String keyword = null;
		if (!TextUtils.isEmpty(s)) {
			keyword = s.toString().trim();
		}

		activity.keyword = keyword;
		activity.search(keyword);
		if (!TextUtils.isEmpty(keyword)) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}

		activity.updateClearLayout();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
