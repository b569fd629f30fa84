package com.vellano.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.po.R;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.ThreadPools;

public class LoginActivity extends BaseActivity{
	EditText phoneInput;
	EditText passwordInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_login);
		phoneInput = (EditText) findViewById(R.id.input_phone_number);
		passwordInput = (EditText) findViewById(R.id.input_password);

        findViewById(R.id.top_pannel_back).setOnClickListener(new LoginBackListener(this));
        findViewById(R.id.top_pannel_register).setOnClickListener(new RegisterOpenClickListener(this));
        findViewById(R.id.forget_password).setOnClickListener(new ForgotPasswordClickListener(this));
        findViewById(R.id.submit_login).setOnClickListener(new LoginSubmitClickListener(this));

		findViewById(R.id.login_weixin)
				.setOnClickListener(new QuickLoginClickListener(this));

		findViewById(R.id.login_qq).setOnClickListener(new OtherLoginClickListener(this));

		findViewById(R.id.lgoin_weibo).setOnClickListener(
				new LoginButtonListener(this));

		// On small screens the margins around orImageView are cleared; the cast needs its parent
		// to be a LinearLayout.
		if (LoginUtils.isSmallScreen(this)) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(
					R.id.orImageView).getLayoutParams();
			params.topMargin = 0;
			params.bottomMargin = 0;
			findViewById(R.id.orImageView).setLayoutParams(params);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Saved on every resume, not only the first display, so returning to this screen updates
		// the "107" time.
		LoginUtils
				.saveLoginTiming(this, "107", System.currentTimeMillis());
	}

    @Override
	public void onBackPressed() {
		// Back opens the main screen instead of the previous one, and this screen slides out to
		// the right.
		startActivity(LoginUtils.getLaunchIntent(this));
		finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	/**
	 * Call on the UI thread; the dialog is shown before the phone login task is queued.
	 */
	static void loginWithPhone(LoginActivity activity, String phone, String password) {
		activity.progressDialog.show();
		ThreadPools.executeCached(new LoginRequestTask(activity, phone, password));
	}
}
