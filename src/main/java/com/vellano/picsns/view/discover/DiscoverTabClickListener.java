/*
 * Click handler bound to one tab index that selects that tab in the discover view, passing true,
 * whereas a pager swipe passes false.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

final class DiscoverTabClickListener implements View.OnClickListener {
	private final int position;
	final DiscoverView discoverView;

	DiscoverTabClickListener(DiscoverView view, int index) {
		discoverView = view;
		position = index;
	}

	@Override
	public final void onClick(View view) {
		discoverView.selectTab(position, true);
	}
}
