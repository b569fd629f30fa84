// Stand-in for the WeChat SDK's obfuscated factory h.e (com.tencent.b.b): an API whose WeChat side answers auth requests.
package com.tencent.b.b.h;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.b.b.f.f;
import com.tencent.b.b.f.g;

import java.util.concurrent.atomic.AtomicInteger;

public final class e {
	/** Extras of the reply WeChat sends to the app's .wxapi.WXEntryActivity. */
	public static final String EXTRA_APP_ID = "_wxapi_app_id";
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_code";

	private static final AtomicInteger codes = new AtomicInteger();

	public static a a(Context context, String appId) {
		return new Api(context.getApplicationContext());
	}

	private static final class Api implements a {
		private final Context context;
		private String appId;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean a(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean a(com.tencent.b.b.d.a req) {
			if (appId == null || !(req instanceof f) || ((f) req).c == null) {
				return false;
			}
			String pkg = context.getPackageName();
			final Intent reply = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.putExtra(EXTRA_APP_ID, appId).putExtra(EXTRA_ERR_CODE, 0)
					.putExtra(EXTRA_AUTH_CODE, "wx-code-" + codes.incrementAndGet());
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.startActivity(reply);
				}
			});
			return true;
		}

		@Override
		public boolean a(Intent intent, b handler) {
			if (intent == null || !intent.hasExtra(EXTRA_AUTH_CODE) || appId == null
					|| !appId.equals(intent.getStringExtra(EXTRA_APP_ID))) {
				return false;
			}
			g resp = new g();
			resp.a = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			resp.e = intent.getStringExtra(EXTRA_AUTH_CODE);
			handler.onResp(resp);
			return true;
		}
	}
}
