/*
 * Resumes the paused decode thread when the failed-scan dialog's OK is pressed, and does nothing
 * once the camera handler is gone.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.view.View;
import android.view.View.OnClickListener;

final class RestartClickListener implements OnClickListener {
	final CaptureActivity activity;

	RestartClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// resume decoding thread.
		if (activity.decodeHandler != null) {
			activity.decodeHandler.resumeDecoding();
		}
	}
}
