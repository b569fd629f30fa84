/*
 * Tells the web page the logged-in user's id as a JSON callback answer.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

/**
 * "getLoginUserId": answers {"userId":n} with the logged-in user's id, 0 while nobody is logged
 * in.
 */
final class LoginUserIdHandler implements JsHandler {
	final PoWebViewActivity activity;

	LoginUserIdHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		// The login check comes first, so a logged-out state answers 0 whatever Constants holds.
		long userId = NavigationUtils.isLoggedIn(activity) ? Constants.getUserIDLong() : 0;
		PoWebViewActivity.invokeCallback(callback, "{\"userId\":" + userId + "}");
	}
}
