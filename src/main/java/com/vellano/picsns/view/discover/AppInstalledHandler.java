/*
 * Answers a web page's question whether an app package is installed, by asking the package manager
 * for that package's info.
 */
package com.vellano.picsns.view.discover;

import android.content.pm.PackageManager;

import com.vellano.picsns.view.discover.jsbridge.JsCallback;
import com.vellano.picsns.view.discover.jsbridge.JsHandler;

/**
 * "isAppInstalled" {"packageName":"..."}: answers {"isInstalled":1} when the device has that app,
 * else {"isInstalled":0}.
 */
final class AppInstalledHandler implements JsHandler {
	final PoWebViewActivity activity;

	AppInstalledHandler(PoWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handle(String data, JsCallback callback) {
		int installed = 0;
		try {
			// A missing package throws NameNotFoundException, which leaves installed at 0. A
			// missing packageName key reads as an empty string and is looked up as such.
			activity.getPackageManager().getPackageInfo(PoWebViewActivity.readArgs(data).optString("packageName"), 0);
			installed = 1;
		} catch (PackageManager.NameNotFoundException e) {
			installed = 0;
		}
		PoWebViewActivity.invokeCallback(callback, "{\"isInstalled\":" + installed + "}");
	}
}
