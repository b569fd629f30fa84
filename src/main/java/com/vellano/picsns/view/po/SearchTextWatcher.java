/*
 * Runs a fresh search on every edit of the search field: once the text has changed it resets index
 * to 0, clears refreshing and noMoreData, stores the whole text as the keyword and calls loadData.
 */
package com.vellano.picsns.view.po;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final PoPicOnlineSearchActivity activity;

    SearchTextWatcher(PoPicOnlineSearchActivity PoPicOnlineSearchActivity) {
        this.activity = PoPicOnlineSearchActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.index = 0;
        this.activity.refreshing = false;
        this.activity.keyword = editable.toString();
        this.activity.noMoreData = false;
        this.activity.loadData();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
