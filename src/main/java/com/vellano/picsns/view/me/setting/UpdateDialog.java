/*
 * Wraps an AlertDialog that offers a new version. create() fills a builder with the title and
 * message, setCallback() stores the listener, and show() adds both buttons and shows the dialog.
 * Each button passes this wrapper to onConfirm or onCancel, or does nothing if no callback is set.
 */
package com.vellano.picsns.view.me.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks whether to download a new version: title the version, message its notes.
 */
public final class UpdateDialog {
	private final AlertDialog.Builder builder;
	private AlertDialog dialog;
	private DialogCallback callback;

	private UpdateDialog(Context context, String appName, String content) {
		builder = new AlertDialog.Builder(context).setTitle(appName).setMessage(content);
	}

	public static UpdateDialog create(Context context, String appName, String content) {
		return new UpdateDialog(context, appName, content);
	}

	public UpdateDialog setCallback(DialogCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * The callback is read at click time, so setCallback also takes effect when it is called after
	 * show().
	 */
	public void show() {
		dialog = builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				if (callback != null) {
					callback.onConfirm(UpdateDialog.this);
				}
			}
		}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				if (callback != null) {
					callback.onCancel(UpdateDialog.this);
				}
			}
		}).show();
	}

	/**
	 * Does nothing for null, for a wrapper that was never shown, or for a dialog that is already
	 * hidden.
	 */
	public static void dismiss(UpdateDialog updateDialog) {
		if (updateDialog != null && updateDialog.dialog != null && updateDialog.dialog.isShowing()) {
			updateDialog.dialog.dismiss();
		}
	}
}
