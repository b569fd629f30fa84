package com.vellano.picsns.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellano.picsns.view.discover.PoWebViewActivity;

/**
 * Opens a link that the server handed out (a banner's, for example) in the app's web page screen.
 */
public class LinkOpener {

	/**
	 * An empty link does nothing.
	 */
	public void open(Context context, String link) {
		if (TextUtils.isEmpty(link)) {
			return;
		}
		Intent intent = new Intent(context, PoWebViewActivity.class);
		intent.putExtra("extra_uri", link);
		// NEW_TASK lets a view's Context that is no Activity start it too.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
