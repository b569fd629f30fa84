/*
 * Maps header clicks by position: 1 finishes the activity, 2 shows the clear button and logs
 * analytics event "9015", and any other position does nothing.
 */
package com.vellano.picsns.shop;

import android.view.View;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.ItemClickListener;

final class HeaderActionListener implements ItemClickListener {
    
    HeaderActionListener(PoPasterActivity paramPoPasterActivity) {
        activity = paramPoPasterActivity;
    }
    
    @Override
    public final void onItemClick2(View view, int position) {
        if (position == 1) {
            activity.finish();
        } else if (position == 2) {
            activity.clearButton.setVisibility(View.VISIBLE);
            HiAnalytics.submitEvent(activity, "9015");
        }
    }
    
    final PoPasterActivity activity;
}
