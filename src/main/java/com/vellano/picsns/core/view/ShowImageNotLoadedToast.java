/*
 * Runnable posted by SaveImageTask when the cache file is missing; it shows the same message the
 * save button uses.
 */
package com.vellano.picsns.core.view;

import com.vellano.picsns.util.ToastUtils;

final class ShowImageNotLoadedToast implements Runnable {
	final SaveImageTask owner;

	ShowImageNotLoadedToast(SaveImageTask owner) {
		this.owner = owner;
	}

	public void run() {
		ToastUtils.make(owner.owner.owner.activity, "待图片加载完，再保存")
				.show();
	}
}
