/*
 * Header click handler for LocationActivity: position 1 hides the search field's keyboard and
 * finishes without setting any result. Other positions do nothing.
 */
package com.vellano.picsns.lbs;

import android.view.View;

import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.core.view.ItemClickListener;

final class LocationHeaderListener implements ItemClickListener {
    final LocationActivity activity;

    LocationHeaderListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick2(View view, int position) {
        if(position == 1){
            NavigationUtils.hideSoftKeyboardOf(activity.searchInput);
            activity.finish();
        }
    }
}
