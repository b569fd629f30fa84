// Stand-in for the WeChat SDK's obfuscated factory h.e (com.tencent.b.b): an API whose WeChat side answers auth requests and takes shared messages.
package com.tencent.b.b.h;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.b.b.f.f;
import com.tencent.b.b.f.g;
import com.tencent.b.b.f.SendMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class e {
	/** Extras of the reply WeChat sends to the app's .wxapi.WXEntryActivity. */
	public static final String EXTRA_APP_ID = "_wxapi_app_id";
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_code";

	private static final AtomicInteger codes = new AtomicInteger();
	/** The messages WeChat has taken from the app, oldest first. */
	public static final List<SendMessage> shared = Collections.synchronizedList(new ArrayList<SendMessage>());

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
			if (req instanceof SendMessage) {
				return take((SendMessage) req);
			}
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

		/** WeChat takes a message with a picture file it can read or a page address, and a thumbnail under 32 KB. */
		private boolean take(SendMessage req) {
			SendMessage.Media m = req.message;
			if (appId == null || m == null || (m.imagePath == null || !new File(m.imagePath).isFile()) && m.webpageUrl == null
					|| m.thumbData != null && m.thumbData.length > 32768) {
				return false;
			}
			shared.add(req);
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
