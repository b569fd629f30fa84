/*
 * Passes a gallery-image decode result, possibly null, from a main-thread message to
 * CaptureActivity.handleDecode.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;

final class ResultHandler extends Handler {
	final CaptureActivity activity;

	ResultHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Result rawResult = (Result) msg.obj;
		activity.handleDecode(rawResult);
	}

}
