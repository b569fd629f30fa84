package com.vellano.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.po.R;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.ThreadPools;

public class RegisterOrBindActivity extends Activity {

	long userId;
	String sessionId, registerToken;
	int type;
	private TextView registerTitle;
	TextView skipButton;
	private TextView hintText;
	EditText phoneInput;
	EditText checkCodeInput;
	EditText passwordInput;
	TextView sendCodeButton;
	TextView bindPhoneButton;
	private View agreementContainer;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	String phoneNumber;
	/**
	 * Starts at 60 and is lowered in onCreate when a code was sent less than 60 seconds ago.
	 */
	int countdownSeconds = 60;
	Runnable countdownTask= new CheckCodeCountdownTask(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.register_bind);

        // type is 0 when absent: 0 is register, 2 is reset password, and 1 and 3 read uid,
        // SessionId and RegisterToken; 3 also hides skip.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1 || type == 3) {
            // uid is -1 when the intent has none.
            userId = getIntent().getLongExtra("uid", -1);
            sessionId = getIntent().getStringExtra("SessionId");
            registerToken = getIntent().getStringExtra("RegisterToken");
        }

		registerTitle = (TextView) findViewById(R.id.top_pannel_register);
		skipButton = (TextView) findViewById(R.id.top_pannel_skip);
		hintText = (TextView) findViewById(R.id.send_check_code_hint);
		phoneInput = (EditText) findViewById(R.id.input_phone_number);
        checkCodeInput = (EditText) findViewById(R.id.input_check_code);
        passwordInput = (EditText) findViewById(R.id.input_password);
        sendCodeButton = (TextView) findViewById(R.id.send_check_code);
        bindPhoneButton = (TextView) findViewById(R.id.bind_phone_number);
        agreementContainer = findViewById(R.id.user_agreement_container);
		if (LoginUtils.isSmallScreen(this)) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) agreementContainer.getLayoutParams();
			params.topMargin = 0;
			agreementContainer.setLayoutParams(params);
		}
		bindPhoneButton.setOnClickListener(new RegisterSubmitClickListener(this));
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		findViewById(R.id.top_pannel_back).setOnClickListener(new CloseClickListener(this));
		skipButton.setOnClickListener(new NextStepClickListener(this));

		findViewById(R.id.user_agreement).setOnClickListener(new AgreementClickListener(this));

		if (type == 0) {
			//注册
			registerTitle
					.setText("注册");
			bindPhoneButton.setText("注册");

			passwordInput.setVisibility(View.VISIBLE);

			skipButton.setVisibility(View.INVISIBLE);
			agreementContainer.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			//重置密码
			registerTitle.setText("重置密码");
			bindPhoneButton.setText("确定");

			passwordInput.setVisibility(View.VISIBLE);
			
			skipButton.setVisibility(View.INVISIBLE);
			agreementContainer.setVisibility(View.INVISIBLE);
		} else if (type == 1 || type == 3){
			agreementContainer.setVisibility(View.INVISIBLE);
		}
		
		String savedPhone = LoginUtils.getSavedPhone(this);
		// The countdown resumes only when a numeric phone was saved and the screen is register or
		// reset.
		if (LoginUtils.isNumericPhone(savedPhone)) {
			if (type == 0 || type == 2) {
				long savedCheckCodeTime = LoginUtils.getCheckCodeTime(this);
				// Whole seconds since the last code, e.g. 25,000 ms ago gives 25, so the countdown
				// resumes at 35.
				long delta = (System.currentTimeMillis() - savedCheckCodeTime) / 1000;
				// A negative delta means the saved time is in the future; it is reset to now and a
				// full 60-second countdown runs.
				if (delta < 0) {
					LoginUtils.saveCheckCodeInfo(this, savedPhone, System.currentTimeMillis());
					delta = 0;
				}
				// At 60 seconds or more, no hint is shown and the send button keeps its default
				// state.
				if (delta < 60) {
					countdownSeconds = 60 - (int) delta;
					showCodeSentHint(savedPhone);
				}
			}
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		progressDialog.setCancelable(true);

		if (type == 3) {
			skipButton.setVisibility(View.INVISIBLE);
		}
	}

	static void enableSendCodeButton(RegisterOrBindActivity activity) {
		activity.sendCodeButton.setClickable(true);
	}

	final void showCodeSentHint(String phone) {
        // Masks the middle digits, e.g. 13800000000 becomes 138****0000; substring(7) needs at
        // least 7 characters, which isNumericPhone must ensure.
        hintText.setText(new StringBuilder("验证码已发送到").append(LoginUtils.isNumericPhone(phone) ? phone.substring(0, 3) + "****" + phone.substring(7) : phone).toString());
		hintText.setVisibility(View.VISIBLE);
		// The button stays unclickable until enableSendCodeButton is called.
		sendCodeButton.setClickable(false);
		handler.post(countdownTask);
	}

	static void runLoadingRequest(RegisterOrBindActivity activity) {
		activity.progressDialog.show();
		ThreadPools.executeCached(new SendVerifyCodeTask(activity));
	}

	static void bindPhone(RegisterOrBindActivity activity, boolean skip) {
		// Both buttons are disabled before queueing, so a second tap cannot start another bind.
		activity.bindPhoneButton.setEnabled(false);
		activity.skipButton.setEnabled(false);
		ThreadPools.executeCached(new ThirdPartRegisterTask(activity, skip));
	}

	static void runBackgroundRequest(RegisterOrBindActivity activity) {
		ThreadPools.executeCached(new BindPhoneTask(activity));
	}

	static void register(RegisterOrBindActivity activity) {
		String password = activity.passwordInput.getText().toString();
		// Checked on the calling thread; an invalid password only shows the error and sends
		// nothing.
		if (!LoginUtils.isValidPassword(password)) {
			Toast.makeText(activity.getApplicationContext(), LoginUtils.getPasswordError(password), Toast.LENGTH_LONG).show();
		} else {
			ThreadPools.executeCached(new RegisterTask(activity, password));
		}
	}

	static void resetPassword(RegisterOrBindActivity activity) {
		String password = activity.passwordInput.getText().toString();
		if (!LoginUtils.isValidPassword(password)) {
			Toast.makeText(activity.getApplicationContext(), LoginUtils.getPasswordError(password), Toast.LENGTH_LONG).show();
		} else {
			ThreadPools.executeCached(new ResetPasswordTask(activity, password));
		}
	}

	// next countdown tick in one second
	static void scheduleCountdown(RegisterOrBindActivity activity) {
		activity.handler.postDelayed(activity.countdownTask, 1000L);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing pending posts keeps the countdown from running against a destroyed activity.
		handler.removeCallbacks(countdownTask);
	}
}
