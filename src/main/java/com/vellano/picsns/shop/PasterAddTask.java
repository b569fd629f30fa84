/*
 * Records one paster id as used in `RecentPasterStore` on a pool thread; `showPasterPopup` submits
 * it only for ids not yet in the activity's `seenIds`.
 */
package com.vellano.picsns.shop;

import com.vellano.picsns.shop.database.RecentPasterStore;

final class PasterAddTask implements Runnable {
    PasterAddTask(PoPasterActivity paramPoPasterActivity, Paster paramPaster) {
        activity = paramPoPasterActivity;
        paster = paramPaster;
    }
    
    @Override
    public final void run() {
        RecentPasterStore.getInstance(activity).recordUse(paster.id);
    }
    
    final PoPasterActivity activity;
    private final Paster paster;
}
