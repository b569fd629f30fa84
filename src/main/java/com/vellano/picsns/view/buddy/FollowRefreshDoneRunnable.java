/*
 * loadData posts this when offline. It clears the activity's refreshing flag and ends the list's
 * pull animation.
 */
package com.vellano.picsns.view.buddy;

final class FollowRefreshDoneRunnable implements Runnable {
    final FollowBuddyActivity activity;

    FollowRefreshDoneRunnable(FollowBuddyActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.refreshing = false;
        activity.listView.onRefreshComplete();
    }
}
