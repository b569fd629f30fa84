// Stand-in for the Weibo SDK's obfuscated SsoHandler a (com.sina.weibo.sdk.a.a): Weibo's side answers an auth with a token via onActivityResult.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class a {
	public static final int REQUEST_SSO = 32973;
	private static final AtomicInteger auths = new AtomicInteger();
	private final Activity activity;
	private final a_2 authInfo;
	private c listener;

	public a(Activity activity, a_2 authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	/** Authorizes: Weibo returns uid, access_token and expires_in to activity.onActivityResult(REQUEST_SSO, RESULT_OK, data). */
	public void a(c listener) {
		this.listener = listener;
		int n = auths.incrementAndGet();
		final Intent data = new Intent().putExtra("uid", "wb-uid-" + n)
				.putExtra("access_token", "wb-token-" + authInfo.appKey + "-" + n).putExtra("expires_in", "157679999");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, REQUEST_SSO, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/** Passes an SSO result to the listener of the last a(c). */
	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SSO && resultCode == Activity.RESULT_OK && data != null && listener != null
				&& data.getExtras() != null) {
			listener.a(data.getExtras());
		}
	}
}
