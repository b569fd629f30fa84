/*
 * Cancel button of the unsaved-changes dialog: it only dismisses the dialog, so the activity and
 * its edits remain as they were.
 */
package com.vellano.picsns.view.me.setting;

import android.content.DialogInterface;

/**
 * Unsaved-changes dialog, cancel: stays on the screen.
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {
	final PoSettingUserInfoActivity activity;

	ExitCancelListener(PoSettingUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
