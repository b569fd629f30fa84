package com.vellano.picsns.view.discover;

import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

/**
 * "isLogin": answers {"isLogin":1} while a user is logged in (visit mode counts as logged out),
 * else {"isLogin":0}.
 */
final class IsLoginHandler implements JsHandler {
	final PoWebViewActivity activity;

	IsLoginHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		PoWebViewActivity.invokeCallback(callback,
				"{\"isLogin\":" + (NavigationUtils.isLoggedIn(activity) ? 1 : 0) + "}");
	}
}
