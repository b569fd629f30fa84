package com.vellano.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.baidu.po.R;

/**
 * Fields are package-private, and this activity is passed to both listeners.
 */
public class ChangePasswordActivity extends Activity{
	EditText oldPasswordInput;
	EditText newPasswordInput;
	/**
	 * Created during construction, so it is bound to the thread that creates the activity.
	 */
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		oldPasswordInput = (EditText) findViewById(R.id.input_old_password);
		newPasswordInput = (EditText) findViewById(R.id.input_new_password);
		
		findViewById(R.id.top_pannel_back).setOnClickListener(new ChangePasswordCancelListener(this));
		findViewById(R.id.submit_new_password).setOnClickListener(new ChangePasswordSubmitListener(this));
	}
}
