/*
 * Cleans and checks the phone number on RegisterOrBindActivity, then checks the network. If both
 * pass, it makes the send-code button unclickable and calls runLoadingRequest.
 */
package com.vellano.login;

import android.view.View;
import android.widget.Toast;

import com.baidu.po.R;
import com.vellano.login.helper.LoginUtils;

/**
 * 发送验证码按钮点击
 * 
 */
final class SendCodeClickListener implements View.OnClickListener {
	final RegisterOrBindActivity activity;

	SendCodeClickListener(RegisterOrBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.phoneNumber = this.activity.phoneInput.getText()
				.toString();
		this.activity.phoneNumber = LoginUtils
				.stripLeadingZeros(this.activity.phoneNumber);
		// Writing the cleaned value back keeps the field equal to activity.phoneNumber, which
		// later tasks read.
		this.activity.phoneInput.setText(this.activity.phoneNumber);

		if (!LoginUtils.isNumericPhone(this.activity.phoneNumber)) {
			Toast.makeText(this.activity.getApplicationContext(),
					"", Toast.LENGTH_LONG).show();
		} else if (!LoginUtils.isNetworkAvailable(this.activity
				.getApplicationContext())) {
			Toast.makeText(this.activity.getApplicationContext(),
					R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
		} else {
			// Clicks are disabled before the request starts, so repeated taps do not start more
			// requests. SendVerifyCodeResultTask restores the button through enableSendCodeButton.
			this.activity.sendCodeButton.setClickable(false);
			RegisterOrBindActivity.runLoadingRequest(this.activity);
		}
	}
}
