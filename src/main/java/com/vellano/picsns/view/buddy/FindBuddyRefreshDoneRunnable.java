/*
 * Ends the pull-to-refresh animation on the search result list when run.
 */
package com.vellano.picsns.view.buddy;

final class FindBuddyRefreshDoneRunnable implements Runnable {
    final FindBuddyActivity activity;

    FindBuddyRefreshDoneRunnable(FindBuddyActivity activity) {
        this.activity = activity;
    }

    public final void run() {
    	activity.listView.onRefreshComplete();
    }
}
