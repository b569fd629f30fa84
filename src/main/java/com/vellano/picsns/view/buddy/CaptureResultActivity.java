/*
 * Shows nothing: on creation it reads the SCAN_RESULT extra, sets a fixed result code and finishes
 * immediately.
 */
package com.vellano.picsns.view.buddy;

import android.os.Bundle;

import com.vellano.picsns.core.analystics.HiActivity;

public class CaptureResultActivity extends HiActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getIntent().getStringExtra("SCAN_RESULT");
		setResult(1044480);
		finish();
	}
}
