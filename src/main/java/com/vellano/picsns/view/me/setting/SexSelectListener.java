/*
 * Receives the index picked in WheelPickerDialog and shows that entry of its own items array in
 * the activity's sex field.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.view.me.setting.wheelview.WheelPickerDialog;

/**
 * Shows the picked gender label.
 */
final class SexSelectListener implements WheelPickerDialog.OnSelectListener {
	final PoSettingUserInfoActivity activity;
	final String[] items;

	SexSelectListener(PoSettingUserInfoActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onSelect(int index) {
		activity.sexView.setText(items[index]);
	}
}
