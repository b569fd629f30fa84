package com.vellano.picsns.view.buddy;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Runs once after the screen opens: focuses the search input and shows the keyboard on the UI thread.
 */
final class FindBuddyTimerTask extends TimerTask {
	final FindBuddyActivity activity;

	FindBuddyTimerTask(FindBuddyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EditText input = activity.searchView.getSearchInput();
				if (input != null && !activity.isFinishing()) {
					input.requestFocus();
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});
	}
}
