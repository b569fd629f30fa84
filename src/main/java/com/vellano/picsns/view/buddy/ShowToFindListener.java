/*
 * Reacts to the find screen's search box gaining focus. It removes the search view from the
 * layout, hides the header while keeping its space, and opens FindBuddyActivity with transition 0.
 */
package com.vellano.picsns.view.buddy;

import android.content.Intent;
import android.view.View;

import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.view.buddy.view.SearchFocusCallback;

final class ShowToFindListener implements SearchFocusCallback {
    final AddBuddyShowActivity activity;

    ShowToFindListener(AddBuddyShowActivity activity) {
        this.activity = activity;
    }

    public final void onFocusGained() {
        activity.searchView.setVisibility(View.GONE);
        activity.header.setVisibility(View.INVISIBLE);
        Intent friendIntent = new Intent(activity, FindBuddyActivity.class);
        ActivityTransitions.startWithTransition(activity, friendIntent, 0);
    }
}
