/*
 * Ends the refresh indicator on the given pull-to-refresh view; SearchRefreshListener posts it
 * with a short delay rather than calling onRefreshComplete inside its own refresh callback.
 */
package com.vellano.picsns.view.po;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshCompleteRunnable implements Runnable {
    private final PullToRefreshBase refreshBase;
    final SearchRefreshListener refreshListener;

    RefreshCompleteRunnable(SearchRefreshListener searchRefreshListener, PullToRefreshBase pullToRefreshBase) {
        this.refreshListener = searchRefreshListener;
        this.refreshBase = pullToRefreshBase;
    }

    @Override
    public final void run() {
        this.refreshBase.onRefreshComplete();
    }
}
