package com.vellano.picsns.view.discover;

import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

import org.json.JSONObject;

/**
 * "callPhotoSelect" {"tagId":n,"tagName":"..."}: the user joins the activity with a photo: the
 * photo picker opens with the activity's tag for the post. A logged-out user is sent to the login
 * screen instead and the page gets isSuccess 0.
 */
final class PhotoSelectHandler implements JsHandler {
	final PoWebViewActivity activity;

	PhotoSelectHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		if (!NavigationUtils.requireLogin(activity)) {
			PoWebViewActivity.invokeCallback(callback, "{\"isSuccess\":0}");
			return;
		}
		JSONObject args = PoWebViewActivity.readArgs(data);
		Tag tag = null;
		if (args.optLong("tagId", 0) > 0) {
			tag = new Tag();
			tag.setId(args.optLong("tagId"));
			tag.setName(args.optString("tagName"));
			// An activity's tag, as the activity tag lists (44) mark them.
			tag.setSelected(true);
		}
		NavigationUtils.openPhotoGallery(activity, tag);
		PoWebViewActivity.invokeCallback(callback, "{\"isSuccess\":1}");
	}
}
