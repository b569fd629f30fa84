/*
 * Text watcher for the search input that ignores the before and during hooks. After each change it
 * passes the live Editable to the owner's textCallback when one is set.
 */
package com.vellano.picsns.view.buddy.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索文本监听
 */
final class SearchTextWatcher implements TextWatcher {
	final BuddySearchView owner;

	SearchTextWatcher(BuddySearchView superSearchView) {
		this.owner = superSearchView;
	}

	@Override
	public final void onTextChanged(CharSequence cs, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (owner.textCallback != null) {
			//文本回调
			owner.textCallback.onSearchTextChanged(editable);
		}
	}
}
