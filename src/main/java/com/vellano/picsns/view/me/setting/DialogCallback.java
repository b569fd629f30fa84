package com.vellano.picsns.view.me.setting;

/**
 * The two answers of an UpdateDialog.
 */
public interface DialogCallback {
	void onCancel(UpdateDialog dialog);

	void onConfirm(UpdateDialog dialog);
}
