/*
 * Refreshes the edit activity's preview with only the given EditItem, passing null for the string
 * and canvas item. NestedAnimationListener posts it to run 50 ms after the container fade ends.
 */
package com.vellano.picsns.view.po;

import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.view.po.edit.EditItem;

final class DelayedRefreshRunnable implements Runnable {
	final NestedAnimationListener parent;
	private final EditItem paster;

	DelayedRefreshRunnable(NestedAnimationListener paramNestedAnimationListener,
			EditItem paramPaster) {
		this.parent = paramNestedAnimationListener;
		this.paster = paramPaster;
	}

	@Override
	public final void run() {
		this.parent.parent.activity.previewView.refresh((String) null,
				(CanvasItem) null, this.paster);
	}
}
