/*
 * Runnable posted by SaveImageTask after copying. It shows one of two fixed messages, chosen by
 * whether FileUtils.copyFile reported success.
 */
package com.vellano.picsns.core.view;

import com.vellano.picsns.util.ToastUtils;

final class ShowSaveResultToast implements Runnable {
	final SaveImageTask owner;
	private final boolean success;

	ShowSaveResultToast(SaveImageTask owner, boolean success) {
		this.owner = owner;
		this.success = success;
	}

	public void run() {
		ToastUtils.make(owner.owner.owner.activity, success ? "保存成功!" : "保存失败!").show();
	}
}
