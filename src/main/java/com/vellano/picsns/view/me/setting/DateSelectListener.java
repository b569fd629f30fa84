/*
 * Writes the date chosen in DatePickerDialog into the birthday field of the user-info settings
 * screen.
 */
package com.vellano.picsns.view.me.setting;

import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.view.me.setting.wheelview.DatePickerDialog;

/**
 * Shows the picked birthday as yyyy-MM-dd.
 */
final class DateSelectListener implements DatePickerDialog.OnDateSelectListener {
	final PoSettingUserInfoActivity activity;

	DateSelectListener(PoSettingUserInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The month arrives 1-based from the dialog's relay and is zero-padded, so year 1990, month 3,
	 * day 5 shows as 1990-03-05.
	 */
	@Override
	public final void onDateSelect(int year, int month, int day) {
		((TextView) activity.findViewById(R.id.birthday)).setText(String.format("%04d-%02d-%02d", year, month, day));
	}
}
