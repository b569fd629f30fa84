/*
 * Posted by onResult 350 ms after a reply. It clears the loading flag, so new pulls are accepted,
 * and ends the list's refresh animation.
 */
package com.vellano.picsns.view.message;

final class RefreshCompleteTask implements Runnable {

    final LikeCommentFocusListActivity activity;

    RefreshCompleteTask(LikeCommentFocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loading = false;
        activity.pullListView.onRefreshComplete();
    }

}
