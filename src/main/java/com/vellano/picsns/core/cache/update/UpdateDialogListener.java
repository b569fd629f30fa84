/*
 * Callback that UpdateChecker.showUpdateDialog attaches to UpdateDialog. It keeps the download
 * parameters so that confirming starts UpdateChecker.downloadApk, while cancelling only closes the
 * dialog.
 */
package com.vellano.picsns.core.cache.update;

import android.content.Context;

import com.vellano.picsns.view.me.setting.DialogCallback;
import com.vellano.picsns.view.me.setting.UpdateDialog;

/**
 * 对话框回调监听器<br>
 * 
 */
final class UpdateDialogListener implements DialogCallback {
	private final Context context;
	private final String appName;
	private final int smartUpdateType;
	private final String updateUrl;

	UpdateDialogListener(Context context, String appName, int smartUpdateType, String updateUrl) {
		this.context = context;
		this.appName = appName;
		this.smartUpdateType = smartUpdateType;
		this.updateUrl = updateUrl;
	}

	@Override
	public final void onCancel(UpdateDialog updateDialog) {
		UpdateDialog.dismiss(updateDialog);// 结束对话框即可
	}

	@Override
	public final void onConfirm(UpdateDialog updateDialog) {
		// 下载apk
		UpdateChecker.downloadApk(context, appName, smartUpdateType, updateUrl);
		// Dismissed after downloadApk returns; at that point a cached APK install or the
		// invalid-URL toast has already started, while a network download is left running on the
		// pool thread.
		UpdateDialog.dismiss(updateDialog);
	}
}
