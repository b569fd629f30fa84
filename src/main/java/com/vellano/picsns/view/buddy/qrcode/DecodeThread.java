/*
 * Owns the background thread whose looper runs DecodeHandler, and builds the decode hints that
 * handler uses. The handler is created inside run, so getHandler blocks on a one-count latch until
 * it exists. Other threads can therefore post to it straight after start.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.widget.pandahome.zxing.client.decode.DecodeFormatManager;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Hashtable hints;
	private Handler handler;
	private final CountDownLatch handlerInitLatch;

	DecodeThread(CaptureActivity activity, Vector decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback) {
		this.activity = activity;
		handlerInitLatch = new CountDownLatch(1);

		hints = new Hashtable(3);

		// A null or empty list is replaced by the 1D, QR and Data Matrix sets.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector();
			decodeFormats
					.addAll(DecodeFormatManager.ONE_D_FORMATS);
			decodeFormats
					.addAll(DecodeFormatManager.QR_CODE_FORMATS);
			decodeFormats
					.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	final Handler getHandler() {
		try {
			// If the wait is interrupted, this may return null before run has set the handler.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
