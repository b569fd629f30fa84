/*
 * Routes a web page's share request to ShareHelper by platform name, then answers whether the name
 * matched a platform.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.util.ShareHelper;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

import org.json.JSONObject;

/**
 * "callNativeShare" {"platform":"wechat","content":"...","imageUrl":"..."}: shares the text and
 * picture through the app's share targets: platform wechat, timeline, weibo, qzone or qq. Answers
 * isSuccess 0 for any other platform.
 */
final class NativeShareHandler implements JsHandler {
	final PoWebViewActivity activity;

	NativeShareHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		JSONObject args = PoWebViewActivity.readArgs(data);
		String platform = args.optString("platform");
		String content = args.optString("content");
		// Missing keys read as empty strings and are passed on as such.
		String imageUrl = args.optString("imageUrl");
		ShareHelper helper = new ShareHelper(activity);
		// isSuccess only reports that the platform name matched one of the five. The share calls'
		// outcome is not read, so 1 does not mean the share went through.
		boolean shared = true;
		// Names are matched exactly and case-sensitively, so "WeChat" falls to the else branch and
		// answers 0.
		if ("wechat".equals(platform)) {
			helper.shareTextToWechat(content, imageUrl);
		} else if ("timeline".equals(platform)) {
			helper.shareTextToTimeline(content, imageUrl);
		} else if ("weibo".equals(platform)) {
			helper.shareTextToWeibo(content, imageUrl);
		} else if ("qzone".equals(platform)) {
			helper.shareTextToQzone(content, imageUrl);
		} else if ("qq".equals(platform)) {
			helper.shareTextToQq(content, imageUrl);
		} else {
			shared = false;
		}
		PoWebViewActivity.invokeCallback(callback, "{\"isSuccess\":" + (shared ? 1 : 0) + "}");
	}
}
