/*
 * A Handler that holds its Activity only through a WeakReference, so queued messages do not keep
 * the Activity alive. Once the Activity has been collected, it clears the reference and drops
 * every later message.
 */
package com.vellano.picsns.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * WeakActivityHandler - 利用弱引用缓存Activity的Handler
 */
public final class WeakActivityHandler extends Handler {

	private WeakReference activityRef;

	public WeakActivityHandler(Activity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.activityRef == null || this.activityRef.get() == null) {
			this.activityRef = null;
		} else {
			super.handleMessage(msg);
		}
	}
}
