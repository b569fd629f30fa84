/*
 * Callback through which an adapter reports how many items a page load returned.
 */
package com.vellano.picsns.view.buddy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface FollowLoadListener {
    public abstract void onLoadComplete(int itemCount,  PullToRefreshBase refreshable);
}
