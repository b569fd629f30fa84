/*
 * Pull-to-refresh handler for the online search screen that works on state owned by the activity:
 * refreshing guards against overlapping loads, index is the paging position, and noMoreData stops
 * further pages.
 */
package com.vellano.picsns.view.po;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SearchRefreshListener implements
        PullToRefreshBase.OnRefreshListener2 {
    final PoPicOnlineSearchActivity activity;

    SearchRefreshListener(PoPicOnlineSearchActivity PoPicOnlineSearchActivity) {
        this.activity = PoPicOnlineSearchActivity;
    }

    private void completeRefreshDelayed(PullToRefreshBase pullToRefreshBase) {
        // Closing the indicator 10 ms later means a pull that is ignored still resets the view.
        this.activity.handler.postDelayed(new RefreshCompleteRunnable(this, pullToRefreshBase), 10L);
    }

    @Override
    public final void onPullDownToRefresh(
            PullToRefreshBase pullToRefreshBase) {
        if (this.activity.refreshing) {
            completeRefreshDelayed(pullToRefreshBase);
        } else {
            // A pull down restarts from the first page and clears noMoreData before loading.
            this.activity.index = 0;
            this.activity.refreshing = true;
            this.activity.noMoreData = false;
            this.activity.loadData();
        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // A pull up loads the next page only when no request is running and more data may remain;
        // otherwise the indicator is just closed.
        if ((this.activity.refreshing) || (this.activity.noMoreData)) {
            completeRefreshDelayed(pullToRefreshBase);
            return;
        }
        this.activity.refreshing = true;
        this.activity.loadData();
    }
}
