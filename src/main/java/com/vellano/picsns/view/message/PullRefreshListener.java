/*
 * Maps pull-to-refresh gestures to paged loads on the activity. A pull-down resets offset and
 * reloads with "down", and a pull-up asks for the next 21 from offset with "up". While the
 * activity's loading flag is set, either gesture just ends at once, so no second request starts.
 */
package com.vellano.picsns.view.message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final LikeCommentFocusListActivity activity;

    PullRefreshListener(LikeCommentFocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (activity.loading) {
            refreshView.onRefreshComplete();
        } else {
            // Reset before the call, so the reload window is 0 to 21.
            activity.offset = 0;
            activity.loadData(activity.offset, activity.offset + 21, "down");

        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (activity.loading) {
            refreshView.onRefreshComplete();
        } else {
            activity.loadData(activity.offset, activity.offset + 21, "up");
        }
    }

}
