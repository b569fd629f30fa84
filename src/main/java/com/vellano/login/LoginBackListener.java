/*
 * Click listener that acts as the login screen's back button by calling onBackPressed on it.
 */
package com.vellano.login;

import android.view.View;

final class LoginBackListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginBackListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
