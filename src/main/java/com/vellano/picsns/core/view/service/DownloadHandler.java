package com.vellano.picsns.core.view.service;

import android.os.Handler;
import android.os.Message;

import com.vellano.login.helper.ThreadPools;

/**
 * Runs the service's queued downloads one at a time: message 1 starts the next task unless one is
 * running (and stops the service when none is left), message 2 marks the running one finished.
 */
final class DownloadHandler extends Handler {
	final DoDownloadPictureService service;

	DownloadHandler(DoDownloadPictureService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (!service.busy) {
				DownloadTask task = service.dequeue();
				if (task == null) {
					service.stopSelf();
				} else {
					service.busy = true;
					ThreadPools.executeCached(task);
				}
			}
			break;
		case 2:
			service.busy = false;
			sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}
}
