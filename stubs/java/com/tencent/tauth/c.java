// Stand-in for the QQ SDK's obfuscated Tencent API c (com.tencent.tauth): QQ's side answers a login with a token via onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.common.b;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public final class c {
	public static final int REQUEST_LOGIN = 11101;
	private static final AtomicInteger logins = new AtomicInteger();
	private final String appId;
	private String accessToken;

	private c(String appId) {
		this.appId = appId;
	}

	public static c a(String appId, Context context) {
		return new c(appId);
	}

	/** Whether a login gave this instance a token. */
	public boolean b() {
		return accessToken != null;
	}

	/** Logs out: the token is dropped. */
	public void a() {
		accessToken = null;
	}

	/** Logs in: QQ returns {openid, access_token} to activity.onActivityResult(REQUEST_LOGIN, RESULT_OK, data). */
	public void a(final Activity activity, String scope, IUiListener listener) {
		int n = logins.incrementAndGet();
		accessToken = "qq-token-" + appId + "-" + n;
		final Intent data = new Intent();
		try {
			data.putExtra(b.KEY_RESPONSE, new JSONObject().put("ret", 0).put("openid", "qq-openid-" + n)
					.put("access_token", accessToken).put("expires_in", 7776000).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, REQUEST_LOGIN, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
