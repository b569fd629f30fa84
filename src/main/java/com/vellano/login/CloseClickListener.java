/*
 * Finishes RegisterOrBindActivity on click, leaving the screen without sending any registration or
 * bind request.
 */
package com.vellano.login;

import android.view.View;

/**
 * 关闭注册页
 *
 */
final class CloseClickListener implements View.OnClickListener {
	final RegisterOrBindActivity activity;

	CloseClickListener(RegisterOrBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
