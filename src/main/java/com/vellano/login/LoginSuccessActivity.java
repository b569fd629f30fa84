package com.vellano.login;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.po.R;

public class LoginSuccessActivity extends Activity{
	long uid;
	String secretKey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_success);
		// uid is -1 when the intent has no "uid", and secretKey is null when "secretkey" is
		// absent.
		uid = getIntent().getLongExtra("uid", -1);
		secretKey = getIntent().getStringExtra("secretkey");
		findViewById(R.id.top_pannel_back).setOnClickListener(new LoginSuccessCloseClickListener(this));
		findViewById(R.id.bind_phone_number).setOnClickListener(new RegisterOrBindClickListener(this));
	}
}
