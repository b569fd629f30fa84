package com.vellano.picsns.view.discover;

import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

/**
 * "getUserInfo" {"userId":n}: a user's profile, the logged-in user's own (also when userId is left
 * out) from the login server (8002), another's from the content server (30). The activity answers
 * when the reply arrives; a call made while one is still waiting gets isSuccess 0.
 */
final class GetUserInfoHandler implements JsHandler {
	final PoWebViewActivity activity;

	GetUserInfoHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		if (activity.loading) {
			PoWebViewActivity.invokeCallback(callback, "{\"isSuccess\":0}");
			return;
		}
		long userId = PoWebViewActivity.readArgs(data).optLong("userId", Constants.getUserIDLong());
		BusinessRequest request;
		if (userId == Constants.getUserIDLong()) {
			request = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, activity);
		} else {
			request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91, activity);
			request.params.put("otheruid", userId);
			request.params.put("myuid", Constants.getUserIDLong());
		}
		activity.pendingCallback = callback;
		activity.loading = true;
		BusinessFacade.getInstance().submit(request);
	}
}
