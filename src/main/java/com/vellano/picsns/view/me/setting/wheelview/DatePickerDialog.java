/*
 * Platform date dialog that starts at the current date and reports the pick through its own
 * listener interface. A private Relay is built before the super constructor and passed in as the
 * platform listener, because the subclass's fields can't be used before super() runs.
 * setOnDateSelectListener fills in the relay afterwards.
 */
package com.vellano.picsns.view.me.setting.wheelview;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * The platform date dialog starting at today; reports the date with a 1-based month.
 */
public final class DatePickerDialog extends android.app.DatePickerDialog {
	public interface OnDateSelectListener {
		void onDateSelect(int year, int month, int day);
	}

	private final Relay relay;

	public DatePickerDialog(Context context) {
		this(context, new Relay(), Calendar.getInstance());
	}

	private DatePickerDialog(Context context, Relay relay, Calendar today) {
		super(context, relay, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		this.relay = relay;
	}

	public void setOnDateSelectListener(OnDateSelectListener listener) {
		relay.listener = listener;
	}

	private static final class Relay implements OnDateSetListener {
		OnDateSelectListener listener;

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// The platform month is 0-based, so January arrives as 0 and is reported as 1.
			if (listener != null)
				listener.onDateSelect(year, month + 1, day);
		}
	}
}
