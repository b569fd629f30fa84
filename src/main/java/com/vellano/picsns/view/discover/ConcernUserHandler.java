/*
 * Follows or unfollows a user for the web page. The JSON arguments become a business request
 * submitted through BusinessFacade, and the anonymous callback answers the page later, when the
 * result arrives.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

import org.json.JSONObject;

/**
 * "concernUser" {"userId":n,"action":1}: the logged-in user follows user n (action 2 unfollows),
 * as the profile's follow button does (9); answers isSuccess 1 once the server took it, else 0.
 */
final class ConcernUserHandler implements JsHandler {
	final PoWebViewActivity activity;

	ConcernUserHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, final JsCallback callback) {
		JSONObject args = PoWebViewActivity.readArgs(data);
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, new BusinessCallback() {
			public void onResult(BusinessResult result) {
				ApiResponse response = (ApiResponse) result.data;
				// The answer is success only when a response came back and its first item is
				// Boolean TRUE. A null response, an empty item list or any other first item
				// answers 0.
				boolean done = response != null && !response.items.isEmpty() && Boolean.TRUE.equals(response.items.get(0));
				PoWebViewActivity.invokeCallback(callback, "{\"isSuccess\":" + (done ? 1 : 0) + "}");
			}
		});
		request.params.put("uid", Constants.getUserIDStr());
		// A missing userId is sent as -1.
		request.params.put("objectid", args.optLong("userId", -1));
		// Any action other than 2, including a missing one, is sent as 1, so only 1 or 2 is ever
		// put in the params.
		request.params.put("action", args.optInt("action", 1) == 2 ? 2 : 1);
		// objecttype is fixed at 2 on every request, and uid is the logged-in id in string form.
		request.params.put("objecttype", 2);
		BusinessFacade.getInstance().submit(request);
	}
}
