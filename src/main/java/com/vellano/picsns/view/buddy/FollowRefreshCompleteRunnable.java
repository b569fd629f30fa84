/*
 * Ends the pull-to-refresh animation on the given view when run. FollowRefreshListener posts it to
 * dismiss a pull that it does not load.
 */
package com.vellano.picsns.view.buddy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FollowRefreshCompleteRunnable implements Runnable {
    final FollowRefreshListener owner;
    
    private final PullToRefreshBase refreshable;

    FollowRefreshCompleteRunnable(FollowRefreshListener owner, PullToRefreshBase refreshable) {
        this.owner = owner;
        this.refreshable = refreshable;
    }

    public final void run() {
        refreshable.onRefreshComplete();
    }
}
