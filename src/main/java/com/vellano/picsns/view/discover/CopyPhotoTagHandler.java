package com.vellano.picsns.view.discover;

import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

/**
 * "copyPhotoTag" {"tagName":"..."}: copies the tag's name to the clipboard, for the user to paste
 * when posting; answers isSuccess.
 */
final class CopyPhotoTagHandler implements JsHandler {
	final PoWebViewActivity activity;

	CopyPhotoTagHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		boolean copied = NavigationUtils.copyToClipboard(activity, PoWebViewActivity.readArgs(data).optString("tagName"));
		PoWebViewActivity.invokeCallback(callback, "{\"isSuccess\":" + (copied ? 1 : 0) + "}");
	}
}
