/*
 * Runnable that UpdateChecker.postToast posts to a Handler; when run it shows the fixed
 * update-check error message.
 */
package com.vellano.picsns.core.cache.update;

import android.content.Context;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ToastUtils;

/**
 * Toast消息任务
 * 
 */
final class ToastTask implements Runnable {
	private final Context context;
	private final int messageRes;

	ToastTask(Context context) {
		this.context = context;
		this.messageRes = R.string.error_check_update;
	}

	@Override
	public final void run() {
		ToastUtils.makeToast(context, context.getString(messageRes)).show();
	}
}
