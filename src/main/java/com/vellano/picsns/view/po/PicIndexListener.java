/*
 * Reacts to an index selection by calling FilterPresets.createFilter with the activity's modeNames
 * entry at that index. selectedIndex starts at 0, so a first selection of index 0, or any repeat
 * of the current index, does nothing.
 */
package com.vellano.picsns.view.po;

import com.vellano.picsns.view.po.camera.CaptureController;
import com.vellano.picsns.view.po.edit.FilterPresets;

final class PicIndexListener implements PositionListener {
	final PoPicActivity activity;
	private int selectedIndex;

	PicIndexListener(PoPicActivity paramPoPicActivity) {
		this.activity = paramPoPicActivity;
		this.selectedIndex = 0;
	}

	@Override
	public final void onIndexSelected(int paramInt) {
		if (paramInt != this.selectedIndex) {
			CaptureController localCaptureController = this.activity.controller;
			FilterPresets
					.createFilter(this.activity, Integer.valueOf(this.activity.modeNames[paramInt]));
			this.selectedIndex = paramInt;
		}
	}
}
