/*
 * Screen whose layout comes from the @ContentView annotation, applied when ViewUtils.inject runs
 * in onCreate; it has no other behaviour.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Bundle;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(value=R.layout.activity_setting_account_verify_bindingtopos)
public class PoSettingAccountVerifyBindingTposActivity extends HiActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
	}
}
