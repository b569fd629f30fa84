/*
 * Handles pulls on the search list. isScrollable acts as an in-progress flag: while it is true a
 * pull goes to refreshLater, and it is set true before each search. Pull-down restarts at page 0
 * and clears isLoading. Pull-up keeps the page index and also backs off while isLoading.
 */
package com.vellano.picsns.view.buddy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FindBuddyRefreshListener
        implements PullToRefreshBase.OnRefreshListener2 {

    final FindBuddyActivity activity;

    FindBuddyRefreshListener(FindBuddyActivity activity) {
        this.activity = activity;
    }

    public final void onPullDownToRefresh(PullToRefreshBase refreshable) {
        if (activity.isScrollable) {
            activity.refreshLater();
            return;
        }
        this.activity.pageIndex = 0;
        this.activity.isScrollable = true;
        this.activity.isLoading = false;
        String str = this.activity.getKeyword();
        // The tag is the direction plus the keyword; for keyword "cat" it is "down_cat".
        this.activity.requestSearch(this.activity.getKeyword(),"down_" + str);
        return;
    }

    public final void onPullUpToRefresh(PullToRefreshBase refreshable) {
        if ((this.activity.isScrollable) || (this.activity.isLoading)) {
            this.activity.refreshLater();
            return;
        }
        this.activity.isScrollable = true;
        String str = this.activity.getKeyword();
        // pageIndex is not reset here, so the search continues from the current page.
        this.activity.requestSearch(this.activity.getKeyword(), "up_" + str);
        return;
    }
}
