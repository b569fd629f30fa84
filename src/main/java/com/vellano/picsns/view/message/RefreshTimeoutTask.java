/*
 * Posted by loadData 500 ms after it finds no network. It clears the loading flag and ends the
 * refresh animation, so the pull indicator closes.
 */
package com.vellano.picsns.view.message;

final class RefreshTimeoutTask implements Runnable {

    final LikeCommentFocusListActivity activity;

    RefreshTimeoutTask(LikeCommentFocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loading = false;
        activity.pullListView.onRefreshComplete();
    }
}
