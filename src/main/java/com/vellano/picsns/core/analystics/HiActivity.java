package com.vellano.picsns.core.analystics;

import android.app.Activity;

/** Base of the app's activities: each page shown and left is reported to HiAnalytics. */
public class HiActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		HiAnalytics.onResume(this);
	}

	@Override
	protected void onPause() {
		HiAnalytics.onPause(this);
		super.onPause();
	}
}
