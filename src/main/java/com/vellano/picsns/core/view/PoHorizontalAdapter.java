/*
 * Adapter that repopulates its scroll view after notifying observers of a data change;
 * setScrollView must be called first.
 */
package com.vellano.picsns.core.view;

import android.widget.BaseAdapter;

public abstract class PoHorizontalAdapter extends BaseAdapter {
	private PoHorizontalScollView view;

	public final void setScrollView(PoHorizontalScollView view) {
		this.view = view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		view.populate();
	}
}
