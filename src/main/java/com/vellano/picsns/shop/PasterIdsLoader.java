/*
 * Replaces the activity's `seenIds` with the ids stored in `RecentPasterStore`; `onCreate` runs it
 * on a pool thread, and the volatile field lets the UI thread see the new set.
 */
package com.vellano.picsns.shop;

import com.vellano.picsns.shop.database.RecentPasterStore;

final class PasterIdsLoader implements Runnable {
    
    PasterIdsLoader(PoPasterActivity paramPoPasterActivity) {
        activity = paramPoPasterActivity;
    }
    
    @Override
    public final void run() {
        activity.seenIds = RecentPasterStore.getInstance(activity)
                .getRecentIds();
    }
    
    final PoPasterActivity activity;
}
