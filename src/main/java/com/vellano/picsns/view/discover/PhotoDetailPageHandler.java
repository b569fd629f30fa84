package com.vellano.picsns.view.discover;

import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

/**
 * "callPhotoDetailPage" {"photoId":n}: opens the post's detail page, which loads the post by its
 * id; answers isSuccess 1.
 */
final class PhotoDetailPageHandler implements JsHandler {
	final PoWebViewActivity activity;

	PhotoDetailPageHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		Photo photo = new Photo(PoWebViewActivity.readArgs(data).optLong("photoId", -1));
		NavigationUtils.openFeedDetail(activity, photo, false);
		PoWebViewActivity.invokeCallback(callback, "{\"isSuccess\":1}");
	}
}
