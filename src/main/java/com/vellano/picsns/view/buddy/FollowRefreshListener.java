/*
 * Routes pulls on the follow list. Pull-down restarts from offset 0 and clears noMoreData; pull-up
 * loads the next page from the current offset.
 */
package com.vellano.picsns.view.buddy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FollowRefreshListener implements
        PullToRefreshBase.OnRefreshListener2 {

    final FollowBuddyActivity owner;

    FollowRefreshListener(FollowBuddyActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshable) {
        if (owner.refreshing) {
            // A pull that arrives while refreshing is only dismissed, so the spinner does not stay
            // visible.
            completeRefreshDelayed(refreshable);
        } else {
            owner.offset = 0;
            owner.noMoreData = false;
            owner.loadData(refreshable);
        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshable) {
        if (owner.refreshing || owner.noMoreData) {
            // When nothing more is expected, a pull-up is dismissed rather than loaded.
            completeRefreshDelayed(refreshable);
        } else {
            owner.loadData(refreshable);
        }
    }

    private void completeRefreshDelayed(PullToRefreshBase refreshable) {
        // The dismissal is posted on the activity's handler to run 10 ms later rather than inside
        // the callback.
        owner.handler.postDelayed(
                new FollowRefreshCompleteRunnable(this, refreshable), 10);
    }
}
