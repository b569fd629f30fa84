/*
 * Bridge handler that opens the profile for the user id in the page's JSON argument, then reports
 * success to the page.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

/**
 * "callUserInfoPage" {"userId":n}: opens the user's profile; answers isSuccess 1.
 */
final class UserInfoPageHandler implements JsHandler {
	final PoWebViewActivity activity;

	UserInfoPageHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		// If the argument has no userId, -1 is passed on as it is.
		NavigationUtils.openUserProfile(activity, PoWebViewActivity.readArgs(data).optLong("userId", -1));
		// The success answer is sent whatever openUserProfile did.
		PoWebViewActivity.invokeCallback(callback, "{\"isSuccess\":1}");
	}
}
