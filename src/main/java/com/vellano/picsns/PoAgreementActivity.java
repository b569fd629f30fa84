package com.vellano.picsns;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * User agreement screen, opened from the about screen and by the login screens' agreement link.
 */
public class PoAgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("用户协议");
		TextView text = new TextView(this);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setText("用户协议\n\n使用本应用即表示您同意遵守本协议。您发布的照片和文字由您负责，请勿发布违法或侵犯他人权利的内容。我们按照隐私政策保护您的个人信息。");
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
