/*
 * Turns grid pulls into loadPage calls, guarded by the activity's loading and reachedEnd flags. A
 * pull that is turned down still has to end its animation, so completeRefreshDelayed posts a
 * CompleteRefreshTask on the activity's handler. Pull-down resets offset and reachedEnd before
 * reloading. Pull-up goes ahead only when the activity is neither busy nor at the end.
 */
package com.vellano.picsns.view.gallery;

import android.widget.GridView;

import com.vellano.picsns.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class RefreshListener implements OnRefreshListener2<GridView> {
	final PhotoGalleryActivity activity;

	RefreshListener(PhotoGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		if (activity.loading) {
			completeRefreshDelayed(refreshView);
		} else {
			activity.offset = 0;
			activity.loading = true;
			activity.reachedEnd = false;
			activity.loadPage("up");
		}

	}

	@Override
	public final void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		if (activity.loading || activity.reachedEnd) {
			completeRefreshDelayed(refreshView);
			if (activity.reachedEnd) {
				// Shows a toast with fixed text only when the refusal is because the end was
				// reached, not because a load is busy.
				ToastUtils.makeText(activity, "\u5230\u5e95\u5566\uff01").show();
			}
		} else {
			activity.loading = true;
			activity.loadPage("down");
		}

	}

	/**
	 * finish the refresh animation shortly after
	 */
	private void completeRefreshDelayed(final PullToRefreshBase refreshView) {
		// Posts onRefreshComplete to run 10 ms later instead of calling it inside the refresh
		// callback.
		activity.handler.postDelayed(new CompleteRefreshTask(this, refreshView), 10);
	}
}
