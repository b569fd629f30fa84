package com.vellano.picsns.view.discover;

import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

import org.json.JSONObject;

/**
 * "callActivityTag" {"tagId":n,"tagName":"..."}: opens the activity tag's page with its posts;
 * answers isSuccess 1.
 */
final class ActivityTagHandler implements JsHandler {
	final PoWebViewActivity activity;

	ActivityTagHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		JSONObject args = PoWebViewActivity.readArgs(data);
		Tag tag = new Tag();
		tag.setId(args.optLong("tagId", -1));
		tag.setName(args.optString("tagName"));
		// An activity's tag, as the activity tag lists (44) mark them.
		tag.setSelected(true);
		NavigationUtils.openTagDetail(activity, tag);
		PoWebViewActivity.invokeCallback(callback, "{\"isSuccess\":1}");
	}
}
