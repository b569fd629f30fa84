/*
 * Builds short-duration toasts. The three static methods are aliases that each return an unshown
 * Toast, so the caller must call show().
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; callers call show().
 */
public final class ToastUtils {

	public static Toast makeText(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public static Toast makeToast(Context context, String text) {
		return makeText(context, text);
	}

	public static Toast make(Context context, String text) {
		return makeText(context, text);
	}
}
