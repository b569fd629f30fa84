/*
 * Confirm button of the unsaved-changes dialog: it dismisses the dialog and then finishes the
 * activity, with no save step between.
 */
package com.vellano.picsns.view.me.setting;

import android.content.DialogInterface;

/**
 * Unsaved-changes dialog, confirm: leaves without saving.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final PoSettingUserInfoActivity activity;

	ExitConfirmListener(PoSettingUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
